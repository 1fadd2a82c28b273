/*
 * Answers network questions using the application context saved in onApplicationCreate. The active
 * NetworkInfo from NetUtils decides availability and type. NetworkInfo2 supplies the generation
 * name and the local IP. WifiManager supplies the SSID and MAC. Until onApplicationCreate runs the
 * context is null, and then the SSID and MAC getters return "".
 */
package com.mivaro.service.ebuy.service.system;

import android.content.Context;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.util.Locale;

/**
 * Tells the state of the device's network connection.
 */
public class NetConnectService implements SuningService {

    /** No connection. */
    public static final int NETWORK_TYPE_NONE = 0;
    /** A mobile (cellular) connection. */
    public static final int NETWORK_TYPE_MOBILE = 2;
    /** A wifi connection. */
    public static final int NETWORK_TYPE_WIFI = 3;

    private Context mContext;

    @Override
    public void onApplicationCreate(SNApplication application) {
        // The getters below all read this context, so they depend on this call having happened
        // first.
        mContext = application.getApplication();
    }

    @Override
    public void onApplicationExit(SNApplication application) {
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {
    }

    /**
     * This service has no actions.
     */
    @Override
    public boolean serve(Context context, String action, Bundle params, CallbackContext callbackContext) {
        return false;
    }

    private NetworkInfo getActiveNetworkInfo() {
        return NetUtils.getActiveNetwork(mContext);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * One of NETWORK_TYPE_NONE, NETWORK_TYPE_MOBILE and NETWORK_TYPE_WIFI.
     */
    public int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Any connected type other than wifi, such as ethernet, is reported as
        // NETWORK_TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_TYPE_WIFI : NETWORK_TYPE_MOBILE;
    }

    /**
     * "wifi", "2g", "3g", "4g" or "5g", or "" with no connection.
     */
    public String getMobileNetType() {
        // Lower-cased with Locale.US so the result does not depend on the device language; the
        // Turkish dotless i is one case this avoids.
        return NetworkInfo2.NetworkStatus.getCurrent(getActiveNetworkInfo()).toLowerCase(Locale.US);
    }

    private WifiInfo getWifiInfo() {
        if (mContext == null) {
            return null;
        }
        WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or missing connection info makes both wifi getters return "".
        return wm == null ? null : wm.getConnectionInfo();
    }

    public String getWifiSSID() {
        WifiInfo info = getWifiInfo();
        // Android reports an SSID that is UTF-8 text inside double quotes, so "\"home\"" becomes
        // home. Every quote character is removed, including any inside the name.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public String getMacAddress() {
        WifiInfo info = getWifiInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The first IPv4 address of the device that is not a loopback one, or "".
     */
    public String getIpAddress() {
        return NetworkInfo2.NetworkStatus.getLocalIp();
    }
}
