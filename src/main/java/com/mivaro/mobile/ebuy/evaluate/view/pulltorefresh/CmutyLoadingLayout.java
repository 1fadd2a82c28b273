/*
 * Draws the load-more footer: a progress bar next to a line of text that changes with the loading
 * state. createLoadingView inflates the layout and keeps both child views in fields, and each
 * state callback then sets the bar's visibility and the text. The callbacks use those fields, so
 * they depend on createLoadingView having run first. Every state except onNoMoreData shows the bar
 * again, so a later pull or load brings it back after the end-of-data text.
 */
package com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh;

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
import com.mivaro.mobile.ebuy.communitygoods.R;

public class CmutyLoadingLayout extends FooterLoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in createLoadingView and null before it runs.
     */
    private TextView mLoadingTv;
    private ProgressBar mProgressBar;

    public CmutyLoadingLayout(Context context) {
        super(context);
    }

    public CmutyLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7723, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Passing this as parent with attachToRoot false gives the view layout params from this
        // layout without adding it; the view is returned for the caller to add.
        View view = LayoutInflater.from(context).inflate(R.layout.cmuty_layout_cmuty_loading, this, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_layout_collect_loading);
        mLoadingTv = (TextView) view.findViewById(R.id.tv_layout_collect_loading);
        return view;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7724, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The height of the whole footer view, 0 until it has been laid out.
        return this.getHeight();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 7725, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only passes the change on to FooterLoadingLayout, adding nothing besides the patch
        // guard.
        super.onStateChanged(curState, oldState);
    }

    /**
     * Empty because the footer runs no animation that would need stopping before a reset.
     */
    @Override
    public void onPrepareReset() {
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bar is made visible again here, undoing the GONE that onNoMoreData sets.
        mProgressBar.setVisibility(VISIBLE);
        mLoadingTv.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(VISIBLE);
        mLoadingTv.setText(R.string.cmuty_collect_good_pullto_loading_more);
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(VISIBLE);
        mLoadingTv.setText(R.string.cmuty_collect_good_release_loading_more);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(VISIBLE);
        mLoadingTv.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE also takes the bar out of layout, so only the end-of-data text stays.
        mProgressBar.setVisibility(GONE);
        mLoadingTv.setText(R.string.cmuty_collect_good_load_no_more_data);
    }
}
