/*
 * Process-wide static store for settings the host supplies: AppInfo objects keyed by appId with
 * one marked current, plus device id, environment, server URLs, client id, custom log directory
 * and two flags. The per-app getters look up the current appId in the map and fall back to null or
 * false when no id is current or it has no entry. So registerAppInfo, or setCurrentAppId with a
 * registered id, must come before them. Fields are plain statics with no synchronization, and the
 * Context parameters on several getters are not used by their bodies.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.DefaultConstants;
import com.mivaro.oneplayer.utils.PackageUtils;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 不变的业务参数
 */


public class GlobalConfig {

    private static String customLogDir;

    /**
     * 当前使用的appId
     */
    private static String currentAppId;
    /**
     * Holds every registered AppInfo; registering the same appId again replaces the entry, and
     * nothing here removes entries.
     */
    private static HashMap<String,AppInfo> appInfoMap = new HashMap<>();

    public static String getCurrentAppId() {
        return currentAppId;
    }

    /**
     * Does not check the map, so an unregistered id makes every per-app getter return null or
     * false.
     */
    public static void setCurrentAppId(String appId) {
        currentAppId = appId;
    }

    /**
     * 当前应用是否开启广告预加载
     */
    public static boolean isAdPreloadEnabled() {
        if (!TextUtils.isEmpty(currentAppId)){
            AppInfo appInfo = appInfoMap.get(currentAppId);
            if (appInfo != null) {
                LogUtils.error("appInfo: isAdPreloadEnable: " +appInfo.isAdPreloadEnable());
                return appInfo.isAdPreloadEnable();
            }
        }
        return false;
    }

    /**
     * 当前应用的广告场景
     */
    public static ArrayList<String> getScenes() {
        // Null either when no app matches or when the app's scenes were never set; the list is
        // returned by reference.
        if (!TextUtils.isEmpty(currentAppId)){
            AppInfo appInfo = appInfoMap.get(currentAppId);
            if (appInfo != null) {
                LogUtils.error("appInfo: getScenes: " +(appInfo.getScenes() != null ? appInfo.getScenes().size() : 0));
                return appInfo.getScenes();
            }
        }
        return null;
    }


    /**
     * 应用版本名
     */
    public static String getAppVerName() {
        if (TextUtils.isEmpty(currentAppId)) {
            return null;
        }
        AppInfo appInfo = appInfoMap.get(currentAppId);
        if (appInfo != null) {
            LogUtils.error("appInfo: getAppVerName: " + appInfo.getAppVerName());
            return appInfo.getAppVerName();
        }
        return null;
    }

    /**
     * 应用类型值
     */
    public static String getAppPlatform() {
        if (TextUtils.isEmpty(currentAppId)) {
            return null;
        }
        AppInfo appInfo = appInfoMap.get(currentAppId);
        if (appInfo != null) {
            return appInfo.getAppPlatform();
        }
        return null;
    }

