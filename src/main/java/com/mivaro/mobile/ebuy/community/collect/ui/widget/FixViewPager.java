/*
 * A ViewPager whose swiping can be switched off: touch interception and touch handling both return
 * false unless scrollEnabled is set, and setScroll changes it. Page changes made from code are not
 * affected.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 控制滑动
 */
public class FixViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so swiping stays off until setScroll(true).
     */
    private boolean scrollEnabled;

    public FixViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6436, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // When disabled, the && short-circuits, the parent is never consulted and touches are left
        // to the child views.
        return proxy.isSupported ? (boolean) proxy.result : scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6437, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
