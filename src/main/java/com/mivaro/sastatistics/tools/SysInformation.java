/*
 * Collects app, OS, network, SIM and hardware details for the statistics. Context readers go
 * through one lazily created instance; readers that need no context are static. Most readers catch
 * their own exceptions and turn null into an empty string, so callers get text even when a
 * permission, service or file is missing. Two helpers read /proc and /sys text files line by line
 * for the CPU and memory values.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息：应用、系统、网络、SIM卡、硬件。读不到的值返回空串
 */
public final class SysInformation {

    private static SysInformation instance;
    private final Context context;

    private SysInformation(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context fixes the instance for good, and later calls ignore their
     * argument. The application context is preferred so that a first-passed Activity is not held.
     * A null context throws NullPointerException, but only on the first call.
     */
    public static synchronized SysInformation getInstance(Context context) {
        if (instance == null) {
            instance = new SysInformation(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * SIM卡信息
     */
    public static class SimInfo {
        /**
         * Fields start as empty strings, so a failed or unpermitted read leaves "" rather than
         * null.
         */
        public String carrierName = "";
        public String imsi = "";
        public String iccId = "";
    }

    public String getAppName() {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName maps to "", the same as a NameNotFoundException.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public SimInfo getSimInfo() {
        SimInfo simInfo = new SimInfo();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simInfo.carrierName = nonNull(tm.getSimOperatorName());
                // The reads run in order, so an exception at getSubscriberId keeps carrierName but
                // leaves imsi and iccId as "".
                simInfo.imsi = nonNull(tm.getSubscriberId());
                simInfo.iccId = nonNull(tm.getSimSerialNumber());
            }
        } catch (Exception e) {
            // 无权限
        }
        return simInfo;
    }

    /**
     * 网络类型：WIFI、2G、3G、4G、5G，无网络为空串
     */
    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Only TYPE_WIFI maps to "WIFI"; any other connected type, ethernet included, falls
            // through to the mobile subtype switch.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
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
                // Any subtype not listed, such as NETWORK_TYPE_UNKNOWN (0) or the HSPA family,
                // lands here as "3G".
                default:
                    return "3G";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 屏幕分辨率，宽*高
     */
    public String getScreenResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getAndroidId() {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * CPU型号，读 /proc/cpuinfo 的 Hardware 行，没有则用 Build.HARDWARE
     */
    public static String getCpuInfo() {
        // A line such as "Hardware : ABC123" yields "ABC123"; if cpuinfo has no such line,
        // Build.HARDWARE is used.
        String hardware = readProcLine("/proc/cpuinfo", "Hardware");
        return TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;
    }

    /**
     * CPU最高频率（KHz）
     */
    public static String getCpuFreq() {
        // Returns the first line trimmed, e.g. "2841600" for about 2.84 GHz, or "" when the file
        // can't be read.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * 内存大小（kB）
     */
    public static String getRamSize() {
        String total = readProcLine("/proc/meminfo", "MemTotal");
        // From "MemTotal:  3882276 kB", readProcLine returns "3882276 kB", and removing the unit
        // leaves "3882276"; a missing line yields "".
        return total.replace("kB", "").trim();
    }

    /**
     * 机身存储大小（字节）
     */
    public static String getRomSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // The total size of the data partition in bytes (block count times block size), not
            // the free space.
            return String.valueOf(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reports whether the wifi radio is switched on, not whether it is connected.
     */
    public boolean isWifiEnabled2() {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm != null && wm.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * wlan0 网卡的MAC地址
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts, compared case-insensitively; if none
                // exists, the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A null hardware address ends the search with "" instead of checking further
                // interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte as unsigned, so 0xA5 gives "A5:". Six bytes give 18
                    // characters, and the trailing colon removed below leaves 17, such as
                    // "A5:01:2B:3C:4D:5E".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // 无网卡
        }
        return "";
    }

    /**
     * 所有卡槽的IMEI，逗号分隔
     */
    @SuppressLint("MissingPermission")
    public String getAllImei() {
        StringBuilder sb = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The null check sits in the loop condition, so no TelephonyManager means no
            // iterations and "". Empty slots are skipped, so with only the second of two slots
            // filled the result is that IMEI alone, with no leading comma.
            for (int slot = 0; tm != null && slot < tm.getPhoneCount(); slot++) {
                String imei = tm.getImei(slot);
                if (!TextUtils.isEmpty(imei)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(imei);
                }
            }
        } catch (Exception e) {
            // 无权限
        }
        return sb.toString();
    }

    /**
     * 当前连接WiFi的BSSID（网关MAC）
     */
    public String getGatewayMacAddress() {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? "" : nonNull(info.getBSSID());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reads only the default slot's IMEI, while getAllImei walks every slot.
            return tm == null ? "" : nonNull(tm.getImei());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备标识：IMEI读不到时用 ANDROID_ID
     */
    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Falls through to ANDROID_ID both when this id is null or empty and when the read
            // throws. getAndroidId itself returns "" on failure, so the result is never null.
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            // 无权限
        }
        return getAndroidId();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String readProcLine(String file, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matches by prefix on the first line that starts with key. A matching line with
                // no colon returns "" at once rather than reading on.
                if (line.startsWith(key)) {
                    int index = line.indexOf(':');
                    return index < 0 ? "" : line.substring(index + 1).trim();
                }
            }
        } catch (Exception e) {
            // 文件不可读
        }
        return "";
    }

    private static String readFirstLine(String file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
