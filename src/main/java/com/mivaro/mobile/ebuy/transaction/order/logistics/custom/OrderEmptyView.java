/*
 * Builds a centred vertical column of picture, text and button in code, and setEmptyInfo then
 * fills it for one state. Both constructors run init, which creates the three child views once.
 * setEmptyInfo only changes their content, visibility and click handler, so it can be called again
 * on the same view to switch states, and it must be called before the view shows anything.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.R;

/**
 * The order pages' empty or error state: a picture, a line of text and one button. Type 0 is a
 * failed load (network picture; the button reloads, labelled "try again" unless a label is given);
 * type 1 is an empty list (empty picture; the button shows only with a label).
 */
public class OrderEmptyView extends LinearLayout {

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    private ImageView imageView;
    private TextView textView;
    private Button button;

    public OrderEmptyView(Context context) {
        super(context);
        init(context);
    }

    public OrderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added in this order, so the picture sits above the text and the text above the
     * button; the fields keep them for setEmptyInfo.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyInfo(String text, int type, String buttonText, final OnEmptyClickListener listener) {
        // Any type other than 0, not only 1, gets the empty-list picture.
        imageView.setImageResource(type == 0 ? R.drawable.com_res_empty_network : R.drawable.com_res_empty_all);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        String label = buttonText;
        // A given label wins over the retry default: type 0 with label "refresh" shows "refresh",
        // while type 1 with a null label shows no button.
        if (TextUtils.isEmpty(label) && type == 0) {
            label = getContext().getString(R.string.ts_order_empty_retry);
        }
        if (TextUtils.isEmpty(label)) {
            button.setVisibility(View.GONE);
            // Clearing the handler also drops the listener from an earlier call, not only hides
            // the button.
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(label);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyClick();
                    }
                }
            });
        }
    }
}
