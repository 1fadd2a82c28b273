/*
 * A RelativeLayout whose onInterceptTouchEvent returns a stored flag: setting it to true makes the
 * layout take touch events away from its children and handle them itself, while false, the
 * default, lets children receive them normally.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class MyRelativeLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean interceptChildTouchEvent;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public boolean isInterceptChildTouchEvent() {
        return interceptChildTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true during a gesture, children get a cancel event and the rest of
        // that gesture goes to this layout's onTouchEvent.
        return interceptChildTouchEvent;
    }

    public void setInterceptChildTouchEvent(boolean interceptChildTouchEvent) {
        this.interceptChildTouchEvent = interceptChildTouchEvent;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
