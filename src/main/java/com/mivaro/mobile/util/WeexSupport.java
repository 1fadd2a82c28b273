package com.mivaro.mobile.util;

/**
 * Whether pages may render with Weex. This build has no Weex engine, so Weex pages always fall
 * back to their H5 address unless a later part installs one and calls setDisabled(false).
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
