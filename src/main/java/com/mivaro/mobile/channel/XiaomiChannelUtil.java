/*
 * Tests Build.MANUFACTURER against one maker name and asks a vendor framework class, loaded by
 * reflection, for the channel path. On devices without that class the lookup fails, the error is
 * logged, and "" is returned.
 */
package com.mivaro.mobile.channel;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class XiaomiChannelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isXiaomi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2138, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * callFrom is handed unchanged to the reflected getMiuiChannelPath(String), and also to
     * PatchProxy as its only argument.
     */
    public static String getChannelPath(String callFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callFrom}, null, changeQuickRedirect, true, 2140, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Class<?> initClazz = Class.forName("miui.os.MiuiInit");
            Method initMethod = initClazz.getMethod("getMiuiChannelPath", String.class);
            // The null receiver requires a static method; any reflective failure, including a
            // non-static target, ends up in the catch below.
            return (String)initMethod.invoke(null, callFrom);
        } catch (Exception e) {
            SuningLog.e("getChannelPath", e);
        }
        return "";
    }
}
