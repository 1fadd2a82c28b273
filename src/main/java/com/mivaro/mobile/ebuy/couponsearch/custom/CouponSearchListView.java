/*
 * A ListView that asks its parent views not to intercept touches while a finger is down, so an
 * enclosing scrolling container cannot take over its drags, and that turns off over-scroll
 * effects.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponSearchListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 调用listview父类的构造函数
     */
    public CouponSearchListView(Context context) {
        super(context);
        // Each constructor ends with init so the over-scroll setting applies however the view is
        // created.
        init();
    }

    public CouponSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponSearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7157, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // From ACTION_DOWN until ACTION_UP the parents may not intercept the gesture; the request
        // is lifted on ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 当手指按下时
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP://当手指抬起时
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Scrolling and item handling are still left to ListView.
        return super.onTouchEvent(event);
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7158, new Class[0], Void.TYPE).isSupported)
            return;
        setOverScrollMode(OVER_SCROLL_NEVER);// 关闭越界滚动效果
    }
}
