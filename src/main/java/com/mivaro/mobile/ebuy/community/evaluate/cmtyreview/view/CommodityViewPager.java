/*
 * ViewPager whose touch handling and interception catch IllegalArgumentException thrown by the
 * base class and turn it into a not-handled result, so the event stream goes on instead of
 * crashing. Both overrides first let PatchProxy supply the result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>Title: CommodityViewPager</p>
 * <p>Description: 解决ViewPager容易出现的 pointerindex out of range和 ViewPager的onInterceptTouchEvent的异常
 *     </p>
 * */
public class CommodityViewPager extends ViewPager{

    public static ChangeQuickRedirect changeQuickRedirect;
    public CommodityViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    public CommodityViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6671, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // false tells the parent this event was not consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6672, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // false means the pager does not take the gesture, so the event continues to child
            // views.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.getMessage();
            return false;
        }
    }



}
