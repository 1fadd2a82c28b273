/*
 * Static helpers for requesting a runtime permission, opening the dialer and reading the app
 * version. Each method offers its call to the Robust PatchProxy first and returns the patch's
 * result when isSupported is true. getAppVersion keeps its answer in a static cache shared across
 * the process.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;

public class RuntimeUtils {

    public static String emptyString = "";
    /**
     * Lazy cache for getAppVersion; an empty value means it is not yet resolved.
     */
    private static String appVersion = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * check target sdk permission compliance
     *
     * @param permission
     * @param requestCode
     */
    public static boolean requestPermissionIfNeeded(Activity context, String permission, int requestCode) {
        // Returns false only on API 23+ when the permission is not granted, after asking the
        // system for it; the user's answer then reaches the activity's onRequestPermissionsResult
        // with requestCode. A null permission, an older API, a granted permission or an exception
        // all return true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission, new Integer(requestCode)}, null, changeQuickRedirect, true, 24750, new Class[]{Activity.class, String.class, int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + ",requestCode = " + requestCode);
            if (permission == null) {
                return true;
            }
            try {
                //6.0以上才会有权限问题需要动态申请
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + " not granted!");
                        //没有权限，调用系统权限申请
                        SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + " need show request permission");
                        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
                        return false;
                    }
                }
            } catch (Exception e) {
                SuningLog.e("RuntimeUtils", "requestIfNeedPermission occurred exception");
            }
            return true;
        }
    }

    /**
     * Opens the dialer with the number filled in, without placing the call; a failure such as a
     * missing dialer app is logged and swallowed. A null phone becomes "tel:null".
     */
    public static void dialPhone(Context mContext, String phone) {
        if (PatchProxy.proxy(new Object[]{mContext, phone}, null, changeQuickRedirect, true, 24751, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        } catch (Exception e) {
            SuningLog.e("RuntimeUtils", "call occurred exception");
        }
    }

    /**
     * Resolved once through the chat service's context. While the service instance is null or the
     * version comes back empty, it returns "" and tries again on the next call.
     */
    public static String getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24752, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(appVersion) && YXBaseChatService.getInstance() != null) {
            appVersion = ChatUtils2.getVersion(YXBaseChatService.getInstance().getContext());
        }
        return appVersion;
    }
}
