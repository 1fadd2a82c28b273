/*
 * A ViewPager that takes a touch sequence from its children once the move is clearly horizontal,
 * measured from the point recorded at ACTION_DOWN. Otherwise ViewPager's own interception rules
 * apply.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MobileCollsitionViewpager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on ACTION_DOWN in isHorizontalDrag; later moves are measured against it.
     */
    private final PointF downPoint = new PointF();

    public MobileCollsitionViewpager(Context context) {
        super(context);
    }

    public MobileCollsitionViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4981, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isHorizontalDrag(event) || super.onInterceptTouchEvent(event);
    }

    private boolean isHorizontalDrag(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4982, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Down, up and every other action leave this false, so only a move can trigger
        // interception.
        boolean interceptMove = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.y = event.getY();
                downPoint.x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel must exceed 1.5 times vertical travel. With dx 30 and dy 15,
                // 30 > 22.5, so the pager intercepts. With dx 30 and dy 25, 30 < 37.5, so it does
                // not.
                if (Math.abs(event.getX() - downPoint.x) > (Math.abs(event.getY() - downPoint.y) * 1.5)) { // 手势方向为横向的,则由本控件拦截触摸事件
                    interceptMove = true;
                }
                break;
        }
        return interceptMove;
    }
}
