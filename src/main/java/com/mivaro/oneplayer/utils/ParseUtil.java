/*
 * Converts strings to int, long, float, double, boolean and Date, and floats to two-decimal text.
 * Parse errors are swallowed and replaced by a caller-supplied default or by null. Each
 * one-argument overload delegates to its two-argument form with a 0 or false default, so bad input
 * and a literal zero look the same to those callers. Each method defers to a Robust patch result
 * when PatchProxy reports one.
 */
package com.mivaro.oneplayer.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 做类型解析的工具类
 */
public class ParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将字符串解析成int
     *
     * @param str 字符串
     */
    public static int parseInt(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28307, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Example: parseInt("abc") and parseInt("0") both return 0.
        return parseInt(str, 0);
    }

    /**
     * 将字符串解析成int
     *
     * @param str        字符串
     * @param defaultNum 出错时返回的默认值
     */
    public static int parseInt(String str, int defaultNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(defaultNum)}, null, changeQuickRedirect, true, 28308, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // Integer.parseInt rejects null, surrounding spaces, decimals and values outside the
            // int range, so " 7", "12.5" and "3000000000" all fall through to defaultNum.
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defaultNum;
    }

    /**
     * 将字符串解析成long
     *
     * @param str 字符串
     */
    public static long parseLong(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28309, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // ClockSync relies on this 0 default to detect a failed time fetch.
        return parseLong(str, 0L);
    }

    /**
     * 将字符串解析成long
     *
     * @param str        字符串
     * @param defaultNum 出错时返回的默认值
     */
    public static long parseLong(String str, long defaultNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Long(defaultNum)}, null, changeQuickRedirect, true, 28310, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            // Same rules as parseInt but with the long range; "12345.67" fails here, which is why
            // ClockSync strips the fraction first.
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return defaultNum;
    }

    /**
     * 将字符串解析成float
     *
     * @param str 字符串
     */
    public static float parseFloat(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28311, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return parseFloat(str, 0f);
    }

    /**
     * 将字符串解析成float
     *
     * @param str        字符串
     * @param defaultNum 出错时返回的默认值
     */
    public static float parseFloat(String str, float defaultNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Float(defaultNum)}, null, changeQuickRedirect, true, 28312, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        try {
            // Float.parseFloat trims spaces and accepts forms such as "1e3", "NaN" and "Infinity",
            // so " 1.5 " gives 1.5; null throws and yields defaultNum.
            return Float.parseFloat(str);
        } catch (Exception e) {
        }
        return defaultNum;
    }

    /**
     * 将字符串解析成double
     *
     * @param str 字符串
     */
    public static double parseDouble(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28313, new Class[]{String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // The 0f default widens to 0.0.
        return parseDouble(str, 0f);
    }

    /**
     * 将字符串解析成double
     *
     * @param str        字符串
     * @param defaultNum 出错时返回的默认值
     */
    public static double parseDouble(String str, double defaultNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Double(defaultNum)}, null, changeQuickRedirect, true, 28314, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        try {
            // Follows the same accepted forms as parseFloat but at double precision.
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return defaultNum;
    }

    /**
     * 将字符串解析成boolean
     *
     * @param str 字符串
     */
    public static boolean parseBoolean(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28315, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return parseBoolean(str, false);
    }

    /**
     * 将字符串解析成boolean
     *
     * @param str        字符串
     * @param defaultVal 出错时返回的默认值
     */
    public static boolean parseBoolean(String str, boolean defaultVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Byte(defaultVal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28316, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case and false for
            // everything else, null included, without throwing.
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    /**
     * 字符串转日期
     *
     * @param source  待解析的字符串
     * @param pattern 日期格式, 例如"yyyy-MM-dd"
     */
    public static Date parseDate(String source, String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, pattern}, null, changeQuickRedirect, true, 28317, new Class[]{String.class, String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        DateFormat sdf = null;
        try {
            // SimpleDateFormat throws on a null or malformed pattern, such as one with an unquoted
            // letter it does not know; that case is logged and yields null.
            sdf = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtils.warn(e.toString());
            return null;
        }
        try {
            // Parsing is lenient by default, so a month field of 13 rolls into the following year,
            // and text after the matched prefix is ignored; a source that cannot be parsed from
            // the start, or is null, yields null.
            return sdf.parse(source);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 日期转字符串
     */
    public static String parseDateToString(Date date, String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, 28318, new Class[]{Date.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DateFormat sdf = null;
        try {
            // A fresh formatter per call means no SimpleDateFormat state is shared between
            // threads; it uses the default locale and time zone.
            sdf = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtils.warn(e.toString());
            return null;
        }
        try {
            // A null date throws inside format and yields null.
            return sdf.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析float保留两位小数
     */
    public static String parseFloatToStringWith2Digit(float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 28319, new Class[]{Float.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // new BigDecimal(float) keeps the exact binary value: 2.675f is stored as
            // 2.67499995..., so it rounds to 2.67, not 2.68.
            BigDecimal bd = new BigDecimal(f);
            BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            // The scale stays at 2, so trailing zeros remain: 3.1f gives "3.10".
            return bd1.toString();
        } catch (Exception e) {
            // NaN and infinite values make the BigDecimal constructor throw, so they come back as
            // "NaN" or "Infinity".
            return f + "";
        }
    }
}
