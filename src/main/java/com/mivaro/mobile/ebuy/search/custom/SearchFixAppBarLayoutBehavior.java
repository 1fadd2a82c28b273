/*
 * Adjusts how an AppBarLayout scrolls for a search result header whose first child is a
 * CollapsingToolbarLayout holding a NewSearchResultHeadView as its second child. Nested pre-scroll
 * and nested scroll both feed handleNestedScrollEdge, which stops a fling once the bar is fully
 * open or fully closed. On each pre-scroll, this behavior also sets the toolbar's scroll flags,
 * its minimum height and the head view's collapse mode according to the scroll direction. Touch
 * drags beyond 88 pixels of offset switch to a combined flag set. Each method first offers the
 * call to Robust's PatchProxy and runs its own body only when no patch claims it.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.custom.subpage.NewSearchResultHeadView;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;

public class SearchFixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Robust patch hook read by each PatchProxy.proxy call; when the result reports isSupported, a
     * patch has handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchFixAppBarLayoutBehavior() {

    }

    /**
     * Used when CoordinatorLayout creates the behavior from a layout_behavior attribute in XML.
     */
    public SearchFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, changeQuickRedirect, false, 9808, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            // dyUnconsumed is the part the scrolling target could not use, so the edge check sees
            // scroll that is still left over.
            handleNestedScrollEdge(dyUnconsumed, child, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, changeQuickRedirect, false, 9809, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            handleNestedScrollEdge(dy, child, target, type);
            // Both casts depend on the fixed child order: toolbar at index 0, head view at index
            // 1. Any other layout throws ClassCastException.
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) child.getChildAt(0);
            NewSearchResultHeadView headView = (NewSearchResultHeadView) toolbarLayout.getChildAt(1);
            // dy > 0, content moving up: with collapse mode 0 (COLLAPSE_MODE_OFF) and
            // exit-until-collapsed, the head view scrolls away with the toolbar, which stops at a
            // minimum height equal to the status bar offset.
            if (dy > 0) {
                AppBarLayout.LayoutParams abParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                CollapsingToolbarLayout.LayoutParams subParams = (CollapsingToolbarLayout.LayoutParams) headView.getLayoutParams();
                subParams.setCollapseMode(0);
                abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                toolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(SearchModule.getApplication()));
            } else if (dy < 0) {
                AppBarLayout.LayoutParams abParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                CollapsingToolbarLayout.LayoutParams subParams = (CollapsingToolbarLayout.LayoutParams) headView.getLayoutParams();
                subParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
                toolbarLayout.setMinimumHeight(headView.getHeight());
            }
            if (dy < 0 && !target.canScrollVertically(-1)) {
                // the list is at its top: keep the head view pinned
                CollapsingToolbarLayout.LayoutParams subParams = (CollapsingToolbarLayout.LayoutParams) headView.getLayoutParams();
                subParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
            }
        }
    }

    /**
     * Only non-touch (fling) scrolls are checked. Offset 0 is fully expanded and
     * -getTotalScrollRange() is fully collapsed. With a 300 px range, a downward fling (dy < 0) at
     * offset 0 or an upward one (dy > 0) at -300 is stopped on the target.
     */
    private void handleNestedScrollEdge(int dy, AppBarLayout child, View target, int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dy), child, target, new Integer(type)}, this, changeQuickRedirect, false, 9810, new Class[]{Integer.TYPE, AppBarLayout.class, View.class, Integer.TYPE}, Void.TYPE).isSupported && type == ViewCompat.TYPE_NON_TOUCH) {
            int topOffset = getTopAndBottomOffset();
            if ((dy < 0 && 0 == topOffset) || (dy > 0 && -child.getTotalScrollRange() == topOffset)) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    /**
     * Returns the default AppBarLayout touch result after the adjustment, or the patch's Boolean
     * when a patch handles the call.
     */
    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, ev}, this, changeQuickRedirect, false, 9811, new Class[]{CoordinatorLayout.class, AppBarLayout.class, MotionEvent.class}, Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // Action 2 is MotionEvent.ACTION_MOVE. Once the bar is dragged more than 88 px from
            // fully expanded (offset -120 gives 120 > 88), an OFF head view is pinned while a
            // parallax mode is left as is. The toolbar then gets all four flags and a
            // status-bar-height minimum.
            if (ev.getAction() == 2) {
                int topOffset = getTopAndBottomOffset();
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) child.getChildAt(0);
                NewSearchResultHeadView headView = (NewSearchResultHeadView) toolbarLayout.getChildAt(1);
                if (Math.abs(topOffset) > 88) {
                    CollapsingToolbarLayout.LayoutParams subParams = (CollapsingToolbarLayout.LayoutParams) headView.getLayoutParams();
                    if (subParams.getCollapseMode() == CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF) {
                        subParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                    }
                    AppBarLayout.LayoutParams abParams = ((AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams());
                    abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
                    toolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(SearchModule.getApplication()));
                }
            }
            // The default drag handling still runs, so the new flags apply from this move on.
            return super.onTouchEvent(parent, child, ev);
        }
        return (Boolean) proxyResult.result;
    }
}
