/*
 * Custom AppBarLayout behavior that stops flings at the bar's ends and switches the collapsing
 * header's layout as the user scrolls. It relies on a fixed hierarchy: the bar's first child is a
 * CollapsingToolbarLayout whose third child is the title LinearLayout. Scrolling up unpins the
 * title and lets the header exit until collapsed. Scrolling down pins the title and lets the
 * header re-enter. Dragging past a set offset pins the title and lets the header both enter and
 * exit.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CouponFixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Running sum of dy from downward pre-scrolls that reach the top of the target, so it only
     * decreases.
     */
    float mOffsetY;

    public CouponFixAppBarLayoutBehavior() {
    }

    public CouponFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int
            dyConsumed, int dxUnconsumed, int dyUnconsumed, @ViewCompat.NestedScrollType int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Called after the parent's scroll handling, so the offset it checks already includes this
        // scroll.
        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int
            dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);

        // Casts assume the fixed child order; a different header layout fails here with a
        // ClassCastException or NullPointerException.
        CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) child.getChildAt(0);
        LinearLayout mLlTitle = (LinearLayout) mCollapsingToolbarLayout.getChildAt(2);
        LinearLayout mLlSearch = (LinearLayout) mLlTitle.getChildAt(1);

        if (dy > 0) {
            //上划
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mLlTitle
                    .getLayoutParams();
            // Collapse mode 0 is off, so the title scrolls away with the header instead of staying
            // pinned.
            params.setCollapseMode(0);
            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                    .getLayoutParams();
            // Flags 3 are scroll plus exit-until-collapsed.
            mParams.setScrollFlags(3);
            // Collapsed height is the status bar offset plus 22dp, so that strip stays on screen.
            mCollapsingToolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(SearchModule
                    .getApplication()) + DimenUtils.dip2px(SearchModule.getApplication(), 22));
        } else if (dy < 0) {
            //下划
            if (getTopAndBottomOffset() >= child.getTotalScrollRange()) {
                CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mLlTitle
                        .getLayoutParams();
                params.setCollapseMode(1);
            }
            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                    .getLayoutParams();
            // Flags 13 are scroll, enter-always and enter-always-collapsed, so the header comes
            // back as soon as the user scrolls down.
            mParams.setScrollFlags(13);
            // Collapsed height becomes the title's height, so the title row stays visible.
            mCollapsingToolbarLayout.setMinimumHeight(mLlTitle.getHeight());
        }

        // Once the content is at its top, the title is pinned (mode 1) whatever the offset check
        // above decided.
        if (dy < 0 && !target.canScrollVertically(-1)) {
            //根据 header 滚动出来的距离来设置标题栏文字滚动情况
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mLlTitle
                    .getLayoutParams();
            params.setCollapseMode(1);
            mOffsetY += dy;
        }

    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        // Only flings (non-touch scrolls) are stopped; a finger drag is left alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int curOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and minus the total range means fully collapsed; for
            // example, with a 300px range, a fling still moving down at -300 is stopped.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int mCurrentOffset = getTopAndBottomOffset();
            CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) child.getChildAt(0);
            LinearLayout mLlTitle = (LinearLayout) mCollapsingToolbarLayout.getChildAt(2);
            // Takes effect once the bar has moved more than 88 pixels either way.
            if (Math.abs(mCurrentOffset) > 88) {
                if (((CollapsingToolbarLayout.LayoutParams) mLlTitle.getLayoutParams()).getCollapseMode() == 0) {
                    ((CollapsingToolbarLayout.LayoutParams) mLlTitle.getLayoutParams()).setCollapseMode(1);
                }
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout
                        .getLayoutParams();
                // Flags 15 combine scroll, exit-until-collapsed, enter-always and
                // enter-always-collapsed.
                mParams.setScrollFlags(15);
                mCollapsingToolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(SearchModule
                        .getApplication()) + DimenUtils.dip2px(SearchModule.getApplication(), 22));
            }
        }
        // The parent still handles every event, so dragging behaves as usual after these layout
        // changes.
        return super.onTouchEvent(parent, child, ev);
    }
}
