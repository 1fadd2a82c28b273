/*
 * Static string checks for null, empty and the literal text null. Each method first hands its
 * argument to the Robust PatchProxy under its own id and returns the patch's value when
 * isSupported is set; otherwise isEmptyOrNullString and isNotEmpty both build on isEmpty, which
 * defers to Android's TextUtils.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 此类用来写字符串有关操作
 */
public class StringUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class; what it holds decides whether a patch
     * replaces a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断字符串是否为空或者等于null字符串
     *
     * @param str
     * @return
     */
    public static boolean isEmptyOrNullString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12181, new Class[]{String.class}, Boolean.TYPE);
        // True for null, "", "null" or "NULL"; a mixed-case value such as "Null" is not matched
        // because equals is case-sensitive.
        return result.isSupported ? (boolean) result.result : StringUtils.isEmpty(str) || "null".equals(str) || "NULL".equals(str);
    }

    public static boolean isNotEmpty(String cs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 12182, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? (boolean) result.result : !isEmpty(cs);
    }

    public static boolean isEmpty(String cs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 12183, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? (boolean) result.result : TextUtils.isEmpty(cs);
    }
}
