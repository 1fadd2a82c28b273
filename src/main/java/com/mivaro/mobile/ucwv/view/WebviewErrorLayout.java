package com.mivaro.mobile.ucwv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ucwv.R;

/**
 * Shown over the web page when it could not load: a message and a retry button.
 */
public class WebviewErrorLayout extends LinearLayout {

    /**
     * Told when the user asks to load the page again.
     */
    public interface OnRetryLoadListener {
        void onRetryLoad();
    }

    private OnRetryLoadListener mOnRetryLoadListener;

    public WebviewErrorLayout(Context context) {
        this(context, null);
    }

    public WebviewErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.ucwv_load_error_message);
        addView(message);
        TextView retry = new TextView(context);
        retry.setId(R.id.ucwv_load_error_retry);
        retry.setText(R.string.ucwv_load_error_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryLoadListener != null) {
                    mOnRetryLoadListener.onRetryLoad();
                }
            }
        });
        addView(retry);
        setVisibility(GONE);
    }

    public void setOnRetryLoadListener(OnRetryLoadListener listener) {
        mOnRetryLoadListener = listener;
    }
}
