package com.mivaro.mobile.util;

/**
 * Whether pages may render with Weex. Weex pages fall back to their H5 address until the app's
 * start initializes the Weex engine (WeexInitializer), which calls setDisabled(false).
 */
public final class WeexSupport {

    private static volatile boolean disabled = true;

    private WeexSupport() {
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean value) {
        disabled = value;
    }
}
