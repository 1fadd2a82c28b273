package com.yxpush.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.yxpush.lib.bean.YxPushConfig;
import com.yxpush.lib.bean.YxPushInfo;
import com.yxpush.lib.inter.YxPushReceiver;
import com.yxpush.lib.inter.YxPushRegisterResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the yxpush SDK's YxPushManager (not served by any registry). There is no push
 * service here: registration always fails, no device holds a vendor token, and the push infos the
 * app reports are only kept in memory.
 */
public class YxPushManager {
    private static YxPushConfig sConfig;
    private static YxPushReceiver sPushReceiver;
    private static final List<YxPushInfo> sCollected = new ArrayList<>();

    public static void initPush(Context context, YxPushConfig config, YxPushRegisterResultReceiver resultReceiver) {
        sConfig = config;
        if (resultReceiver != null) {
            resultReceiver.onPushRegisterFailure("-1", "no push service");
        }
    }

    public static void setPushReceiver(YxPushReceiver receiver) {
        sPushReceiver = receiver;
    }

    public static YxPushReceiver getPushReceiver() {
        return sPushReceiver;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** 0: no vendor channel, the SDK's own connection. */
    public static int getDevicePushCategory(Context context) {
        return 0;
    }

    /** The token of the registered channel; null while not registered (always here). */
    public static String getCurrentToken(Context context) {
        return null;
    }

    public static String getHuaWeiDeviceToken(Context context) {
        return null;
    }

    public static String getMiDeviceToken(Context context) {
        return null;
    }

    public static String getMZDeviceToken(Context context) {
        return null;
    }

    public static String getOPPODeviceToken(Context context) {
        return null;
    }

    public static String getVivoDeviceToken(Context context) {
        return null;
    }

    public static void collectPushInfo(Context context, YxPushInfo info) {
        synchronized (sCollected) {
            sCollected.add(info);
        }
    }

    public static List<YxPushInfo> getCollectedPushInfos() {
        synchronized (sCollected) {
            return new ArrayList<>(sCollected);
        }
    }
}
