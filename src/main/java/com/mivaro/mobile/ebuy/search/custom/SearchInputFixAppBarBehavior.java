/*
 * An AppBarLayout behavior that keeps the default scrolling and only stops a fling at either end
 * of the app bar's range. Nested pre-scroll and nested scroll both pass their vertical delta to
 * handleNestedScrollEdge: pre-scroll passes the full dy, and scroll passes only the unconsumed
 * part.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchInputFixAppBarBehavior extends AppBarLayout.Behavior {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchInputFixAppBarBehavior() {

    }

    /**
     * Constructor that CoordinatorLayout calls when the behavior is named in an XML
     * layout_behavior attribute.
     */
    public SearchInputFixAppBarBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, changeQuickRedirect, false, 9828, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            handleNestedScrollEdge(dyUnconsumed, child, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, changeQuickRedirect, false, 9829, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            handleNestedScrollEdge(dy, child, target, type);
        }
    }

    private void handleNestedScrollEdge(int dy, AppBarLayout child, View target, int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dy), child, target, new Integer(type)}, this, changeQuickRedirect, false, 9830, new Class[]{Integer.TYPE, AppBarLayout.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Type 1 is ViewCompat.TYPE_NON_TOUCH, a fling. Top offset 0 means fully expanded and
            // -getTotalScrollRange() means fully collapsed. With a 200 px range, dy = 50 at offset
            // -200 or dy = -50 at offset 0 stops the non-touch scroll on the target; touch scrolls
            // are never stopped here.
            if (type == 1) {
                int topOffset = getTopAndBottomOffset();
                if ((dy < 0 && 0 == topOffset) || (dy > 0 && -child.getTotalScrollRange() == topOffset)) {
                    ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }
}
