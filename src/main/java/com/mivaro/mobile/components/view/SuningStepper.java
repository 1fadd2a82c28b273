/*
 * Builds a horizontal row of three views in code: a minus TextView, an EditText holding the number
 * and a plus TextView. The buttons change the number only through setNum. The EditText's
 * TextWatcher is the one place that reacts to a change: it updates the buttons' enabled state
 * against min and max and notifies the listeners, so typing, stepping and setNum all notify them
 * the same way. getNum reads the text back, with 0 for empty or bad text. setMin and setMax only
 * store a limit, while setMinMaxNum also clamps the shown number.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A quantity stepper: "-", an editable number and "+". Every change of the number (typed or
 * stepped) is reported to the NumChangedListeners; the minus button stops at min.
 */
public class SuningStepper extends LinearLayout {

    public interface NumChangedListener {
        void afterTextChanged(int num);
    }

    private final TextView minus;
    private final TextView plus;
    private final EditText number;
    /**
     * Kept in the order added; adding the same listener twice notifies it twice.
     */
    private final List<NumChangedListener> listeners = new ArrayList<>();
    private int min = 1;
    private int max = Integer.MAX_VALUE;

    public SuningStepper(Context context) {
        this(context, null);
    }

    public SuningStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (30 * density);
        GradientDrawable border = new GradientDrawable();
        // The border is at least 1 px; density 0.75 would otherwise truncate to 0.
        border.setStroke(Math.max(1, (int) density), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(2 * density);
        setBackground(border);

        minus = button("-");
        plus = button("+");
        number = new EditText(context);
        number.setBackground(null);
        number.setGravity(Gravity.CENTER);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setTextSize(14);
        number.setPadding(0, 0, 0, 0);
        // Set before the watcher is added, so no listener hears this first value. That is why
        // minus is disabled by hand at the end.
        number.setText(String.valueOf(min));
        addView(minus, new LayoutParams(size, size));
        addView(number, new LayoutParams((int) (44 * density), size));
        addView(plus, new LayoutParams(size, size));

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = getNum();
                // An empty field reads as 0, so minus does nothing at the default min of 1, while
                // plus turns it into 1.
                if (n > min) {
                    setNum(String.valueOf(n - 1));
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = getNum();
                if (n < max) {
                    setNum(String.valueOf(n + 1));
                }
            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int n = getNum();
                // A typed number outside min..max stays as typed; only the buttons' enabled state
                // reflects it.
                minus.setEnabled(n > min);
                plus.setEnabled(n < max);
                // A copy is iterated so a listener can add or remove listeners while being
                // notified.
                for (NumChangedListener listener : new ArrayList<>(listeners)) {
                    listener.afterTextChanged(n);
                }
            }
        });
        minus.setEnabled(false);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    public void addOnNumChangedListener(NumChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeOnNumChangedListener(NumChangedListener listener) {
        listeners.remove(listener);
    }

    /** The shown number; 0 when the field is empty or not a number. */
    public int getNum() {
        String text = number.getText() == null ? "" : number.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNum(String num) {
        // TextUtils.equals compares the characters, so setting the same number does not fire the
        // watcher or the listeners again.
        if (!TextUtils.equals(number.getText(), num)) {
            number.setText(num);
            if (num != null) {
                // Moves the cursor to the end of the new text.
                number.setSelection(num.length());
            }
        }
    }

    public void setNum(int num) {
        setNum(String.valueOf(num));
    }

    public void setMin(int min) {
        // Stored only; the buttons catch up on the next text change.
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /** Sets both limits and brings the shown number inside them. */
    public void setMinMaxNum(int min, int max) {
        this.min = min;
        // A max below min is raised to min, so (5, 3) gives the range 5..5.
        this.max = Math.max(min, max);
        int n = getNum();
        if (n < this.min) {
            setNum(this.min);
        } else if (n > this.max) {
            setNum(this.max);
        }
        // Recomputed here because clamping may not change the text, and then the watcher does not
        // run.
        minus.setEnabled(getNum() > this.min);
        plus.setEnabled(getNum() < this.max);
    }

    public EditText getEditText() {
        return number;
    }
}
