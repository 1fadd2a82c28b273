/*
 * ViewPager whose paging can be switched off with setScrollable, and which does not intercept a
 * rightward drag on its first page so that its parents can handle it. While disabled, it neither
 * intercepts nor consumes touches.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean scrollEnabled = true;//默认可以左右滑动

    public CouponViewPager( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    /**
     * Only the x of the last ACTION_DOWN is kept; each move is compared against it to detect a
     * rightward drag.
     */
    private float downX;
    private float moveX;
    /**
     * Returning false for a rightward move on item 0 leaves the gesture to the parent. For
     * example, down at x 100 and move to 140 on page 0 gives +40 and no interception, while the
     * same drag on page 1 goes to ViewPager's own logic.
     */
    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11743, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        if (scrollEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN :
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE :
                    moveX = event.getX();
                    if ((moveX - downX) > 0 && getCurrentItem() == 0) {//在首页向右滑动时，交给父控件处理。
                        return false;
                    }
                    break;

            }

            return super.onInterceptTouchEvent(event);
        } else {
            return false;//左右滑动不拦截
        }
    }

    /**
     * When paging is disabled, returning false means the pager does not consume the touch, so
     * drags do not page it.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11744, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;//左右滑动不拦截
        }
    }

    /**
     * Only sets the flag; it is read on the next touch event and does not change the current page.
     */
    public void setScrollable( boolean scrollEnable ) {
        this.scrollEnabled = scrollEnable;
    }

}
