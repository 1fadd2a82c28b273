/*
 * A ScrollView with overscroll effects turned off, whose interception of drag moves can be
 * switched off through setScroll. When that is off, move events stay with the touched child
 * instead of scrolling this view.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponSearchScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and true by default; when false, onInterceptTouchEvent returns false for ACTION_MOVE.
     */
    public boolean mScroll = true;

    public CouponSearchScrollView(Context context) {
        super(context);
        init();
    }

    public CouponSearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponSearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7176, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7177, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // With scrolling enabled, ACTION_MOVE falls through to the ACTION_DOWN break and reaches
        // super. Down events always reach super, so the gesture start is still tracked.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (!mScroll)
                    return false;

            case MotionEvent.ACTION_DOWN:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }
}
