/*
 * Converts density-independent pixels to whole pixels using the context's display density.
 */
package com.mivaro.mobile.yunxin.commonutil;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rounds by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px; with
     * a null context the dp value is only truncated, so 10.7 gives 10.
     */
    public static int dp2px(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 22314, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context == null ? (int) dp : (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
