/*
 * Looks up string resources through the application held by LoginApplication, so no Context is
 * needed. LoginApplication.getInstance() and its app instance must be available when these methods
 * are called. getString6 delegates to getString and has no patch hook of its own.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;

public class ResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 8538, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An unknown resId makes Resources.getString throw NotFoundException, which is not caught
        // here.
        return LoginApplication.getInstance().getAppInstance().getResources().getString(resId);
    }

    /**
     * The same string as getString, for the callers that ask for it under this name.
     */
    public static String getString6(int resId) {
        return getString(resId);
    }

}