    /**
     * appId 与appInfo对应，并设为当前appId
     */
    public static void registerAppInfo(AppInfo appInfo) {
        // A null AppInfo, or one with an empty appId, is ignored and the current id is kept.
        // Otherwise the newest registration becomes current: register A then B and the getters
        // read B; register A again and A is current with its entry replaced.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppId())) {
            currentAppId = appInfo.getAppId();
            appInfoMap.put(appInfo.getAppId(), appInfo);
        }
    }

    private static String clientId;

    private static String deviceId;

    /**
     * 设备id：优先使用已设置的值，其次为本地缓存、IMEI，最后随机生成UUID并缓存
     */
    public static String getDeviceId2(Context context) {
        // A value given to setDeviceId wins. The local variable below shadows this field, so an id
        // read or generated here is never stored in it, and later calls go back to preferences.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        final SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        String deviceId = preferences.getString("PREF_DEVICE_ID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The telephony id is tried only with the phone-state permission; an exception is logged
        // and, like a null result, falls through to a random UUID.
        if (PackageUtils.hasPermissions(context, "android.permission.READ_PHONE_STATE")) {
            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                LogUtils.error("getUuid:: " + e);
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }

        // commit writes synchronously whatever the source, so after the first call the stored
        // value is returned at the earlier check, and a generated UUID stays the same across
        // launches until preferences are cleared.
        PreferencesUtils.getEditor(context).putString("PREF_DEVICE_ID", deviceId).commit();
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        GlobalConfig.deviceId = deviceId;
    }

    /**
     * setEnvironment stores any string; the checks below compare case-sensitively, so a null or
     * unknown value makes all three false.
     */
    private static String environment = DefaultConstants.PRODUCTION;

    public static boolean isSitEnvironment() {
        return "sit".equals(environment);
    }

    public static boolean isPrdEnvironment() {
        return "prd".equals(environment);
    }

    public static boolean isXgEnvironment() {
        return "xg".equals(environment);
    }

    public static void setEnvironment(String environment) {
        GlobalConfig.environment = environment;
    }

    /**
     * 自定义日志目录。
     */
    public static String getCustomLogDir(Context context) {
        // The context is ignored; this is null until setCustomLogDir is called, and
        // DirectoryManager then falls back to its cache directory.
        return customLogDir;
    }

    public static void setCustomLogDir(String dir) {
        customLogDir = dir;
    }

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(currentAppId)) {
            return null;
        }
        AppInfo appInfo = appInfoMap.get(currentAppId);
        if (appInfo != null) {
            LogUtils.error("appInfo: getChannel: " + appInfo.getChannel());
            return appInfo.getChannel();
        }
        return null;
    }

    public static String getPlatform(Context context) {
        if (TextUtils.isEmpty(currentAppId)) {
            return null;
        }
        AppInfo appInfo = appInfoMap.get(currentAppId);
        if (appInfo != null) {
            LogUtils.error("appInfo: getPlatform: " + appInfo.getPlatform());
            return appInfo.getPlatform();
        }
        return null;
    }

    public static String getMipChannel() {
        if (TextUtils.isEmpty(currentAppId)) {
            return null;
        }
        AppInfo appInfo;
        appInfo = appInfoMap.get(currentAppId);
        if (appInfo != null) {
            LogUtils.error("appInfo: getMipChannel: " + appInfo.getMipChannel());
            return appInfo.getMipChannel();
        }
        return null;
    }

    private static String mainServerUrl;

    /**
     * Ignores the context and returns null until the matching setter has run; the same holds for
     * the backup and statistics URLs.
     */
    public static String getMainServerUrl(Context context) {
        return mainServerUrl;
    }

    public static void setMainServerUrl(String serverUrl) {
        mainServerUrl = serverUrl;
    }

    private static String backupServerUrl;

    public static String getBackupServerUrl(Context context) {
        return backupServerUrl;
    }

    public static void setBackupServerUrl(String serverUrl) {
        backupServerUrl = serverUrl;
    }

    private static String statServerUrl;

    public static String getStatServerUrl(Context context) {
        return statServerUrl;
    }

    public static void setStatServerUrl(String serverUrl) {
        statServerUrl = serverUrl;
    }

    public static String getClientIdValue() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        GlobalConfig.clientId = clientId;
    }


    /**
     * Starts true, so debug mode stays on unless the host turns it off.
     */
    private static boolean debugMode = true;

    public static void setDebugMode(boolean debugMode) {
        GlobalConfig.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return GlobalConfig.debugMode;
    }

    /**
     * Set once a play has been asked for.
     */
    private static boolean playRequested;

    public static void setPlayRequested(boolean requested) {
        GlobalConfig.playRequested = requested;
    }

    public static boolean isPlayRequested() {
        return playRequested;
    }

    /**
     * Keeps each environment's settings apart: empty for production, "_" plus the environment
     * name otherwise.
     */
    public static String getPreferenceSuffix() {
        // Example: environment "sit" gives "_sit", "prd" gives "", and a null environment gives
        // "_null".
        return isPrdEnvironment() ? "" : "_" + environment;
    }
}
