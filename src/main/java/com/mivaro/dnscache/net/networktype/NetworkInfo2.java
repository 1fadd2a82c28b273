/*
 * Reports the active network's type, carrier and a key for caching per network, all read through
 * the static context stored by init. Before init, or when a system service lookup fails, the
 * methods fall back to no network: -1, empty strings or false. ipType is the only instance state.
 * It starts as IPv4, is public and volatile so a write from another thread is seen by readers, and
 * getNetworkKey appends it to the network specifier.
 */
package com.mivaro.dnscache.net.networktype;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.dnscache.util.DnsUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 当前网络：类型、运营商和IP协议栈（IPv4/IPv6）。init 之前按无网络处理
 */
public final class NetworkInfo2 {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking; the context is static
     * and not held by the instance.
     */
    private static final NetworkInfo2 INSTANCE = new NetworkInfo2();
    private static Context appContext;

    /** 当前网络支持的IP协议，网络变化时重新检测 */
    public volatile DnsUtils.IpType ipType = DnsUtils.IpType.IPV4;

    private NetworkInfo2() {
    }

    public static void init(Context context) {
        // Stores the application context where one exists, so the static field does not keep a
        // shorter-lived context such as an activity alive.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkInfo2 getInstance() {
        return INSTANCE;
    }

    /**
     * Null before init, when the service is missing, or when the lookup throws; every caller
     * treats null as disconnected.
     */
    private static NetworkInfo activeNetwork() {
        if (appContext == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 网络类型：ConnectivityManager.TYPE_*，无网络为-1
     */
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A network that is attached but not yet connected also reports -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /**
     * 运营商（MCC+MNC），读不到为空串
     */
    public String getCarrier() {
        if (appContext == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            // getSimOperator gives the SIM operator code; null becomes an empty string.
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 网络标识：WiFi为"WIFI"，移动网络为制式加运营商，如"4G_46000"
     */
    public String getNetSpecifier() {
        String current = NetworkStatus.getCurrent();
        // WiFi and no network get no carrier suffix, because the carrier only describes mobile
        // links.
        if ("WIFI".equals(current) || TextUtils.isEmpty(current)) {
            return current;
        }
        return current + "_" + getCarrier();
    }

    /**
     * 缓存键：同一网络下解析的结果可以复用
     */
    public String getNetworkKey() {
        // On WiFi with IPv4 the key is "WIFI_IPV4"; with no network the specifier is empty and the
        // key is only the underscore and the type name.
        return getNetSpecifier() + "_" + ipType.name();
    }

    /**
     * 网络状态
     */
    public static final class NetworkStatus {

        private NetworkStatus() {
        }

        public static boolean isConnected() {
            NetworkInfo info = activeNetwork();
            return info != null && info.isConnected();
        }

        public static boolean isNetworkAvailable() {
            NetworkInfo info = activeNetwork();
            // Stricter than isConnected, because the network must also be reported available.
            return info != null && info.isAvailable() && info.isConnected();
        }

        /**
         * 当前网络制式：WIFI、2G、3G、4G、5G，无网络为空串
         */
        public static String getCurrent() {
            return getCurrent(activeNetwork());
        }

        /**
         * 给定网络的制式：WIFI、2G、3G、4G、5G，未连接为空串
         */
        public static String getCurrent(NetworkInfo info) {
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Any subtype not listed, including unknown ones, reports 3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "3G";
            }
        }

        /**
         * 本机的IPv4地址（非回环），没有为空串
         */
        public static String getLocalIp() {
            // If getNetworkInterfaces returns null, Collections.list throws and the method falls
            // through to the empty string.
            try {
                // Returns the first non-loopback IPv4 address in interface enumeration order, so a
                // device with only IPv6 gets an empty string.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                // 没有网卡
            }
            return "";
        }
    }
}
