/*
 * Tests Build.MANUFACTURER against one maker name and supplies a fixed path for a channel file,
 * without reading it.
 */
package com.mivaro.mobile.channel;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OppoChannelUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isOppo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2133, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Returns a constant with no patch redirect, and checks neither that the file exists nor that
     * isOppo holds.
     */
    public static String getChannelPath() {
        return "/data/etc/appchannel/SN_channel.txt";
    }
}
