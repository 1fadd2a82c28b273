/*
 * Switches the status bar to dark icons and text through whichever mechanism the device accepts: a
 * reflected MIUI window flag, a reflected Meizu layout-params field, or the standard
 * light-status-bar system UI flag. setLightStatusBar tries these in that order on first use and
 * stores the winner in cachedMode, so later calls go straight to applyMode. Every method first
 * offers its call to the Robust PatchProxy and returns the patch's result when isSupported is set.
 * Reflection errors are swallowed and reported as false, which lets the probe fall through to the
 * next mechanism.
 */
package com.mivaro.mobile.ebuy.transaction.order.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 *
 * @类名 : StatusBarUtils2
 * @描述 : 反射方式处理状态栏文字颜色
 */

public class StatusBarUtils2 {
    public static float statusBarAlpha = -1.0F;
    public static float navigationBarAlpha = -1.0F;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means not yet probed; 1, 2 and 3 select the MIUI, Meizu and standard setters in applyMode.
     */
    private static int cachedMode = 0;
    private static int cachedVisibility = -1;


    /**
     * Returns false for a null activity, when RomUtils rules the feature out, below Lollipop, or
     * on Lollipop before M when neither vendor hook works.
     */
    public static boolean setLightStatusBar(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12153, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (activity == null) {
            return false;
        }
        if (RomUtils.isLightStatusBarUnsupported()) {
            return false;
        } else {
            // A remembered mode skips probing; a failure here does not clear the cache, so the
            // same mode is retried next time.
            if (cachedMode != 0) {
                return applyMode(activity, cachedMode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The MIUI hook is tried only when supportsLightStatusBar allows it, and mode 1 is
                // cached only if the reflective call succeeded.
                if (supportsLightStatusBar() && setMiuiDarkBar(activity.getWindow(), true)) {
                    cachedMode = 1;
                    return true;
                } else if (setMeizuDarkBar(activity.getWindow(), true)) {
                    cachedMode = 2;
                    return true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setDefaultDarkBar(activity.getWindow(), true);
                    cachedMode = 3;
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Any mode other than 1, 2 or 3 yields false.
     */
    private static boolean applyMode(Activity activity, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, mode}, null, changeQuickRedirect, true, 12154, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (mode == 1) {
            return setMiuiDarkBar(activity.getWindow(), true);
        } else if (mode == 2) {
            return setMeizuDarkBar(activity.getWindow(), true);
        } else if (mode == 3) {
            return setDefaultDarkBar(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * Starts from the requested flag and ORs in each listed bit the decor view already has, so
     * applying the new flag keeps those bits instead of clearing them.
     */
    private static int buildVisibilityFlags(Window window, int windowVisibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window, windowVisibility}, null, changeQuickRedirect, true, 12155, new Class[]{Window.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        windowVisibility = addFlagIfSet(window, windowVisibility, 1024);
        windowVisibility = addFlagIfSet(window, windowVisibility, 4);
        windowVisibility = addFlagIfSet(window, windowVisibility, 2);
        windowVisibility = addFlagIfSet(window, windowVisibility, 4096);
        windowVisibility = addFlagIfSet(window, windowVisibility, 1024);
        return addFlagIfSet(window, windowVisibility, 512);
    }

    public static int addFlagIfSet(Window window, int windowVisibility, int flagToAdd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window, windowVisibility, flagToAdd}, null, changeQuickRedirect, true, 12156, new Class[]{Window.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        // Copies flagToAdd only when all its bits are currently set: with current flags 1028
        // (1024|4), flag 4 is added and flag 2 is not.
        return result.isSupported ? (int) result.result : (window.getDecorView().getSystemUiVisibility() & flagToAdd) == flagToAdd ? windowVisibility | flagToAdd : windowVisibility;
    }

    private static boolean setDefaultDarkBar(Window window, boolean dark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window, new Byte(dark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12157, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        View decorView = window.getDecorView();
        // With dark false the layout-stable flag is used instead, and since buildVisibilityFlags
        // does not copy the light-status-bar bit, that bit ends up cleared.
        int flag = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Never changed below, so this method reports true whatever setSystemUiVisibility did.
        boolean interceptFittSystemWindow = true;
        decorView.setSystemUiVisibility(buildVisibilityFlags(window, flag));
        // On MIUI the vendor flag is also set to match dark; its result is ignored.
        if (RomUtils.isMiui()) {
            setMiuiDarkBar(window, dark);
        }

        return interceptFittSystemWindow;
    }

    /**
     * Returns true only for a non-null window whose class exposes the MIUI field and
     * setExtraFlags, and only once the call succeeded; any exception leaves false.
     */
    public static boolean setMiuiDarkBar(Window window, boolean darkmode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window, new Byte(darkmode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12158, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        boolean result1 = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result1 = true;
            } catch (Exception e) {


            }
        }
        return result1;
    }

    /**
     * Allows the MIUI hook on any MIUI build below M, and otherwise only when RomUtils matches V6,
     * V7, V8 or V9.
     */
    private static boolean supportsLightStatusBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12159, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (RomUtils.isMiui() && Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }
        return RomUtils.isMiuiV6() || RomUtils.isMiuiV7() || RomUtils.isMiuiV8() || RomUtils.isMiuiV9();
    }

    /**
     * Returns true only if the Meizu field reflection succeeded and the params were written back.
     */
    public static boolean setMeizuDarkBar(Window window, boolean dark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window, new Byte(dark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12160, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        boolean result1 = false;
        if (window != null) {
            setDefaultDarkBar(window, dark);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static and read with a null receiver; meizuFlags is per
                // instance and read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Setting ORs in just this bit: with bit 8 and value 1 the result is 9, and
                    // clearing 9 gives 1 back, leaving other bits untouched.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing lp back is what makes the window pick up the changed field.
                window.setAttributes(lp);
                result1 = true;
            } catch (Exception e) {


            }
        }
        return result1;
    }

}
