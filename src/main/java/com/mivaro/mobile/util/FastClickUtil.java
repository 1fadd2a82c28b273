package com.mivaro.mobile.util;

import android.os.SystemClock;

/** Tells a repeated tap from a deliberate one. */
public final class FastClickUtil {

    public static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private FastClickUtil() {
    }

    /** True when the previous click was less than MIN_INTERVAL_MS ago (then ignore this one). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
