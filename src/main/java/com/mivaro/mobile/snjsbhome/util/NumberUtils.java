package com.mivaro.mobile.snjsbhome.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null, empty or unparsable input all return 0, so a real zero cannot be told apart from bad
     * input. For example, "1.5" gives 1.5f and "abc" gives 0.0f.
     */
    public static float parsStringToFloat(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17708, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float f = 0.0f;
        if (TextUtils.isEmpty(str)) {
            return 0.0f;
        }
        try {
            f = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return f;
    }

    /**
     * Text with a decimal point, such as "1.5", fails to parse and returns 0. So does text outside
     * the long range.
     */
    public static long parsStringToLong(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17707, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long j = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            j = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return j;
    }

    /**
     * This one returns a boxed Double, unlike its siblings. The body never returns null: empty or
     * unparsable input gives 0.0.
     */
    public static Double parsStringToDouble(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17709, new Class[]{String.class}, Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double d = 0.0d;
        if (TextUtils.isEmpty(str)) {
            return Double.valueOf(0.0d);
        }
        try {
            d = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return d;
    }

    /**
     * Values beyond the int range, such as "2147483648", return 0, as does "12.0".
     */
    public static int parsStringToInt(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17710, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return i;
    }
}
