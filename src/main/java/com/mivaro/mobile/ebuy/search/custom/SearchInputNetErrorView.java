/*
 * A network-error view for search input, showing an icon and a retry button that forwards clicks
 * to an optional RetryListener.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.plugin.EbuyResManager;

public class SearchInputNetErrorView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for the retry button, supplied by whoever shows this view.
     */
    public interface RetryListener {

        void onRetry();
    }

    private RetryListener retryListener;

    public SearchInputNetErrorView(Context context) {

        super(context);
        initView(context);
    }

    public SearchInputNetErrorView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public SearchInputNetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates search_input_net_error into this view. The icon's resource id comes from
     * EbuyResManager at runtime instead of a fixed drawable reference.
     */
    private void initView(Context context) {

        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9831, new Class[]{Context.class}, Void.TYPE).isSupported) {
            LayoutInflater.from(context).inflate(R.layout.search_input_net_error, this);
            ImageView iconView = (ImageView) findViewById(R.id.search_no_net_icon);
            iconView.setImageResource(EbuyResManager.getResId(100005));
            TextView viewById = (TextView) findViewById(R.id.btn_search_retry);
            viewById.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a listener is set are ignored. The listener is read at click
                    // time, so setting it later still takes effect.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9832, new Class[]{View.class}, Void.TYPE).isSupported && retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
    }

    /**
     * Replaces any previous listener; passing null turns retry clicks off.
     */
    public void setOnLoadRetryListener(RetryListener retryListener) {

        this.retryListener = retryListener;
    }
}
