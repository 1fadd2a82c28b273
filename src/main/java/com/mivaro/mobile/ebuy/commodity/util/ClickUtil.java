/*
 * Debounces taps using one static timestamp that every caller in the process shares. Each check
 * compares the clock with the previous check and then records the new time.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastClickTime;

    // A call within 500 ms of the previous one counts as a repeated click.
    public static boolean isFastDoubleClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4866, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean isRepeat = true;
        if (currentTimeMillis - lastClickTime >= 500) {
            isRepeat = false;
        }
        // This is stored on repeats too, so checks at 1000, 1400 and 1800 ms all count as repeats,
        // each measured from the one before.
        lastClickTime = currentTimeMillis;
        return isRepeat;
    }
}
