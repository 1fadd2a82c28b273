/*
 * Reads the active network from ConnectivityManager and reduces it to two questions: connected or
 * not, and mobile or other. A null context or a missing service counts as no network.
 * getNetworkType checks mobile first and then any other connected type, and getNetworkState turns
 * that result into the statistics name.
 */
package com.mivaro.oneplayer.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The device's network state as the player reports it.
 */
public class NetworkUtils {
    public static final String USER_AGENT = "OnePlayer/Android";

    /** getNetworkType: no network */
    public static final int TYPE_NONE = -1;
    /** getNetworkType: a mobile network */
    public static final int TYPE_MOBILE = 0;
    /** getNetworkType: wifi (or any other non-mobile network) */
    public static final int TYPE_WIFI = 1;

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Gives exactly the same result as isNetAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetAvailable(context);
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Any connected type other than mobile counts here, so an ethernet connection also reports
        // as wifi.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The active network is queried once per check; with no connection both checks fail and the
     * result is TYPE_NONE.
     */
    public static int getNetworkType(Context context) {
        if (isMobileNetwork(context)) {
            return TYPE_MOBILE;
        }
        if (isWifiNetwork(context)) {
            return TYPE_WIFI;
        }
        return TYPE_NONE;
    }

    /**
     * The network name for the statistics: "wifi", "mobile" or "none".
     */
    public static String getNetworkState(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    /**
     * Returns an empty string, never null, when the service, the connection info or the address is
     * missing; a null context fails at getApplicationContext and lands in the catch.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
