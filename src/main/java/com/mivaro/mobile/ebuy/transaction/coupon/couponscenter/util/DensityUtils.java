/*
 * Converts density-independent pixels to pixels using the application's display metrics, so
 * callers need no Context.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float dpToPx(float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 11705, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // At a density of 2.0, 10dp returns 20.0f. The result is a float and is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, TransactionApplication.getApplication().getResources().getDisplayMetrics());
    }
}
