/*
 * Converts strings to float, long, Double and int without throwing. Null or empty text and text
 * the parser rejects both come back as zero, so callers cannot tell a real zero from bad input.
 * Each method first offers the call to PatchProxy and returns the patched result when one is
 * supplied.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3". "1e50" yields
     * Infinity rather than an error, while "abc" is caught and gives 0.0f.
     */
    public static float parsStringToFloat(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17708, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float value = 0.0f;
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            // The exception is dropped, so value keeps its initial zero.
            e.getMessage();
        }
        return value;
    }

    /**
     * Long.parseLong rejects whitespace, decimals such as "1.5" and out-of-range text such as
     * "9223372036854775808", and each of those returns 0.
     */
    public static long parsStringToLong(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17707, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long value = 0;
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Returns a boxed Double that is non-null on the unpatched path. PatchProxy is given
     * Double.class here, not a primitive type.
     */
    public static Double parsStringToDouble(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17709, new Class[]{String.class}, Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double value = 0.0d;
        if (TextUtils.isEmpty(text)) {
            return Double.valueOf(0.0d);
        }
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Integer.parseInt rejects " 7" and overflow such as "2147483648", returning 0 for both.
     */
    public static int parsStringToInt(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17710, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int value = 0;
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return value;
    }
}
