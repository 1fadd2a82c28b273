/*
 * Resolves string and string-array resources through the Resources of the application returned by
 * TransactionApplication.getApplication(), so callers need no Context of their own. Each lookup
 * first lets PatchProxy supply the result instead.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

/**
 * 交易中用的字符串工具类
 */
public class TSStringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the resource text as it is stored. An id that does not name a string resource makes
     * Resources throw Resources.NotFoundException.
     */
    public static String getString(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 11281, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TransactionApplication.getApplication().getResources().getString(resId);
    }

    /**
     * formatArgs fill the format specifiers in the resource as String.format does. For example,
     * "%1$d items" with 3 gives "3 items".
     */
    public static String getString(int resId, Object... formatArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, 11282, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TransactionApplication.getApplication().getResources().getString(resId, formatArgs);
    }

    /**
     * Returns the array for a string-array resource id, in the order the resource lists it.
     */
    public static String[] getStringArray(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 11283, new Class[]{Integer.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        return TransactionApplication.getApplication().getResources().getStringArray(resId);
    }
}
