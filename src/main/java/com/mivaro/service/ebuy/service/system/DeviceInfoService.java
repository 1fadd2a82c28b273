/*
 * Gathers device and app facts once and keeps them in fields for later getters.
 * onApplicationCreate reads display metrics, a device id, the package version, stored settings and
 * two channel ids, where the preinstall channel comes from a JSON file whose path vendor channel
 * utilities may replace. The APK channel comes from FunctionUtils, after its temp file is cleared
 * on the first launch of a version. The first-launch flags compare a stored version code with the
 * current one and are cleared by onApplicationExit or onMainActivityFinish. Most methods first ask
 * PatchProxy whether a patch handles the call and, if so, return its result instead.
 */
package com.mivaro.service.ebuy.service.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.channel.HuaweiChannelUtil;
import com.mivaro.mobile.channel.OppoChannelUtil;
import com.mivaro.mobile.channel.VivoChannelUtil;
import com.mivaro.mobile.channel.XiaomiChannelUtil;
import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.foldingscreen.FoldingScreenUtil;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceInfoService implements SuningService {

    /**
     * 手机型号
     */
    public static final String MODEL = Build.MODEL;

    /**
     * 手机系统版本号
     */
    public static final String SYS_VERSION = Build.VERSION.RELEASE;

    /**
     * Image mode values. IM_HIGH_QUALITY is the stored default, and setImageMode turns any value
     * above IM_NORMAL_QUALITY into IM_HIGH_QUALITY.
     */
    public static final int IM_SMART_WIFI = 1;
    public static final int IM_SMART_MOBILE_DATA = 2;
    public static final int IM_HIGH_QUALITY = 3;
    public static final int IM_NORMAL_QUALITY = 4;

    /**
     * Static switch that makes isWide apply its width test to any folding screen, even when
     * isSamsungFold is false.
     */
    public static boolean mIsImitateMatxX;

    /**
     * Shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * versionCode
     */
    public int versionCode;

    /**
     * deviceID
     */
    public String deviceId;
    /**
     * Filled by readApkChanel during onApplicationCreate; stays "" until then.
     */
    public String channelID = "";
    /**
     * Default preinstall channel file read by readPreChanel when no vendor utility supplies a
     * non-empty path.
     */
    String LOCAL_CHANNEL_PATH = "system/etc/snebuy/SNEbuy_channel_config";

    public String channelName = "";

    /**
     * versionName
     */
    public String versionName;

    /**
     * versionNameDM 去了.的版本号
     */
    public String versionNameDM;
    /**
     * pre Channel
     */
    public String preChannelID = "";
    /**
     * Both preChannel fields stay "" when the config file is missing, empty or not valid JSON.
     */
    public String preChannelName = "";
    private static final String KEY_IS_VOICE_ENABLED = "is_voice_enabled";
    private static final String KEY_IS_VIBRATE_ENABLED = "is_vibrate_enabled";

    /**
     * Set in onApplicationCreate from the stored version code; both flags are cleared by
     * onApplicationExit and onMainActivityFinish.
     */
    private boolean isFirstEnterApp;
    private boolean isFirstInstall;

    private static final String KEY_LATEST_VERSION_CODE = "latest_version_code";
    private final static int ROOT_STATE_ACTIVE = 1;
    private final static int ROOT_STATE_INACTIVE = 0;
    private final static int ROOT_STATE_UNKNOWN = -1;
    /**
     * Cache for isRootSystem, so the file checks run at most once per instance.
     */
    private int rootState = ROOT_STATE_UNKNOWN;//root状态， -1 未知，1 活跃， 0未活跃

    /**
     * Refreshed by getScreenWidth and getScreenHeight; getScreenWidth may store half the real
     * width.
     */
    private int screenWidth;
    private int screenHeight;
    public int densityDpi;
    public float density;
    /**
     * Filled lazily by getPhoneNumber(Context).
     */
    private String phoneNumber = "";
    private boolean isVoiceEnabled;
    private boolean isVibrateEnabled;

    private static final String KEY_IMAGE_MODE = "image_mode";
    private int imageMode;

    @Override
    public void onApplicationCreate(SNApplication application) {
        // A patched implementation, when present, replaces this whole method.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 31221, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        Context applicationContext = application.getApplication();
        // 读取手机分辨率
        if (applicationContext.getResources() != null) {
            DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
            if (dm != null) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                densityDpi = dm.densityDpi;
                density = dm.density;
            }
        }

        // deviceid
        deviceId = DeviceInfoService.getCompatDeviceId(applicationContext);
        // 版本名
        try {
            // On NameNotFoundException versionCode becomes -1 and versionName "0.00", and
            // versionNameDM keeps its earlier value. With a name such as "9.5.2", versionNameDM
            // becomes "952".
            versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            versionNameDM = versionName.replaceAll("\\.", "");
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
            versionCode = -1;
            versionName = "0.00";
        }

        // Stored values are read with defaults: high quality images, voice and vibrate on, and -1
        // when no version code has been saved yet.
        imageMode = (Integer) SuningSP.getInstance().getPreferencesVal(KEY_IMAGE_MODE, IM_HIGH_QUALITY);
        isVoiceEnabled = (Boolean) SuningSP.getInstance().getPreferencesVal(KEY_IS_VOICE_ENABLED, true);
        isVibrateEnabled = (Boolean) SuningSP.getInstance().getPreferencesVal(KEY_IS_VIBRATE_ENABLED, true);
        int latestVersionCode = (Integer) SuningSP.getInstance().getPreferencesVal(KEY_LATEST_VERSION_CODE, -1);
        // Trace: stored -1 gives isFirstInstall and isFirstEnterApp both true; stored 120 with
        // versionCode 120 gives both false; stored 119 with 120 gives isFirstInstall false and
        // isFirstEnterApp true.
        isFirstInstall = (latestVersionCode == -1);
        isFirstEnterApp = !(latestVersionCode != -1 && latestVersionCode == versionCode);
        if (isFirstEnterApp) {
            // Saving the current code makes the next launch of the same version see
            // isFirstEnterApp false.
            SuningSP.getInstance().putPreferencesVal(KEY_LATEST_VERSION_CODE, versionCode);
        }

        // 渠道号
        readPreChanel(applicationContext);
        // Must run after isFirstEnterApp is set, since readApkChanel uses it to decide whether to
        // delete the channel temp file.
        readApkChanel(applicationContext);

    }

    /**
     * File name and JSON keys; readPreChanel uses only the two keys.
     */
    String CONFIG_CHANNEL = "config_channel.txt";
    String CHANNEL_ID = "CHANNEL_ID";
    String CHANNEL_NAME = "CHANNEL_NAME";

    private void readPreChanel(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31222, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vendor checks run in order and each non-empty path replaces the one before, so if
        // several utilities match, the last one wins.
        String channelConfigPath = LOCAL_CHANNEL_PATH;
        if (XiaomiChannelUtil.isXiaomi()) {
            String path = XiaomiChannelUtil.getChannelPath(context.getPackageName());
            if (!TextUtils.isEmpty(path)) {
                channelConfigPath = path;
            }
        }
        if (HuaweiChannelUtil.isHuawei()) {
            String path = HuaweiChannelUtil.getChannelPath();
            if (!TextUtils.isEmpty(path)) {
                channelConfigPath = path;
            }
        }
        if (OppoChannelUtil.isOppo()) {
            String path = OppoChannelUtil.getChannelPath();
            if (!TextUtils.isEmpty(path)) {
                channelConfigPath = path;
            }
        }
        if (VivoChannelUtil.isVivo()) {
            String path = VivoChannelUtil.getPreinstallChannelPath();
            if (!TextUtils.isEmpty(path)) {
                channelConfigPath = path;
            }
        }

        // optString yields "" for absent keys, so a file missing a key leaves that field empty and
        // no exception is thrown.
        try {
            String readContent = readROMFile(channelConfigPath, context);
            if (!TextUtils.isEmpty(readContent)) {
                String jsonStr = new String(readContent.getBytes(), "utf-8");
                JSONObject json = new JSONObject(jsonStr);
                preChannelID = json.optString(CHANNEL_ID);
                preChannelName = json.optString(CHANNEL_NAME);
            }
        } catch (Exception e) {
            SuningLog.e("PreChannel", e);
        }
    }

    private void readApkChanel(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31223, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only on the first launch of this version code is the temp file removed, before
        // FunctionUtils reads the ids.
        if (isFirstEnterApp) {
            FunctionUtils.delChannelTmpFile(context);
        }
        channelID = FunctionUtils.getChannelId(context);
        channelName = FunctionUtils.getChannelName(context);
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {

    }

    @Override
    public void onApplicationExit(SNApplication application) {
        // Clearing the flags makes later isFirstEnterApp and isFirstInstall calls in this process
        // return false.
        isFirstEnterApp = false;
        isFirstInstall = false;
    }

    /**
     * Handles no requests; both serve overloads return false.
     */
    public boolean serve(Context context, String s, Bundle bundle) {
        return false;
    }

    @Override
    public boolean serve(Context context, String s, Bundle bundle, CallbackContext commodityShareHelper) {
        return false;
    }

    /**
     * 返回缓存的设备ID，为空时重新获取
     */
    public String getDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31224, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the id again only when the cached one is null or empty, then keeps the result.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoService.getCompatDeviceId(context);
        }
        return deviceId;
    }

    /**
     * 获取设备ID，取不到时使用android_id
     *
     * @param context Context
     */
    public static String getCompatDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31225, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null context yields "" rather than an exception.
        if (null == context) {
            return "";
        }

        String did = "";
        try {
            // A failure in the telephony lookup is logged; if logging itself throws, "" is
            // returned at once.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                did = tm.getDeviceId();
            }
        } catch (Exception e) {
            try {
                SuningLog.e(e.getMessage());
            } catch (Exception e1) {
                return "";
            }
        }
        try {
            // When the telephony id is empty, the ANDROID_ID setting is used instead.
            if (TextUtils.isEmpty(did)) {
                did = Settings.System.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // If the fallback lookup throws, the telephony value is returned as it stands.
            return did;
        }
        // Normalises null to "", so callers get a non-null string on this path.
        return null == did ? "" : did;
    }

    /**
     * 获取屏幕宽度，宽屏折叠屏时取一半
     *
     * @param context Context
     */
    public int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31226, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // A null context returns the last stored width without refreshing it.
        if (null == context)
            return screenWidth;

        // Both cached sizes are refreshed from current metrics before any halving.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // Example: a wide fold of 2200x2480 px gives 1100, and that halved value is what
        // screenWidth keeps.
        if (isWide(context)) {
            screenWidth /= 2;
        }

        return screenWidth;
    }

    /**
     * True only on a folding screen that matches isHuaWeiX, isSamsungFold or mIsImitateMatxX and
     * whose width is more than half its height. Example: 2200x2480 gives 4400 > 2480, so wide;
     * 1080x2340 gives 2160 <= 2340, so not wide.
     */
    public boolean isWide(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31227, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (null == context)
            return false;
        if (FoldingScreenUtil.isFoldingScreen(context)) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int minScreenInPx = dm.widthPixels;
            int maxScreenInPx = dm.heightPixels;
            if (isHuaWeiX()) {
                if (minScreenInPx * 2 > maxScreenInPx) {
                    return true;
                } else
                    return false;
            } else if (isSamsungFold() || mIsImitateMatxX) {
                if (minScreenInPx * 2 > maxScreenInPx) {
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    public boolean isHuaWeiX() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31228, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Both brand and device are compared ignoring case against fixed names.
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
            if ("unknownRLI".equalsIgnoreCase(Build.DEVICE) || "HWTAH".equalsIgnoreCase(Build.DEVICE) ||
                    "unknownRHA".equalsIgnoreCase(Build.DEVICE) || "HWTAH-C".equalsIgnoreCase(Build.DEVICE)) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    public boolean isSamsungFold() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31229, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Compares against the MODEL constant captured when the class loads.
        if ("SM-F9000".equalsIgnoreCase(MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the device identity only; unlike isWide it ignores screen size, folding state and
     * mIsImitateMatxX.
     */
    public boolean isWidePhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31230, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return (isHuaWeiX() || isSamsungFold());
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context
     */
    public int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31231, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (null == context)
            return screenHeight;

        // Also overwrites screenWidth with the full, unhalved width.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 读取文件内容，文件不存在或读取失败时返回null
     */
    private static String readROMFile(String apkFile, Context pContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apkFile, pContext}, null, changeQuickRedirect, true, 31232, new Class[]{String.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing file or an error while checking for it gives null, which readPreChanel treats
        // as no preinstall channel.
        try {
            File f = new File(apkFile);
            if (!f.exists()) {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("readROMFile", e);
            return null;
        }
        try {
            FileInputStream is = new FileInputStream(apkFile);
            // Reads the whole file in 1024-byte chunks into memory, then decodes it with the
            // platform default charset.
            byte[] dataBuf = new byte[1024];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int size = -1;
            while ((size = is.read(dataBuf)) != -1) {
                os.write(dataBuf, 0, size);
            }
            byte[] targetBuf = os.toByteArray();
            is.close();
            os.close();
            return new String(targetBuf);
        } catch (Exception e) {
            SuningLog.e("readROMFile", e);
        }

        return null;
    }

    /**
     * 获取IMEI，取不到时使用缓存值或MAC地址
     *
     * @param context Context
     */
    @Deprecated
    public static String getTelphoneIMEI(Context context) {
        // This method has no PatchProxy check. The order is telephony id, then the stored
        // "sp_key_ebuy_imei" value, then the Wi-Fi MAC address; any exception returns the stored
        // value or "".
        String imei = null;

        if (null == context)
            return "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm)
                return "";

            imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                // A non-empty telephony id is saved so later calls can fall back to it when the
                // live lookup returns nothing.
                SuningSP.getInstance().putPreferencesVal("sp_key_ebuy_imei", imei);
            } else {
                imei = (String) SuningSP.getInstance()
                        .getPreferencesVal("sp_key_ebuy_imei", "");
            }
            if (TextUtils.isEmpty(imei)) {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                if (null != wifiInf) {
                    imei = wifiInf.getMacAddress();
                }
            }
        } catch (Exception e) {
            return (String) SuningSP.getInstance().getPreferencesVal("sp_key_ebuy_imei", "");
        }
        return null == imei ? "" : imei;
    }

    /**
     * 获取第二张sim卡的IMEI
     */
    public static String getTelphoneIMEI2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31233, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (null == context)
            return "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == tm)
            return "";

        try {
            // Calls a getImei(int) method by reflection with slot index 1; a missing method or any
            // failure is logged and gives "".
            Method method = tm.getClass().getDeclaredMethod("getImei", int.class);
            if (method != null) {
                method.setAccessible(true);
                Object simNumber = method.invoke(tm, 1);
                // Only a String result is returned; null or any other type falls through to "".
                if (simNumber != null && simNumber instanceof String) {
                    return simNumber.toString();
                }
            }
        } catch (Exception e) {
            SuningLog.e("DeviceInfoService.getTelphoneIMEI2", e);
        }
        return "";
    }

    public static String getTelphoneIMSI(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31234, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String imsi = null;

        if (null == context)
            return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm)
                return "";

            // A failure or null subscriber id both end as "".
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            SuningLog.e("getTelphoneIMSI", e);
            return "";
        }

        return null == imsi ? "" : imsi;
    }

    /**
     * 设置图片展示规则
     */
    public void setImageMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 31235, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 7 becomes IM_HIGH_QUALITY (3); values of 4 or below, including 0 or negatives,
        // are kept as given.
        if (mode > IM_NORMAL_QUALITY) {
            mode = IM_HIGH_QUALITY;
        }
        imageMode = mode;
        // Saved so onApplicationCreate restores the mode on the next launch.
        SuningSP.getInstance().putPreferencesVal(KEY_IMAGE_MODE, mode);
    }

    public int getImageMode() {
        return imageMode;
    }

    /**
     * 语音功能设置
     */
    public void setVoiceEnabled(boolean enabled) {
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 31236, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        isVoiceEnabled = enabled;
        SuningSP.getInstance().putPreferencesVal(KEY_IS_VOICE_ENABLED, enabled);
    }

    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    /**
     * 震动功能设置
     */
    public void setVibrateEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 31237, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        isVibrateEnabled = enabled;
        SuningSP.getInstance().putPreferencesVal(KEY_IS_VIBRATE_ENABLED, enabled);
    }

    public boolean isVibrateEnabled() {
        return isVibrateEnabled;
    }

    public boolean isFirstEnterApp() {
        return isFirstEnterApp;
    }

    public boolean isFirstInstall() {
        return isFirstInstall;
    }

    /**
     * Same reset as onApplicationExit, for callers that end the main screen without exiting the
     * app.
     */
    public void onMainActivityFinish() {
        isFirstEnterApp = false;
        isFirstInstall = false;
    }

    /**
     * 是否root权限
     */
    public boolean isRootSystem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31238, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // A known state is returned at once, so a root change after the first call is not seen by
        // this instance.
        if (rootState != ROOT_STATE_UNKNOWN) {
            return rootState == ROOT_STATE_ACTIVE;
        }

        String su = "su";
        // The first of these five directories holding an "su" file marks the state active; if none
        // has one, the state is inactive.
        String[] locations = {"/system/bin/", "/system/xbin/", "/system/sbin/",
                "/sbin/", "/vendor/bin/"};
        for (int i = 0; i < locations.length; i++) {
            if (new File(locations[i] + su).exists()) {
                rootState = ROOT_STATE_ACTIVE;
                return true;
            }
        }
        rootState = ROOT_STATE_INACTIVE;
        return false;
    }

    @SuppressLint("MissingPermission")
    public String getPhoneNumber(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31239, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Queries only while the cache is empty, so a null or empty result is retried on the next
        // call.
        if (TextUtils.isEmpty(phoneNumber)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != tm) {
                    phoneNumber = tm.getLine1Number();
                }
            } catch (Exception e) {
                SuningLog.e("getTelphoneIMSI", e);
            }
        }
        return phoneNumber;
    }

    /**
     * Returns the cache without any query; it stays "" until getPhoneNumber(Context) has found a
     * number.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
