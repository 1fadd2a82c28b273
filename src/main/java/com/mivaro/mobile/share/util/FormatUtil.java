/*
 * Formats epoch milliseconds as month-day-time strings with Chinese month and day suffixes, in the
 * device's default time zone and locale.
 */
package com.mivaro.mobile.share.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDateToString(long milSecond) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 16849, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new SimpleDateFormat per call avoids sharing the non-thread-safe formatter; the
        // newline puts the date and the time on separate lines.
        return new SimpleDateFormat("MM月dd日\nHH:mm:ss").format(new Date(milSecond));
    }

    public static String getDateToString2(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 16850, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same as getDateToString but on one line and without seconds; getDateToString3 keeps the
        // seconds.
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(time));
    }

    public static String getDateToString3(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 16851, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date(time));
    }
}
