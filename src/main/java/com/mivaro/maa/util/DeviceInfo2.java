/*
 * Static helpers that read network and app details from an Android Context. Each one turns a
 * failure into a default of false, NONE, 0 or an empty string, so callers get a value rather than
 * an exception. Network answers come from the active NetworkInfo fetched by activeNetwork.
 */
package com.mivaro.maa.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 设备和网络信息
 */
public final class DeviceInfo2 {

    /**
     * 网络类型
     */
    public static final class NetworkType {
        public static final String NONE = "NONE";
        public static final String WIFI = "WIFI";
        public static final String MOBILE_2G = "2G";
        public static final String MOBILE_3G = "3G";
        public static final String MOBILE_4G = "4G";
        public static final String MOBILE_5G = "5G";

        private NetworkType() {
        }
    }

    private DeviceInfo2() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // A missing service and any exception both yield null, which callers treat as no
            // network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline.
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，NetworkType 中的一个
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Only WiFi is matched by type; any other connected network is classified by its mobile
        // subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            // Every unlisted subtype, including the unknown value 0, reports 3G.
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    /**
     * WiFi信号强度（dBm），读不到为0
     */
    public static int getRssi(Context context) {
        try {
            // Uses the application context for the WiFi service; a null context or a failed lookup
            // gives 0.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // 0 is also returned when no connection info is available.
            return info == null ? 0 : info.getRssi();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        try {
            // The label comes from the app's own ApplicationInfo, and any failure gives an empty
            // string.
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data; a missing versionName becomes an empty
            // string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
