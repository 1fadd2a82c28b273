package com.mivaro.mobile.yunxin.ui.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtils3 {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 0;

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    // ConnectivityManager's type of the active network (TYPE_WIFI, TYPE_MOBILE...), or NETWORK_NONE
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    // "wifi", "mobile" or "none"
    public static String getNetType(Context context) {
        int type = getNetworkType(context);
        if (type == NETWORK_NONE) {
            return "none";
        }
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
