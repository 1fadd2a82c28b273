/*
 * A pull-to-refresh container around a RestoreRecycleView, built on PullBaseView, whose create
 * methods here supply the list, a CollectHeaderLoadingLayout header and a CollectLoadingLayout
 * footer. Readiness to refresh or to load more depends on whether the list can still scroll up or
 * down. Callers end a refresh with finishRefresh or a load-more with finishLoadMore, and each call
 * also sets whether pulling up to load stays enabled. Auto-load on pull is off until
 * setPullAutoLoadEnabled turns it on.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.CollectHeaderLoadingLayout;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;

/**
 * <p>
 * 定制下拉收藏偏好
 */
public class CollectRecyclerView extends PullBaseView<RestoreRecycleView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from createContentView; the two readiness checks read it, so they need the list to
     * exist.
     */
    private RestoreRecycleView contentView;
    private CollectHeaderLoadingLayout headerLayout;
    /**
     * 是否上啦加载
     */
    private boolean pullAutoLoad = false;

    public CollectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load-more pulling is on from construction; the finish methods can turn it off.
        setPullLoadEnabled(true);
    }

    /**
     * 完成加载更多
     */
    public final void finishLoadMore(boolean pullLoadEnabled) {
        if (PatchProxy.proxy(new Object[]{(byte) (pullLoadEnabled ? 1 : 0)}, this, changeQuickRedirect, false, 6435, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The load is marked complete first, then pull-up loading is set to the caller's value;
        // passing false stops further load-more pulls.
        onPullLoadCompleted();
        setPullLoadEnabled(pullLoadEnabled);
    }

    /**
     * 完成刷新
     */
    public final void finishRefresh(boolean pullLoadEnabled) {
        if (PatchProxy.proxy(new Object[]{(byte) (pullLoadEnabled ? 1 : 0)}, this, changeQuickRedirect, false, 6434, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        onPullRefreshCompleted();
        setPullLoadEnabled(pullLoadEnabled);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6431, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        // A new footer is made on each call and not stored, unlike the header.
        return proxy.isSupported ? (LoadingLayout) proxy.result : new CollectLoadingLayout(context);
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6430, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxy.isSupported) {
            return (LoadingLayout) proxy.result;
        }
        headerLayout = new CollectHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoad;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], Boolean.TYPE);
        // Direction 1 asks whether the list can still scroll down; when it cannot, the bottom is
        // reached and a load may start.
        return proxy.isSupported ? (boolean) proxy.result : !ViewCompat.canScrollVertically(contentView, 1);
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], Boolean.TYPE);
        // Direction -1 checks upward scrolling; only at the top is pull-to-refresh ready.
        return proxy.isSupported ? (boolean) proxy.result : !ViewCompat.canScrollVertically(contentView, -1);
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullLoadAutoEnabled) {
        this.pullAutoLoad = pullLoadAutoEnabled;
    }

    @Override
    public RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6429, new Class[]{Context.class, AttributeSet.class}, RestoreRecycleView.class);
        if (proxy.isSupported) {
            return (RestoreRecycleView) proxy.result;
        }
        // The container's attrs are passed on to the list as well.
        contentView = new RestoreRecycleView(context, attrs);
        return contentView;
    }

}
