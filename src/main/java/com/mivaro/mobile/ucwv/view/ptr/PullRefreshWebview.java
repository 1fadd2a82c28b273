package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * The page's web view inside a pull-to-refresh frame; pulling reloads the page.
 */
public class PullRefreshWebview extends SwipeRefreshLayout {

    private final BusyWebView mWebView;

    public PullRefreshWebview(Context context) {
        this(context, null);
    }

    public PullRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new BusyWebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEnabled(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!mWebView.hasDestroyed()) {
                    mWebView.reload();
                }
                setRefreshing(false);
            }
        });
    }

    public BusyWebView getContentView() {
        return mWebView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isPullRefreshEnabled() {
        return isEnabled();
    }
}
