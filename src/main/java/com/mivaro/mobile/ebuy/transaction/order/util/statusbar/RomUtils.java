package com.mivaro.mobile.ebuy.transaction.order.util.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system (ROM) the phone runs, for the status bar colour calls: MIUI and its
 * version from the system property ro.miui.ui.version.name, Flyme from the display id.
 */
public class RomUtils {

    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";

    private RomUtils() {
    }

    /** The MIUI version name ("V6", "V7", ...), or "" on other systems. */
    public static String getMiuiVersion() {
        return getSystemProperty(KEY_MIUI_VERSION);
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    public static boolean isMiuiV6() {
        return "V6".equals(getMiuiVersion());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(getMiuiVersion());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getMiuiVersion());
    }

    public static boolean isMiuiV9() {
        return "V9".equals(getMiuiVersion());
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * A dark-text (light) status bar needs API 23, or the MIUI or Flyme hooks below it.
     */
    public static boolean isLightStatusBarUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isMiui() && !isFlyme();
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
