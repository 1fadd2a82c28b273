/*
 * Reduces a list of permission results to one flag that is true only when the list is non-empty
 * and every entry reports isGrant().
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.permission.PermissionResultModel;

import java.util.List;

public class PermissionGrantUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MODULE_CODE_WEBVIEW=10000;

    public static boolean isAllGranted(List<PermissionResultModel> results) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{results}, null, changeQuickRedirect, true, 19186, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A null or empty list counts as not granted, so an empty result set never reads as
        // success.
        if (results == null || results.isEmpty()) return false;
        boolean flag = true;

        int count = results.size();

        for (int i = 0; i < count; i++) {
            // Once one entry is denied, && short-circuits the remaining isGrant() calls, but the
            // loop still runs to the end of the list.
            flag = flag && results.get(i).isGrant();
        }
        return flag;
    }
}
