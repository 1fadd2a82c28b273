/*
 * Reports whether a call comes less than 500 ms after the previous call, using one static
 * timestamp shared by every caller in the process.
 */
package com.mivaro.mobile.ebuy.community.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6547, new Class[0], Boolean.TYPE);
        if (obj.isSupported) {
            return ((Boolean) obj.result).booleanValue();
        }
        boolean flag = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            flag = true;
        }
        // The timestamp is updated on every call. So after a long pause, calls at t, t+300 and
        // t+700 ms return false, true and true.
        lastClickTime = time;
        return flag;
    }
}
