/*
 * Supplies the view for a pull-to-refresh header and keeps it in step with the header's state.
 * createLoadingView builds a centred row of a spinner and a grey hint and keeps both in fields.
 * onStateChanged then shows the spinner only while refreshing and picks one of three hint strings.
 * After that it passes the change on to the base class.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.commonview.pading.LoadingLayout;

/**
 * Pull-to-refresh header: a spinner while refreshing and a hint telling whether a release
 * refreshes.
 */
public class LionHeaderLoadingLayout extends LoadingLayout {

    private ProgressBar progressBar;
    private TextView hintView;

    public LionHeaderLoadingLayout(Context context) {
        super(context);
    }

    public LionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // 16 dp above and below, for example 44 px at density 2.75.
        container.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        container.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        container.addView(hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until a refresh starts. The hint has no text until the first state change sets
        // one.
        progressBar.setVisibility(View.GONE);
        return container;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // If the views are not built yet, the text and visibility update is skipped, but the base
        // class still handles the change afterwards.
        if (progressBar != null && hintView != null) {
            progressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.GONE);
            switch (curState) {
                case REFRESHING:
                    hintView.setText(R.string.pull_to_refresh_header_hint_loading);
                    break;
                case RELEASE_TO_REFRESH:
                    hintView.setText(R.string.pull_to_refresh_header_hint_ready);
                    break;
                // Every state other than REFRESHING and RELEASE_TO_REFRESH gets the normal hint.
                default:
                    hintView.setText(R.string.pull_to_refresh_header_hint_normal);
                    break;
            }
        }
        super.onStateChanged(curState, oldState);
    }
}
