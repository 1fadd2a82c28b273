/*
 * Tests Build.MANUFACTURER against one maker name and builds a preinstall channel file path by
 * appending channelFileName to a directory read from a system property. getPreinstallChannelPath
 * relies on getSystemProperty, which calls the hidden SystemProperties.get(key, default) through
 * reflection. Each method first lets PatchProxy handle the call.
 */
package com.mivaro.mobile.channel;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class VivoChannelUtil {

    private static String channelFileName = "SNEbuy_channel.txt";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isVivo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2134, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "VIVO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getPreinstallChannelPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2135, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The property value is used as it stands and no separator is added, so it must end
            // with "/": a value of "/some/dir/" gives "/some/dir/SNEbuy_channel.txt".
            String preinstallPath = getSystemProperty("ro.preinstall.path", " /data/yzfswj/another/");
            // An empty value falls through to return "".
            if (!TextUtils.isEmpty(preinstallPath)) {
                return preinstallPath + channelFileName;
            }
        } catch (Exception e) {
            SuningLog.e("ro.preinstall.path", e);
        }
        return "";
    }

    /**
     * The reflective call passes "unknown" as the property fallback, so defaultValue comes back
     * only when the reflective call itself throws.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 2136, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = defaultValue;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class, String.class});
            result = (String)method.invoke(cls, new Object[]{key, "unknown"});
        } catch (Exception e) {
            SuningLog.e("getProperty", e);
        } catch (Throwable th) {
        }
        // Holds the reflected value, or defaultValue if an Exception (logged) or any other
        // Throwable (silently swallowed) stopped the call.
        return result;
    }
}
