/*
 * Static helpers for this app's package and other installed packages. They check whether the app
 * or an activity is at the top of the running task list, launch the system installer for an APK
 * file, read version code and name from the package manager, and compare dotted version strings.
 * The version lookups all go through getPackageInfo2, which turns any lookup error into null;
 * callers then map that null to -1 or "-1". Every method first offers the call to the patch proxy
 * and returns the redirected result when one is supported.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.List;

public class ApkUtils
{
    /**
     * Shared patch hook; a supported redirect replaces the body of any method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static boolean isAppOnForeground(Context context)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20339, new Class[]{Context.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isOnForeground = false;
        // Checks whether the top task of the device belongs to this app
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, and its top activity's package is
        // compared with this app's package. A null or empty list leaves the result false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (null != tasks && tasks.size() > 0) {
            SuningLog.i(context,"top Activity package = " + tasks.get(0).topActivity.getPackageName());
            if (context.getPackageName().equals(tasks.get(0).topActivity.getPackageName()))
                isOnForeground = true;

        }
        return isOnForeground;
    }
    
    public static boolean isActivityOnTop(Activity activity)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20340, new Class[]{Activity.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isOnTop = false;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (null != tasks && tasks.size() > 0) {
            String acname = tasks.get(0).topActivity.getClassName();
            SuningLog.i(activity,"top Activity name = " + acname);

            // The parent is also checked, so an activity hosted inside a container activity counts
            // as on top when the host's class is the top one.
            Activity activityParent = activity.getParent();

            // The match is by fully qualified class name, so any instance of the same class
            // matches.
            if (activity.getClass().getName().equals(acname)) {
                isOnTop= true;
            } else if (activityParent != null && activityParent.getClass().getName().equals(acname)) {
                isOnTop = true;
            }

        }
        return isOnTop;
    }
    
    /**
     * 安装应用
     * @param context
     * @param apkFile
     */
    public static void installApk(Context context, File apkFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, apkFile}, null, changeQuickRedirect, true, 20341, new Class[]{Context.class, File.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A null context or file does nothing.
        if ((context == null) || (apkFile == null)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String authority = context.getPackageName();
            // From API 24 the file is shared through a FileProvider whose authority is this
            // package name plus ".fileprovider". That provider must be declared with a path that
            // covers apkFile, otherwise getUriForFile throws IllegalArgumentException, which the
            // catch below does not handle.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri fileUri = FileProvider.getUriForFile(context, authority + ".fileprovider", apkFile);
                // Lets the installer read the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // Older releases take a plain file URI; NEW_TASK allows starting the intent from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Display a message indicating that there is no activity to open this item.
            Toast.makeText(context, "No activity found to open this attachment.",
                    Toast.LENGTH_LONG).show();
        }
    }
    
    public static int getCurrentVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20350, new Class[]{Context.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context,String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20351, new Class[]{Context.class, String.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null or empty name gives -1 without querying the package manager; a package that is
        // not installed also gives -1.
        if(TextUtils.isEmpty(packageName))
            return -1;
        PackageInfo packageInfo = getPackageInfo2(context, packageName);
        if(packageInfo!=null)
            return packageInfo.versionCode;
        return -1;
    }

    public static String getCurrentVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20352, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 获取apk版本名称
     * @param context
     * @param packageName
     * @return
     */
    public static String getVersionName(Context context, String packageName){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20353, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same guard as getVersionCode, but the sentinel is the string "-1". An installed package
        // whose versionName is null returns null, not "-1".
        if(packageName!=null&&!"".equals(packageName)){
            PackageInfo packageInfo = getPackageInfo2(context, packageName);
            if(packageInfo!=null)
                return packageInfo.versionName;
        }
        return "-1";
    }

    /**
     * 获取包信息，出错时返回null
     * @param context
     * @param packageName
     * @return
     */
    public static PackageInfo getPackageInfo2(Context context,
                                              String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20354, new Class[]{Context.class, String.class}, PackageInfo.class);
        if (proxy.isSupported) {
            return (PackageInfo) proxy.result;
        }
        // 获取packagemanager的实例
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 requests only the basic package record. NameNotFoundException for a missing
            // package, like any other exception, is logged and yields null.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            SuningLog.e("APKUtils", e);
        }
        return packageInfo;
    }

    /**
     * 版本比较
     * @param current
     * @param latest
     * @return: 0：current=latest
     * 1: current>latest
     * -1:current<latest
     * -2:error
     */
    public static int compareVersion(String current, String latest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{current, latest}, null, changeQuickRedirect, true, 20358, new Class[]{String.class, String.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(latest)) {
            return -2;//不可用
        }
        // Identical strings return 0 early, even non-numeric ones such as "beta", which would
        // otherwise fail parsing and give -2.
        if (current.equals(latest)) {
            return 0;
        }
        int diff = 0 ;

        try {
            // Segments split on literal dots are compared as numbers, pair by pair, up to the
            // shorter length. For "1.10" vs "1.9", index 1 gives 10-9=1, so the result is 1.
            String[] currentArr = current.split("\\.");
            String[] latestArr = latest.split("\\.");
            int length = Math.min(currentArr.length, latestArr.length);
            int i;
            for (i = 0; i < length; i++) {
                diff = Integer.parseInt(currentArr[i]) - Integer.parseInt(latestArr[i]);
                if (diff != 0) {
                    break;
                }
            }

            // With no difference in the shared segments, i equals the shorter length, and any
            // nonzero extra segment decides: "1.2.0" vs "1.2" gives 0, and "1.2.1" vs "1.2" gives
            // 1.
            if (diff == 0) {
                //先判断currentArr多出的位是否是非0，然后再判断latestArr多出的位是否是非0
                for (int j = i; j < currentArr.length; j++) {
                    if (Integer.parseInt(currentArr[j]) > 0) {
                        return 1;
                    }
                }

                for (int j = i; j < latestArr.length; j++) {
                    if (Integer.parseInt(latestArr[j]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            // Any segment that does not parse as an int, e.g. "1.2a" or the empty piece in "1..2",
            // lands here and gives -2.
            SuningLog.e("ApkUtil", e);
            return -2;
        }
    }
}
