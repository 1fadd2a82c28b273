package com.mivaro.mobile.ebuy.category.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the phone's ROM from its maker and brand, for the status bar modes each ROM allows.
 */
public class RomChecker {

    private RomChecker() {
    }

    private static boolean makerIs(String name) {
        return contains(Build.MANUFACTURER, name) || contains(Build.BRAND, name);
    }

    private static boolean contains(String value, String name) {
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(name);
    }

    public static boolean isMiui() {
        return makerIs("xiaomi");
    }

    /** Meizu's ROM, with its own dark status bar flag. */
    public static boolean isFirstCustomRom() {
        return makerIs("meizu");
    }

    public static boolean isSecondCustomRom() {
        return makerIs("oppo");
    }

    public static boolean isThirdCustomRom() {
        return makerIs("vivo");
    }

    public static boolean isFourthCustomRom() {
        return makerIs("huawei") || makerIs("honor");
    }

    /** ROMs that draw their own translucent status bar. */
    public static boolean usesTranslucentStatusBar() {
        return isSecondCustomRom() && Build.VERSION.SDK_INT < 23;
    }

    /** ROMs whose status bar must stay translucent to be readable. */
    public static boolean requiresTranslucentStatusBar() {
        return isThirdCustomRom() && Build.VERSION.SDK_INT < 23;
    }

    /** ROMs that ignore a dark status bar request. */
    public static boolean blocksDarkStatusBar() {
        return Build.VERSION.SDK_INT < 23 && !isMiui() && !isFirstCustomRom();
    }

    /** ROMs whose status bar mode can't be changed at all. */
    public static boolean blocksStatusBarMode() {
        return Build.VERSION.SDK_INT < 21;
    }
}
