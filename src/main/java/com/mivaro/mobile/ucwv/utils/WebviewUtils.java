package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.module.Module;

/**
 * Helpers of the web pages: the application's strings and network state, and opening the
 * WeChat app that "weixin://" links ask for.
 */
public class WebviewUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WebviewUtils() {
    }

    public static String getString(int resId) {
        return Module.getApplication().getString(resId);
    }

    public static boolean isNetworkAvailable() {
        Context context = Module.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether an installed app can handle the intent.
     */
    public static boolean isInstall(Activity activity, Intent intent) {
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * Whether WeChat is installed, so that it can be woken with its launch intent.
     */
    public static boolean isTenMMClassEvoke(Activity activity) {
        return activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE) != null;
    }

    public static void awakenTenMM(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
