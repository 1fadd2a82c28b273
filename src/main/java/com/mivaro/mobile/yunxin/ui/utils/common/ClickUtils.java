package com.mivaro.mobile.yunxin.ui.utils.common;

import android.os.SystemClock;

/**
 * Drops repeated taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    // true when this tap comes within MIN_INTERVAL of the last one counted
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
