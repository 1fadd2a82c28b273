/*
 * Pager whose swiping can be switched off with setScrollEnable. The flag is read on every touch
 * event, so a change takes effect from the next event.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

public class JsbHomeViewPager extends MiddleViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts true, so swiping works until it is disabled.
     */
    private boolean scrollEnabled = true;

    public JsbHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17514, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning false means the pager does not consume the event, so it passes back to its
        // parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17515, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves touches with the child pages, so they still get taps and their
        // own scrolling while paging is off.
        return false;
    }
}
