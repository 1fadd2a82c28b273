/*
 * A vertical, centred column with a spinner on top and a TextView below that is hidden until a
 * message is given. Both show methods make the whole view visible; nothing here hides it again.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message under it.
 */
public class LoadingView extends LinearLayout {

    private final TextView messageView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        addView(messageView);
    }

    // the spinner alone
    public void show() {
        // The text is cleared as well as hidden, so getMessage returns "" after show().
        messageView.setText("");
        messageView.setVisibility(GONE);
        setVisibility(View.VISIBLE);
    }

    // the spinner and the message
    public void showMessage(String message) {
        // A null or empty message falls back to the spinner alone rather than showing a blank
        // line.
        if (TextUtils.isEmpty(message)) {
            show();
            return;
        }
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public String getMessage() {
        // This is the shown text, or "" once show() has run.
        return messageView.getText().toString();
    }
}
