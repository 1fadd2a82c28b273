/*
 * Reports the current display width in pixels from the context's resources.
 */
package com.mivaro.mobile.yunxin.commonutil;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22321, new Class[]{Context.class}, Integer.TYPE);
        // Returns 0 for a null context; otherwise the width is read from the display metrics
        // afresh on every call.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
