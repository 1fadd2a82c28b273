/*
 * Input box widget: a horizontal layout that inflates an edit field, a clear button and a
 * verification-code button, then applies XML attributes to the edit field. A built-in text watcher
 * shows the clear button only while the trimmed text is non-empty, and tapping the button empties
 * the field. Passing a non-null listener to setVerifyCodeListener reveals the code button and
 * creates a handler that runs a one-second countdown through messages whose what value is the
 * seconds left; onDetachedFromWindow cancels that countdown. Each method first asks PatchProxy
 * whether a patch handles the call, and returns early if so.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;

/**
 * Desc: 自定义输入框
 */

public class Cart2InputView extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call; when the result reports the call as supported, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View inputLayout;
    private EditText inputEdit;
    private View clearView;
    private TextView verifyCodeView;
    /**
     * Null until setVerifyCodeListener first gets a non-null listener; the code-button click and
     * onDetachedFromWindow both check for null before using it.
     */
    private Handler handler;

    public Cart2InputView(Context context) {
        this(context, null);
    }

    public Cart2InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated before attributes are read because every attribute branch writes into
        // inputEdit or inputLayout.
        initViews(context);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14521, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ts_cart2_input_layout, this);
        inputLayout = findViewById(R.id.input_layout);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        // The textWatcher field initializer has already run once super returns in the
        // three-argument constructor, so it is non-null here.
        inputEdit.addTextChangedListener(textWatcher);
        clearView = findViewById(R.id.input_clear_image);
        // Starts hidden; the text watcher sets its visibility again after every text change.
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14536, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                inputEdit.setText("");
            }
        });
        verifyCodeView = (TextView) findViewById(R.id.input_verify_code_gain_text);
        // Stays hidden unless setVerifyCodeListener is called with a non-null listener.
        verifyCodeView.setVisibility(GONE);
    }

    private void initAttributes(final Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 14522, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Cart2InputView, defStyleAttr, 0);
        // getIndexCount and getIndex enumerate only attributes that have a value, so attributes
        // left out keep the EditText's own settings.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.Cart2InputView_inputHint) {
                setInputHint(typedArray.getString(index));
            } else if (index == R.styleable.Cart2InputView_tsCart2InputType) {
                setInputType(typedArray.getInt(index, 0));
            } else if (index == R.styleable.Cart2InputView_inputDigits) {
                setInputDigits(typedArray.getString(index));
            } else if (index == R.styleable.Cart2InputView_inputViewBackground) {
                setInputViewBackground(typedArray.getResourceId(index, R.drawable.ts_cart2_f6f6f6_radius_6_bg));
            } else if (index == R.styleable.Cart2InputView_tsCart2MaxInputLength) {
                // Replaces every existing filter with the character filter plus a length cap.
                inputEdit.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(typedArray.getInt(index, 0))});
            } else if (index == R.styleable.Cart2InputView_inputTextColor) {
                inputEdit.setTextColor(typedArray.getColor(index, ContextCompat.getColor(getContext(), R.color.color_222222)));
            }
        }
        // The TypedArray must be recycled after the last read from it.
        typedArray.recycle();
    }

    private void setInputViewBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 14523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        inputLayout.setBackgroundResource(resId);
    }

    public void setInputContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 14524, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        inputEdit.setText(content);
    }

    public String getInputContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14525, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the raw text without trimming, unlike the check the text watcher makes.
        return inputEdit.getText().toString();
    }

    public void setVerifyCodeListener(final VerifyCodeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14526, new Class[]{VerifyCodeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener returns without showing the button. A second call with another listener
        // keeps the existing handler and only replaces the click listener, so a running countdown
        // continues.
        if (listener == null) {
            return;
        }
        initHandler();
        verifyCodeView.setVisibility(VISIBLE);
        verifyCodeView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14537, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is asked on each tap; false leaves the button enabled and starts
                // nothing.
                if (!listener.canGainVerifyCode() || handler == null) {
                    return;
                }
                // A disabled view gets no clicks, so taps during the countdown cannot start a
                // second one.
                verifyCodeView.setEnabled(false);
                // the message "what" carries the remaining countdown seconds
                handler.sendEmptyMessageDelayed(60, 0);
            }
        });
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and reused by later calls. Handler() binds to the looper of the calling
        // thread.
        if (handler == null) {
            handler = new Handler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14538, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each message decrements its value and reschedules itself one second later.
                    // Trace: the tap posts 60, which shows 59; message 59 arrives a second later
                    // and shows 58; and so on until message 1, about 59 seconds after the tap,
                    // gives 0, re-enables the button and shows the plain label.
                    int count = msg.what - 1;
                    if (count == 0) {
                        verifyCodeView.setEnabled(true);
                        verifyCodeView.setText(R.string.ts_cart2_gain_phone_verify_code_again);
                    } else {
                        // The label is the gain-again string followed by the seconds string
                        // formatted with count.
                        String confirmText = getContext().getString(R.string.ts_cart2_gain_phone_verify_code_again) + getContext().getString(R.string.ts_cart2_second_time, count);
                        verifyCodeView.setText(confirmText);
                        handler.sendEmptyMessageDelayed(count, 1000L);
                    }
                }
            };
        }
    }

    public interface VerifyCodeListener {
        boolean canGainVerifyCode();
    }

    /**
     * Only afterTextChanged does work; text that is only whitespace counts as empty, so the clear
     * button stays hidden for it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14539, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            String content = s.toString().trim();
            if (TextUtils.isEmpty(content)) {
                clearView.setVisibility(GONE);
            } else {
                clearView.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Adds to the field's watchers rather than replacing them, so the built-in clear-button
     * watcher keeps running.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 14528, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        inputEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces all filters on the field, including the character and length filters set from the
     * tsCart2MaxInputLength attribute, unless the caller passes them again.
     */
    public void setFilters(InputFilter[] filters) {
        if (PatchProxy.proxy(new Object[]{filters}, this, changeQuickRedirect, false, 14529, new Class[]{InputFilter[].class}, Void.TYPE).isSupported) {
            return;
        }
        inputEdit.setFilters(filters);
    }

    public void requestInputFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputEdit.requestFocus();
    }

    public void clearInputFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputEdit.clearFocus();
    }

    public void setInputHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 14532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        inputEdit.setHint(hint);
    }

    public void setInputType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 14533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value goes straight to EditText.setInputType; the tsCart2InputType attribute passes
        // its integer through unchanged.
        inputEdit.setInputType(type);
    }

    public void setInputDigits(String digits) {
        if (PatchProxy.proxy(new Object[]{digits}, this, changeQuickRedirect, false, 14534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // DigitsKeyListener accepts only characters contained in digits and replaces whatever key
        // listener the field had.
        inputEdit.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Drops pending countdown ticks so the handler stops updating the view. If detached
        // mid-countdown, the label is reset and enabled so a code can be requested again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (!verifyCodeView.isEnabled()) {
                verifyCodeView.setEnabled(true);
                verifyCodeView.setText(R.string.ts_cart2_gain_phone_verify_code_again);
            }
        }
    }

}
