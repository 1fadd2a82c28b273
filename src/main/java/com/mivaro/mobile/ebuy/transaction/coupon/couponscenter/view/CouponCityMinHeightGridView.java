/*
 * GridView that measures as usual and then raises its height to at least 100dp, keeping the
 * measured width.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.DensityUtils;

public class CouponCityMinHeightGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponCityMinHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponCityMinHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after super.onMeasure so that getMeasuredHeight holds the normal result. A grid
     * measured at 60dp becomes 100dp, while one at 240dp keeps 240dp. The minimum applies even
     * under an exact, smaller height spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11742, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realHeight = Math.max((int) DensityUtils.dpToPx(100f), getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), realHeight);
    }
}
