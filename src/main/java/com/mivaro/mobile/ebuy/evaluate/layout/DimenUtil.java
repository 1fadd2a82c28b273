/*
 * Converts dp to pixels using the display density, and derives widths and paddings from an item
 * index with a threshold at index 5; it also supplies a random digit.
 */
package com.mivaro.mobile.ebuy.evaluate.layout;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * [类描述]:尺寸的转换
 *
 */
public class DimenUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int randomDigit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7541, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int max = 10;
        // Math.random() is below 1, so the result is 0 to 9.
        return (int) (Math.random() * max);
    }

    public static int adjustWidth(int index, int width, Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), new Integer(width), context}, null, changeQuickRedirect, true, 7543, new Class[]{Integer.TYPE, Integer.TYPE, Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // At index 5 or less the width loses 128 dp; at density 2.0 and width 1080 that is 1080 -
        // 256 = 824 px.
        return index <= 5 ? width-DimenUtil.dpToPx(context, 128) : width;
    }

    public static int getPaddingByIndex(int index, Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), context}, null, changeQuickRedirect, true, 7542, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Above index 5 the padding is 256 dp, otherwise 128 dp, both converted through dpToPx.
        return index > 5 ? DimenUtil.dpToPx(context, 128 * 2) : DimenUtil.dpToPx(context, 128);
    }

    /**
     * dp转为像素
     */

    public static int dpToPx(Context cxt, float dpValue) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cxt, new Float(dpValue)}, null, changeQuickRedirect, true, 7544, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {

            return (Integer) proxyResult.result;

        }

        float scale = cxt.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 5 dp at
        // density 2.75 gives 13.75 + 0.5, which becomes 14. The context must be non-null to read
        // the density.
        return (int) (dpValue * scale + 0.5f);

    }

}
