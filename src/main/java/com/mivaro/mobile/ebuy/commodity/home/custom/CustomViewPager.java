/*
 * A ViewPager whose swipe paging can be switched off. While scanScrollEnabled is false, both touch
 * hooks return false. The pager then neither intercepts its children's touches nor handles touches
 * itself, so the gesture passes to other views.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 扫一扫结果页ViewPager
 *
 */
public class CustomViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so paging works until setScanScroll(false) is called. It is read on every
     * touch event, so a change applies from the next event.
     */
    private boolean scanScrollEnabled = true;

    public void setScanScroll(boolean scanScroll) {
        scanScrollEnabled = scanScroll;
    }

    /**
     * 禁止左右触摸指令
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the PatchProxy redirect reports the call as supported, its Boolean result replaces
        // the whole method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4972, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!scanScrollEnabled) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 禁止左右滑动指令
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4973, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!scanScrollEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }
}
