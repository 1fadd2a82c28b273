/*
 * Adjusts the app bar's nested-scroll behavior so that a fling ends when the bar reaches its fully
 * expanded or fully collapsed edge, and so that a touch-down halts any animation the behavior is
 * still running. Both nested-scroll callbacks let the parent behavior move the bar first, then
 * pass their vertical delta to stopFlingAtEdge, which compares it with the bar's current offset.
 * Touch interception reads the parent behavior's private scroller by reflection through
 * getFieldValue, aborts it on ACTION_DOWN, and then defers to the standard interception.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class CouponFixAppBarBehavior extends AppBarLayout.Behavior {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponFixAppBarBehavior() {
    }

    public CouponFixAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, abl, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, changeQuickRedirect, false, 11684, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Runs after super, so the offset it reads already includes the movement just consumed.
        stopFlingAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, abl, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)}, this, changeQuickRedirect, false, 11683, new Class[]{CoordinatorLayout.class, AppBarLayout.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Uses the unconsumed delta, the part of the scroll the target could not absorb, to decide
        // whether the fling is pushing past an edge.
        stopFlingAtEdge(dyUnconsumed, abl, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom edge.
    private void stopFlingAtEdge(int dy, AppBarLayout abl, View target, int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(dy), abl, target, new Integer(type)}, this, changeQuickRedirect, false, 11681, new Class[]{Integer.TYPE, AppBarLayout.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 is the non-touch nested scroll type, so touch drags are never stopped here.
        if (type == 1) {
            int curOffset = getTopAndBottomOffset();
            // The offset is 0 when fully expanded and -range when fully collapsed. With a range of
            // 400, an offset of -400 with dy 12 stops the fling, as does dy -5 at offset 0.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == (-abl.getTotalScrollRange()))) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return abortScrollerOnDown(parent, child, ev);
    }

    public boolean abortScrollerOnDown(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        Object mScroller;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, ev}, this, changeQuickRedirect, false, 11685, new Class[]{CoordinatorLayout.class, AppBarLayout.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only ACTION_DOWN aborts. If the field is missing or is not an OverScroller, the event
        // just goes to the default interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && (mScroller = getFieldValue(this, "mScroller")) != null && (mScroller instanceof OverScroller)) {
            ((OverScroller) mScroller).abortAnimation();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // Reads a field declared two superclasses above the object's class via reflection; null on failure.
    private Object getFieldValue(Object object, String fieldName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, fieldName}, this, changeQuickRedirect, false, 11682, new Class[]{Object.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Object scroller = null;
        try {
            // The lookup starts two superclasses above the runtime class, so it finds the field
            // only when the declaring class sits exactly that far up. Any reflection failure is
            // swallowed and null is returned.
            Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            scroller = field.get(object);
        } catch (Exception e) {
        }
        return scroller;
    }
}
