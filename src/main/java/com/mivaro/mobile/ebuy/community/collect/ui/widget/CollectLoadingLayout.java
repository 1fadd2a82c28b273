/*
 * A footer loading indicator for collection lists, made of a progress bar and a text line inflated
 * from a layout and changed by FooterLoadingLayout state callbacks. createLoadingView sets both
 * view fields, so it must run before any callback. Pull, release, refreshing and reset show the
 * spinner with a load-more text; no-more-data hides the spinner. The content height is the view's
 * laid-out height.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

/**
 * <p>
 * collection加载View
 */
public class CollectLoadingLayout extends FooterLoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in createLoadingView; the state methods dereference it without checks.
     */
    private ProgressBar progressBar;
    private TextView loadingText;

    public CollectLoadingLayout(Context context) {
        super(context);
    }

    public CollectLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6421, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.cmuty_layout_collect_loading, this, false);
        progressBar = (ProgressBar) convertView.findViewById(R.id.pb_layout_collect_loading);
        loadingText = (TextView) convertView.findViewById(R.id.tv_layout_collect_loading);
        return convertView;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6422, new Class[0], Integer.TYPE);
        // getHeight is 0 until the view has been laid out.
        return proxy.isSupported ? (int) proxy.result : this.getHeight();
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The only state that hides the spinner; every later pull, release, refreshing or reset
        // state shows it again.
        progressBar.setVisibility(View.GONE);
        loadingText.setText(R.string.cmuty_collect_good_load_no_more_data);
    }

    @Override
    public void onPrepareReset() {
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_pullto_loading_more);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_release_loading_more);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset reuses the loading-more text, so a reset footer reads the same as one that is
        // loading.
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 6423, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing to the parent behaviour.
        super.onStateChanged(curState, oldState);
    }

}
