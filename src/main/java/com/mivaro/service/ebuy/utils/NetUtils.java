package com.mivaro.service.ebuy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mivaro.dnscache.net.networktype.NetworkInfo2;

/**
 * The device's active network: whether it is wifi (the active network and the wifi check are
 * snsdk's NetUtils'), its type and the mobile operator.
 */
public class NetUtils extends com.mivaro.mobile.ebuy.snsdk.util.NetUtils {

    private NetUtils() {
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G" or "" with no connection.
     */
    public static String getCurrentNetworkType(Context context) {
        return NetworkInfo2.NetworkStatus.getCurrent(getActiveNetwork(context));
    }

    /**
     * The name of the mobile operator, or "".
     */
    public static String getCurrentNetworkOprater(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
