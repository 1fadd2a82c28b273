/*
 * Resolves string resources through the application and measures strings in a width where every
 * character above 127 counts twice; getStringLength adds countMultiByteChars to the plain length.
 */
package com.mivaro.mobile.ebuy.couponsearch.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.module.Module;

/**
 * 字符串工具类
 */
public class StringLengthUtil {
    /**
     * Patch redirect for PatchProxy; a supported result replaces each method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString5(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 7418, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        return Module.getApplication().getResources().getString(id);
    }

    public static int getStringLength(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 7419, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Null or empty counts as 0; e.g. "ab" plus one character above 127 gives 3 + 1 = 4.
        if (value == null || "".equals(value)) {
            return 0;
        }
        return value.length() + countMultiByteChars(value);
    }

    public static int countMultiByteChars(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 7420, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            // Casting to a signed byte and widening back leaves only 0 to 127 unchanged, so every
            // char above 127 is counted.
            if ((byte) c[i] != c[i]) {
                ++count;
            }
        }
        return count;
    }
}
