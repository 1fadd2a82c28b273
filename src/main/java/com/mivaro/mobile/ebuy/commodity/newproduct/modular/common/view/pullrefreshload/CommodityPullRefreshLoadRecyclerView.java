/*
 * Wraps a RecyclerView in the shared pull base view so the commodity list supports
 * pull-to-refresh, pull-to-load and automatic loading at the end. The base view obtains the
 * content, header and footer views through the create methods. The RecyclerView made there is kept
 * in a field and gets a scroll listener once construction finishes. The readiness checks look at
 * where the first and last adapter items sit on screen, and each scroll event can start a load.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.common.view.pullrefreshload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

public class CommodityPullRefreshLoadRecyclerView extends PullBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createRecyclerView. Because this field has no initializer, a value assigned while
     * super() runs is kept after the field initializers execute.
     */
    private RecyclerView recyclerView;
    private boolean pullAutoLoad = false;
    private boolean pullLoad = false;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5512, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // This check runs on every scroll callback, so a load starts as soon as the last
            // adapter item is attached while auto-load is enabled.
            if (CommodityPullRefreshLoadRecyclerView.this.isPullAutoLoadEnabled() && CommodityPullRefreshLoadRecyclerView.this.isReadyForLoad()) {
                CommodityPullRefreshLoadRecyclerView.this.triggerAutoLoad();
            }
        }
    };

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public CommodityPullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is a field, so it only exists once super() returns.
        if (this.recyclerView != null) {
            this.recyclerView.setOnScrollListener(this.scrollListener);
        }
        // The field initializers reset pullAutoLoad and pullLoad to false after super() returns,
        // so the flags are switched on here, after those initializers have run.
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5506, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (proxy.isSupported) {
        } else {
            this.recyclerView = new RecyclerView(context, attrs);
            return this.recyclerView;
        }
        return (RecyclerView) proxy.result;
    }

    private void triggerAutoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        this.pullAutoLoad = enabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return this.pullAutoLoad;
    }

    @Override
    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoad = enabled;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return this.pullLoad;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5508, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no list, no children or no layout manager, the top counts as reached, so an empty
        // list can still be refreshed.
        if (this.recyclerView == null) {
            return true;
        }
        if (this.recyclerView.getChildCount() == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        // This looks up adapter position 0, not the first child, and gets null once that item
        // scrolls off, which gives false. Example: with paddingTop 16, an item top of 16 gives 0
        // and is ready, while a top of 10 gives -6 and is not.
        View firstVisibleView = layoutManager.findViewByPosition(0);
        return firstVisibleView != null && firstVisibleView.getTop() - this.recyclerView.getPaddingTop() >= 0;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5509, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike refresh, a missing list, an empty list or a missing layout manager means there is
        // nothing to load from, so the answer is false.
        if (this.recyclerView == null) {
            return false;
        }
        if (this.recyclerView.getChildCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // This looks up the last adapter position, for example 19 when getItemCount() is 20. The
        // result is null until that item is attached, which gives false. Once it is attached, a
        // bottom of 1200 with paddingBottom 0 gives 1200 and counts as ready.
        View lastVisibleView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        return lastVisibleView != null && lastVisibleView.getBottom() - this.recyclerView.getPaddingBottom() >= 0;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5510, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        // The header here and the footer below come from this package, so the list shows the
        // commodity refresh and load-more layouts.
        return proxy.isSupported ? (LoadingLayout) proxy.result : new CommodityHeaderLoadingLayout(context, attrs);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5511, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        return proxy.isSupported ? (LoadingLayout) proxy.result : new CommodityFooterLoadingLayout(context, attrs);
    }
}
