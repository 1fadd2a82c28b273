/*
 * A ScrollView whose drag interception can be switched off with scrollEnabled, so a child can keep
 * a vertical drag for itself; down events and non-move events still go through the ScrollView's
 * normal interception.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * 可禁止滑动拦截的自定义ScrollView
 *
 */
public class SearchScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public field that SideBar writes directly while a finger is on it; setScroll sets the same
     * flag.
     */
    public boolean scrollEnabled = true;

    public SearchScrollView(Context context) {
        super(context);
        init();
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three constructors turn off over-scroll effects.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9868, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is always delegated, so the ScrollView records where the gesture starts even
            // while dragging is disabled.
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollEnabled) {
                return super.onInterceptTouchEvent(ev);
            } else {
                //tosuspend scrollview touch event
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScroll(boolean srollEnabled) {
        this.scrollEnabled = srollEnabled;
    }
}
