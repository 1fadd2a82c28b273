/*
 * Builds a centred row holding a small spinner and a grey hint text. On each state change it shows
 * the spinner only for REFRESHING or LOADING and picks the hint text for the new state, then lets
 * the base class run its on... hook.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.R;

/**
 * The default footer of a pull view: a spinner while loading and a line of text for the other
 * states.
 */
public class FooterLoadingLayout extends LoadingLayout {

    /**
     * Both views are assigned in createLoadingView, which the base constructor calls; these fields
     * have no initializers, so those assignments are not cleared when this class's constructor
     * continues.
     */
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        // Padding and size are given in dp and turned into pixels: at density 2, the 12 becomes 24
        // px and the 20 below becomes a 40 px square spinner.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        container.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        container.addView(mProgressBar, new LinearLayout.LayoutParams(size, size));
        mHintView = new TextView(context);
        mHintView.setTextColor(0xff999999);
        container.addView(mHintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until a loading state, so a fresh footer shows text only.
        mProgressBar.setVisibility(View.GONE);
        return container;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        if (mProgressBar != null && mHintView != null) {
            mProgressBar.setVisibility(curState == State.REFRESHING || curState == State.LOADING
                    ? View.VISIBLE : View.GONE);
            switch (curState) {
                case REFRESHING:
                case LOADING:
                    mHintView.setText(R.string.pull_to_refresh_footer_hint_loading);
                    break;
                case NO_MORE_DATA:
                    mHintView.setText(R.string.pull_to_refresh_no_more_data);
                    break;
                case RELEASE_TO_REFRESH:
                    mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
                    break;
                // NONE, RESET and PULL_TO_REFRESH all land here.
                default:
                    mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
                    break;
            }
        }
        // Runs even when the views are absent, so the base class still calls onReset, onRefreshing
        // and the like.
        super.onStateChanged(curState, oldState);
    }
}
