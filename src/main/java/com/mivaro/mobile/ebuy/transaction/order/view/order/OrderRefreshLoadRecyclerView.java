/*
 * Wraps a RecyclerView with pull-to-refresh and pull-to-load, built on PullBaseView. The base
 * class asks this class for its content view, header and footer, and whether the list is at its
 * top or bottom. The edge checks look at the laid-out view for the first or last adapter position.
 * Auto-load is off from the constructor, so the scroll listener normally does nothing. If
 * auto-load is turned on, reaching the end while scrolling calls startLoading and
 * resetFooterLayout. Callers report the end of a refresh or load with a flag that decides whether
 * pull-up loading stays enabled.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.FooterLoadingLayout;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.HeaderLoadingLayout;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.RestoreRecycleView;

public class OrderRefreshLoadRecyclerView extends PullBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backs the overridden isPullAutoLoadEnabled and setPullAutoLoadEnabled, so the flag lives
     * here rather than in the base class.
     */
    private boolean autoLoadEnabled = false;
    /**
     * Mirrors the last value this class passed to setPullLoadEnabled.
     */
    private boolean pullLoadEnabled;
    private RecyclerView recyclerView;
    /**
     * Kept so getRefreshTrigger can ask the header; it is null until createHeaderLoadingLayout
     * runs.
     */
    private HeaderLoadingLayout headerLayout;

    public OrderRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Refresh and pull-up load start enabled, and scroll-driven auto-load starts disabled.
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(false);
        pullLoadEnabled = true;
    }

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13619, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        // The scroll listener is attached here so the auto-load check runs on every scroll of this
        // list.
        recyclerView = new RestoreRecycleView(context, attrs);
        recyclerView.setOnScrollListener(scrollListener);
        return recyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 13620, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from restoring saved state is logged with its message and dropped, so bad
        // saved state leaves the view unrestored instead of crashing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    /**
     * 下拉刷新结束.
     */
    public final void setRefreshCompleted(boolean hasDatas) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasDatas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13621, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasDatas decides whether more can be pulled up; passing false, for example after a
        // refresh that found nothing, disables pull-up loading.
        onPullRefreshCompleted();
        this.pullLoadEnabled = hasDatas;
        setPullLoadEnabled(hasDatas);
    }

    /**
     * 上拉加载结束.
     */
    public final void setLoadCompleted(boolean hasDatas) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasDatas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13622, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same rule after a load: pass false once nothing more is left, and pull-up
        // loading is turned off.
        onPullLoadCompleted();
        this.pullLoadEnabled = hasDatas;
        setPullLoadEnabled(hasDatas);
    }

    private boolean footerVisible = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 13629, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Returns at once unless auto-load was enabled; with the constructor's default, this
            // listener never triggers a load.
            if (!isPullAutoLoadEnabled()) {
                return;
            }
            if (isReadyForLoad()) {
                triggerLoad();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    private void triggerLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoading();
        resetFooterLayout();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13624, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // With no list, no children or no layout manager, nothing can scroll, so pull-down refresh
        // is allowed.
        if (recyclerView == null) {
            return true;
        }
        if (recyclerView.getChildCount() == 0) {
            return true;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }

        // Refresh is allowed only if the item at position 0 is laid out and its top is not above
        // the top padding. For example, top 12 with padding 12 gives 0 and true, while top -30
        // gives false. If position 0 is scrolled out, findViewByPosition returns null and the
        // answer is false.
        final View firstView = layoutManager.findViewByPosition(0);
        if (firstView != null) {
            final int firstViewTop = firstView.getTop();
            final int paddingTop = recyclerView.getPaddingTop();
            return firstViewTop - paddingTop >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13625, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Unlike the refresh check, these empty cases return false, so an empty list never starts
        // a load.
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.getChildCount() == 0) {
            return false;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        // If the last adapter position is not laid out, the list is not at its end. Otherwise the
        // last view's bottom, minus the list's bottom padding and this view's height, must be at
        // most 0. For example, bottom 1200, padding 0 and height 1200 give 0 and true; bottom 1250
        // gives 50 and false.
        final View lastView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (lastView != null) {
            final int lastViewBottom = lastView.getBottom();
            final int recyclerViewBottom = recyclerView.getPaddingBottom();
            return lastViewBottom - recyclerViewBottom - getHeight() <= 0;
        }

        return false;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13626, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Uses the header's trigger distance once the header exists, and the base class value
        // before that.
        return (headerLayout != null) ? headerLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13627, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // The header is stored so getRefreshTrigger can read its trigger distance.
        headerLayout = new HeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13628, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        return new FooterLoadingLayout(context);
    }
}
