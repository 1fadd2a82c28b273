/*
 * Moves a view in a CoordinatorLayout with nested scrolls, translating it up by an offset that
 * follows the scroll and stays between 0 and the view's own height. Each pre-scroll also
 * re-registers an offset listener on the AppBarLayout, taken as the coordinator's first child;
 * that bar's third child is a TextView shown only while the bar is fully collapsed. The listener
 * keeps mCurrentState, so reaching the expanded or collapsed end snaps the view and toggles the
 * text once per change. A fling with negative vertical velocity resets the offset.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponBehavior extends CoordinatorLayout.Behavior<View> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as INTERMEDIATE, so the first time the bar sits at either end the matching branch
     * runs.
     */
    private State mCurrentState = State.INTERMEDIATE;
    /**
     * Scroll distance summed from dy, kept within [0, child height]; the view is translated by its
     * negative.
     */
    float mOffsetY;
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;

    public CouponBehavior() {
    }

    public CouponBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis, so all pre-scroll events reach the method
        // below.
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 7048, new Class[]{CoordinatorLayout.class, View.class, View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        final AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.getChildAt(0);
        final TextView tv_small_coupon = (TextView) appBarLayout.getChildAt(2);
        final int totalScrollRange = child.getHeight();
        // E.g. child height 100: offset 90 with dy 30 gives 120, clamped to 100. From 20, a dy of
        // -50 gives -30, clamped to 0, and the text is hidden once the scrolling target cannot
        // scroll further up.
        mOffsetY += dy;
        if (dy < 0 && mOffsetY < 0) {
            mOffsetY = 0;
            if (!target.canScrollVertically(-1)) {
                tv_small_coupon.setVisibility(View.GONE);
            }
        }
        if (dy > 0 && mOffsetY > totalScrollRange) {
            mOffsetY = totalScrollRange;
        }
        // The old listener is removed before a new one is added, so only one stays registered; the
        // new one captures this call's TextView and height.
        if (mOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(mOffsetListener);
        }
        mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 7050, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Offset 0 means fully expanded: hide the text, put the view back and zero the
                // offset.
                if (verticalOffset == 0) {
                    if (mCurrentState != State.EXPANDED) {
                        tv_small_coupon.setVisibility(View.GONE);
                        mCurrentState = State.EXPANDED;
                        child.setTranslationY(0);
                        mOffsetY = 0;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (mCurrentState != State.COLLAPSED) {
                        tv_small_coupon.setVisibility(View.VISIBLE);
                        mCurrentState = State.COLLAPSED;
                        child.setTranslationY(-totalScrollRange);
                    }
                } else {
                    if (mCurrentState != State.INTERMEDIATE) {
                        mCurrentState = State.INTERMEDIATE;
                    }
                }
            }

        };
        appBarLayout.addOnOffsetChangedListener(mOffsetListener);
        child.setTranslationY(-mOffsetY);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 7049, new Class[]{CoordinatorLayout.class, View.class, View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With negative velocityY, the view returns to translation 0 when its y lies within its
        // own height. Returning false leaves the fling to the target.
        if (velocityY < 0) {
            if (Math.abs(child.getY()) <= child.getHeight()) {
                child.setTranslationY(0);
                mOffsetY = 0;
            }
        }
        return false;
    }


}
