/*
 * Tests Build.MANUFACTURER against one maker name and reads a channel path from a system property
 * by calling the hidden android.os.SystemProperties class through reflection. Both methods first
 * let PatchProxy handle the call.
 */
package com.mivaro.mobile.channel;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class HuaweiChannelUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHuawei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2131, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The comparison ignores case, so "Huawei" and "HUAWEI" both match, and a null
        // manufacturer gives false.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getChannelPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2132, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getProperty = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // Because get is static, reflection ignores the Class object passed as receiver; any
            // lookup or invocation failure is logged and "" is returned.
            return (String)getProperty.invoke(systemPropertiesClass, "ro.ebuy.channel.path");
        } catch (Exception e) {
            SuningLog.e("getChannelPath", e);
        }
        return "";
    }
}
