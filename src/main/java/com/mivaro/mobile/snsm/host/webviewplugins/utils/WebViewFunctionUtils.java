/*
 * Checks whether an app op is allowed for this app by calling checkOp on the app-ops system
 * service through reflection. Any failure, such as a missing service, a missing method or a
 * non-numeric op string, yields false rather than an exception.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public final class WebViewFunctionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isContactPermissionGranted(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19209, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // The op code is passed as the decimal string "4"; isPermissionGranted parses it with
            // Integer.valueOf.
            return isPermissionGranted(context, "4");
        }
    }

    public static boolean isPermissionGranted(Context context, String op) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, op}, null, changeQuickRedirect, true, 19210, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            try {
                // "appops" is the Context.APP_OPS_SERVICE name.
                Object appOpsService = context.getSystemService("appops");
                if (appOpsService == null) {
                    return false;
                } else {
                    Method checkOpMethod = appOpsService.getClass().getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    if (checkOpMethod == null) {
                        return false;
                    } else {
                        // Outside a binder call, Binder.getCallingUid returns this process's own
                        // uid, so the check is for the app itself.
                        int mode = ((Integer) checkOpMethod.invoke(appOpsService, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue();
                        // Only mode 0, AppOpsManager.MODE_ALLOWED, counts as granted; every other
                        // mode returns false.
                        return mode == 0;
                    }
                }
            } catch (Exception e) {
                Log.i("Robin", "--isPermissionGranted--");
                SuningLog.e("WebViewFunctionUtils", e);
                return false;
            }
        }
    }
}
