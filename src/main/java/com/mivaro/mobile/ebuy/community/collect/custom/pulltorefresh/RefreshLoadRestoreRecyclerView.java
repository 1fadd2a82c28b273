/*
 * Pull-to-refresh container whose content is a RestoreRecycleView, with the lion header for
 * refreshing and a CollectLoadingLayout footer for loading more. Readiness for either gesture is
 * judged from the laid-out view of the first or last adapter position, compared against padding
 * and this view's height. A scroll listener on the content starts loading once the last item is
 * fully in view, as long as the locally stored auto-load flag is on. Touch handling depends on a
 * flag set through setCanTouch, and errors while restoring saved state are swallowed.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectLoadingLayout;

public class RefreshLoadRestoreRecyclerView extends PullBaseView<RestoreRecycleView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createContentView. Each readiness check handles it being null as a separate case.
     */
    private RestoreRecycleView contentView;
    /**
     * Kept so that getHeaderLoadingLayout and getRefreshTrigger can reach the lion header.
     */
    private CollectHeaderLoadingLayout headerLayout;
    /**
     * Backs isPullAutoLoadEnabled; the constructor turns it on.
     */
    private boolean pullAutoLoad = false;

    public RefreshLoadRestoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have already run at this point, so scrollListener exists. It is
        // attached only if createContentView has already set contentView.
        if (contentView != null) {
            contentView.setOnScrollListener(scrollListener);
        }
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // Goes to the local override, so only pullAutoLoad changes.
        setPullAutoLoadEnabled(true);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6330, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        return new CollectLoadingLayout(context);
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6329, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        headerLayout = new CollectHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6328, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (headerLayout != null) {
            return headerLayout.getRefreshTrigger();
        }
        // Without a lion header, falls back to the base class's trigger.
        return super.getRefreshTrigger();
    }

    @Override
    public RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6323, new Class[]{Context.class, AttributeSet.class}, RestoreRecycleView.class);
        if (result.isSupported) {
            return (RestoreRecycleView) result.result;
        }
        contentView = new RestoreRecycleView(context, attrs);
        // Removes the overscroll edge effect from the list.
        contentView.setOverScrollMode(OVER_SCROLL_NEVER);
        return contentView;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoad;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (contentView == null) {
            return false;
        } else {
            // No children, no layout manager, or the last position not laid out all mean the list
            // is not ready to load.
            if (contentView.getChildCount() == 0) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = contentView.getLayoutManager();
            if (layoutManager == null) {
                return false;
            }
            int position = layoutManager.getItemCount() - 1;
            View childView = layoutManager.findViewByPosition(position);
            // Ready once the last item's bottom, minus the list's bottom padding, fits within this
            // view's height. With a height of 1000 and padding 0, a bottom of 980 is ready and
            // 1040 is not.
            if (childView == null || (childView.getBottom() - contentView.getPaddingBottom()) - getHeight() > 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6326, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (contentView == null) {
            // With no list, no children or no layout manager there is nothing to measure, so
            // refresh is allowed.
            return true;
        } else {
            if (contentView.getChildCount() == 0) {
                return true;
            }
            RecyclerView.LayoutManager layoutManager = contentView.getLayoutManager();
            if (layoutManager == null) {
                return true;
            }
            View childView = layoutManager.findViewByPosition(0);
            // Not ready when the first position is scrolled off and has no view, or when its top
            // is above the top padding. With padding 0, a top of 0 is ready and -20 is not.
            if (childView == null || childView.getTop() - contentView.getPaddingTop() < 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6325, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Setting canTouch to true makes this return false without calling the base handler. With
        // false, the base handler's result is returned.
        return !canTouch && super.onTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6324, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // If restoring fails, the exception is caught and its message is read and discarded.
            e.getMessage();
        }
    }

    /**
     * Changed only by setCanTouch and read only by onTouchEvent.
     */
    private boolean canTouch = false;

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 6331, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Runs on every scroll callback and does nothing while auto-load is off.
            if (!isPullAutoLoadEnabled()) {
                return;
            }
            if (isReadyForLoad()) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

    };

    /**
     * Passes the work to the base class, calling startLoading first and then resetFooterLayout.
     */
    private void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        // Replaces the base setter without calling it; isPullAutoLoadEnabled reads this field
        // back.
        pullAutoLoad = pullAutoLoadEnabled;
    }

}
