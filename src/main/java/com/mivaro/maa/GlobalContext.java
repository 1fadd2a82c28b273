/*
 * Holds the SDK's process-wide state: the application Context, the HTTP and HTTPS enable flags,
 * the app key, a status callback and extra device info. setContext stores the context once and
 * starts the first config fetch. Resume refetches config and starts the stats timer, while Pause
 * stops that timer and uploads the stats. When both enable flags are false, setContext, Resume and
 * Pause return early without doing anything else. Each method with a PatchProxy check lets a
 * Robust patch replace its body.
 */
package com.mivaro.maa;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.config.ConfigManager;
import com.mivaro.maa.log.MaaLog;
import com.mivaro.maa.stat.MecdnStatUploader;

import java.net.URL;

public class GlobalContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Despite their names, these two fields hold the isHttpEnable and isHttpsEnable values passed
     * to setContext.
     */
    public static boolean IsHttpFastest = false;
    public static boolean IsHttpsFastest = false;
    public static String MAAKey = null;

    public static String ctDeviceToken = "";
    public static String ctsdkVersion = "";

    public static MAAApi.MaaStatusCallback statusCallback;

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    /**
     * The body does not read pIsFastestNode or pIsSNHttpsFastest.
     */
    public static void setContext(Context context,boolean pIsFastestNode, boolean pIsSNHttpsFastest, boolean isHttpEnable, boolean isHttpsEnable, String appKey) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(pIsFastestNode ? (byte) 1 : (byte) 0), new Byte(pIsSNHttpsFastest ? (byte) 1 : (byte) 0), new Byte(isHttpEnable ? (byte) 1 : (byte) 0), new Byte(isHttpsEnable ? (byte) 1 : (byte) 0), appKey}, null, changeQuickRedirect, true, 1224, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The application context, rather than the caller's context, is what gets kept in the
            // static field.
            Context appContext = context.getApplicationContext();
            // The flags are overwritten on every call, even after the context has been stored.
            IsHttpFastest = isHttpEnable;
            IsHttpsFastest = isHttpsEnable;
            if (!IsHttpFastest && !IsHttpsFastest) {
                return;
            }
            // The key is replaced on every call where at least one flag is on, but config is
            // fetched with it only when the context is first stored.
            MAAKey = appKey;
            if (sContext == null) {
                synchronized (GlobalContext.class) {
                    if (sContext == null) {
                        // A null application context leaves sContext null, so a later call can
                        // still store a context and trigger the fetch.
                        if (sContext != appContext) {
                            sContext = appContext;
                            if (!TextUtils.isEmpty(appKey)) {
                                ConfigManager.getInstance().fetchConfig(isHttpEnable, isHttpsEnable, appKey, sContext, true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 重新拉取MAA配置
     */
    public static void updateMAAConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless setContext has already stored a context and a non-empty key.
        if (getContext() == null || TextUtils.isEmpty(MAAKey)) {
            return;
        }
        // Passes false as the last argument, where the first fetch in setContext passes true.
        ConfigManager.getInstance().fetchConfig(IsHttpFastest, IsHttpsFastest, MAAKey, getContext(), false);
    }

    /**
     * 回到前台：重新拉取配置并启动统计定时器
     */
    public static void Resume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MaaLog.log("maa", "onForeground");
        try {
            if (!IsHttpFastest && !IsHttpsFastest) {
                return;
            }
            updateMAAConfig();
            MecdnStatUploader.getInstance().startTimer(-1);

        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * 进入后台：停止统计定时器
     */
    public static void Pause() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MaaLog.log("maa", "onBackground");
        try {
            if (!IsHttpFastest && !IsHttpsFastest) {
                return;
            }
            MecdnStatUploader uploader = MecdnStatUploader.getInstance();
            try {
                // If the uploader was not started, the method stops here, so repeated Pause calls
                // do nothing more.
                if (!uploader.started) {
                    return;
                }
                MaaLog.log("MAATimer", "stopStatTimer");
                if (uploader.timer != null) {
                    uploader.timer.cancel();
                    uploader.timer = null;
                }
                if (uploader.statTask != null) {
                    uploader.statTask.cancel();
                    uploader.statTask = null;
                }
                // Stats gathered so far are uploaded before started is reset to false. If the
                // upload throws, started stays true and the error is logged below.
                uploader.uploadStat(getContext());
                uploader.started = false;
            } catch (Exception e) {
                MaaLog.logError("MAATimer", "StatTimerTask--stopTimer failure", e);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 开关是否打开
     */
    public static boolean isUseHttpsMaa(URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1228, new Class[]{URL.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isUseHttpsMaa(url.toString(), url.getHost());
    }

    /**
     * 开关是否打开
     */
    public static boolean isUseHttpsMaa(String url, String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, host}, null, changeQuickRedirect, true, 1229, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when the host or the exact URL string is on the HTTPS whitelist, or when HTTPS
        // filtering is off; with isMAAFilterHttps false, every URL qualifies.
        return MAAGlobal.whiteListHttps.contains(host) || MAAGlobal.whiteListHttps.contains(url) || !MAAGlobal.isMAAFilterHttps;
    }

    /**
     * Plain assignments with no PatchProxy check.
     */
    public static void setExtraInfo(String pSdkVersion, String pCTDeviceToken) {
        ctsdkVersion = pSdkVersion;
        ctDeviceToken = pCTDeviceToken;
    }
}
