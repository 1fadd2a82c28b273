/*
 * Looks up string resources through the application object, so callers need no Context.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class ResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString(int strId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(strId)}, null, changeQuickRedirect, true, 11714, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An id that is not a string resource makes Resources.getString throw
        // Resources.NotFoundException, which is not caught here.
        return TransactionApplication.getApplication().getResources().getString(strId);
    }
}
