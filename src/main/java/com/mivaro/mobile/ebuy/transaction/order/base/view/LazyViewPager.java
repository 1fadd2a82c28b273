/*
 * ViewPager whose offscreen preload limit is forced to 0 by reflection during construction, and
 * whose swiping can be switched off. When noScroll is true, both touch handlers return false. The
 * pager then neither intercepts nor consumes touches, so child views still receive them.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

public class LazyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LazyViewPager(Context context) {
        super(context);
        resetOffscreenLimit();
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetOffscreenLimit();
    }


    // 通过反射将预加载页数置为0
    private void resetOffscreenLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The private field is written directly because the public setOffscreenPageLimit
            // raises any value below 1 to 1.
            Field field = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            field.setAccessible(true);
            field.set(this, 0);
        } catch (NoSuchFieldException ex) {
            SuningLog.e(this, ex);
        } catch (IllegalAccessException ex) {
            SuningLog.e(this, ex);
        }
    }

    /**
     * Read on every touch event. It defaults to false, so swiping works until setNoScroll(true) is
     * called.
     */
    private boolean noScroll = false;

    public void setNoScroll(boolean s) {
        this.noScroll = s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12109, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returning false means the pager does not consume the touch.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12110, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Not intercepting lets children handle the gesture, and the pager never starts a drag.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
