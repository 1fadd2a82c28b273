/*
 * Reports runtime permission state and the app's own version name and code. Lookup failures become
 * fallback values ("" or -1) instead of exceptions. Each method defers to a Robust patch result
 * when PatchProxy reports one.
 */
package com.mivaro.oneplayer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 获取应用包信息的工具类
 */
public class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查某种权限
     */
    public static boolean hasPermissions(Context appContext, String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appContext, permissions}, null, changeQuickRedirect, true, 28304, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Below API 23 permissions are granted at install time, so no check is made and every
        // request reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android Version < M
            Log.w("app", "hasPermissions: API version < M, returning true by default");

            return true;
        }

        boolean allGranted = true;
        // Stops at the first denied permission; an empty or zero-length argument list leaves
        // allGranted true.
        for (String p : permissions) {
            boolean result = ContextCompat.checkSelfPermission(appContext, p) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                allGranted = false;
                break;
            }
        }

        return allGranted;
    }

    /**
     * 获取客户端版本
     */
    public static String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28305, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            PackageManager manager = context.getPackageManager();
            // Flags 0 request only the basic PackageInfo, which already carries versionName and
            // versionCode for the app's own package.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            // An empty string marks a failed lookup; a package that declares no versionName
            // returns null from the line above instead.
            return "";
        }
    }

    /**
     * 获取客户端 VersionCode
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28306, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            // -1 marks a failed lookup, distinct from any version code the app declares.
            return -1;
        }
    }
}
