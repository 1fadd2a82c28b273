/*
 * Static entry points for ad click, exposure and tracking events; every method body is empty, so
 * each call returns at once with no effect.
 */
package com.mivaro.oneplayer.utils.admonitor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AdMonitorHelper {
    static String adMonitorClassName = "com.mivaro.oneplayer.admonitor.AdMonitorWrapperImpl";
    /**
     * Robust hot-patch redirect hook for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context, String str) {
    }

    public static void onClick(String url) {
    }

    public static void onExpose(String url) {
    }

    public static void adTrack(Context context, String str) {
    }

    public static void terminateSDK() {
    }
}
