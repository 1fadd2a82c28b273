/*
 * Colors the status bar, switches its icons to dark with per-ROM fallbacks, and reports the status
 * bar height. applyStatusBarColor sets the decor view's system UI flags. On API 23+ it then asks
 * enableDarkStatusBar for dark icons and chooses a white, translucent or transparent bar.
 * enableDarkStatusBar tries up to three techniques in order: MIUI window extra flags through
 * reflection, CompatUtils, and the light-status-bar visibility flag. It caches the first one that
 * works in the static statusBarMode, and later calls for any activity reuse it. RomChecker decides
 * which ROM is running and which modes it blocks.
 */
package com.mivaro.mobile.ebuy.category.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.util.TranslucentBarUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Utilities for the status bar
 */
public class StatusBarUtils {

    /**
     * Marks int arguments as the cached mode values 1, 2 or 3 that applyStatusBarMode understands.
     * Source retention gives it no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarType {
    }

    /**
     * Stays 0 until enableDarkStatusBar finds a working mode: 1 is MIUI extra flags, 2 is
     * CompatUtils, 3 is the light-status-bar flag. All activities share it for the life of the
     * process.
     */
    private static int statusBarMode;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true on API 21+ whenever Build.BRAND does not contain "essential" in any letter
     * case, including an empty brand. Below API 21 it returns false.
     */
    private static boolean isEssentialBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4697, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean notEssential = !TextUtils.isEmpty(Build.BRAND)
                && Build.BRAND.toLowerCase().contains("essential");
        if (Build.VERSION.SDK_INT >= 21 && !notEssential) {
            return true;
        }
        return false;
    }

    /**
     * isLight asks for a white bar (API 23+ with the dark-icon branch) or a grey one. Otherwise
     * the bar is translucent on ROMs RomChecker flags, else transparent. Below API 21 nothing
     * changes.
     */
    public static void applyStatusBarColor(Activity activity, boolean isLight) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4698, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception in the body is swallowed, leaving the window in whatever state it had
        // reached.
        try {
            // The early return needs both checks to fail. On API 21+ with any brand not containing
            // "essential", the window is changed even for a finishing activity.
            if (!isEssentialBrand() && !isActivityAlive(activity)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                // Replaces the decor view's whole system UI visibility with 1280 before any
                // dark-icon flag is added on top.
                int flags = 1280;
                window.getDecorView().setSystemUiVisibility(flags);

                // Only this branch tries dark icons. When it is not taken, a light request gets
                // grey #666666 instead of white.
                if (Build.VERSION.SDK_INT >= 23 && isStatusBarModeSupported()) {
                    enableDarkStatusBar(activity);
                    // 67108864 is cleared here and set again with setFlags only on the translucent
                    // branch.
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    if (isLight) {
                        window.setStatusBarColor(Color.parseColor("#ffffff"));
                    } else if (RomChecker.usesTranslucentStatusBar() || RomChecker.requiresTranslucentStatusBar()) {
                        window.setFlags(67108864, 67108864);
                    } else {
                        // Color 0 has zero alpha, so the bar is fully transparent over the layout.
                        window.setStatusBarColor(0);
                    }
                } else {
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    if (isLight) {
                        window.setStatusBarColor(Color.parseColor("#666666"));
                    } else if (RomChecker.usesTranslucentStatusBar() || RomChecker.requiresTranslucentStatusBar()) {
                        window.setFlags(67108864, 67108864);
                    } else {
                        window.setStatusBarColor(0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Treats a null, finishing or restricted activity as dead. isDestroyed is checked only on API
     * 17+, and if it throws an Exception or Error the activity counts as alive.
     */
    private static boolean isActivityAlive(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4699, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (activity == null || activity.isFinishing() || activity.isRestricted()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                if (activity.isDestroyed()){
                    return false;
                }
            } catch (Exception e) {
                // ignore and fall through
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Enables dark status bar (dark font and icons).
     *
     * @param activity Activity whose window will change its status bar type.
     * @return True if dark status bar mode applied, false otherwise.
     */
    public static boolean enableDarkStatusBar(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4700, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (activity == null) {
            return false;
        }

        if (RomChecker.blocksDarkStatusBar()) {
            return false;
        }

        // reuse the mode that worked before
        if (statusBarMode != 0) {
            // A cached mode is not probed again: if it fails for this activity the method returns
            // false without trying the others.
            return applyStatusBarMode(activity, statusBarMode);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // The MIUI extra-flag technique is tried only on ROMs that isCustomRom accepts.
            // Successful reflection alone is enough to cache mode 1.
            if (isCustomRom() && setMiuiDarkMode(activity.getWindow(), true)) {
                statusBarMode = 1;
                return true;
            }

            // setImmersiveDarkMode reports success whenever CompatUtils does not throw.
            if (setImmersiveDarkMode(activity.getWindow(), true)) {
                statusBarMode = 2;
                return true;
            }

            // setLightStatusBarFlag always returns true, so on API 23+ an uncached probe never
            // fails past this point.
            if (Build.VERSION.SDK_INT >= 23) {
                setLightStatusBarFlag(activity.getWindow(), true);
                statusBarMode = 3;
                return true;
            }
        }

        // On API 21 and 22, if both probes fail the mode stays 0, so the next call probes again.
        return false;
    }

    /**
     * MIUI counts here only below API 23. On newer MIUI, setLightStatusBarFlag calls
     * setMiuiDarkMode itself.
     */
    private static boolean isCustomRom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4702, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return (RomChecker.isMiui() && Build.VERSION.SDK_INT < 23)
                || RomChecker.isFirstCustomRom()
                || RomChecker.isSecondCustomRom()
                || RomChecker.isThirdCustomRom()
                || RomChecker.isFourthCustomRom();
    }

    private static boolean applyStatusBarMode(Activity activity, @StatusBarType int statusBarType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(statusBarType)}, null, changeQuickRedirect, true, 4703, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (statusBarType == 1) {
            return setMiuiDarkMode(activity.getWindow(), true);
        } else if (statusBarType == 2) {
            return setImmersiveDarkMode(activity.getWindow(), true);
        } else if (statusBarType == 3) {
            return setLightStatusBarFlag(activity.getWindow(), true);
        }
        // Any mode value other than 1, 2 or 3 yields false.
        return false;
    }

    private static boolean setLightStatusBarFlag(Window window, boolean dark) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Byte(dark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4704, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // dark picks 8192, otherwise 256. setSystemUiVisibility replaces the whole value, so only
        // the flags buildUiVisibilityFlags copies from the current state survive. The method
        // always returns true, and the MIUI call's result is ignored.
        int flag = dark ? 8192 : 256;
        window.getDecorView().setSystemUiVisibility(buildUiVisibilityFlags(window, flag));
        if (RomChecker.isMiui()) {
            setMiuiDarkMode(window, dark);
        }
        return true;
    }

    private static int buildUiVisibilityFlags(Window window, int systemUiVisibility) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Integer(systemUiVisibility)}, null, changeQuickRedirect, true, 4705, new Class[]{Window.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Carries over layout, fullscreen, hide-navigation and immersive-sticky flags already set
        // on the decor view. Example: a requested 8192 while SYSTEM_UI_FLAG_FULLSCREEN is shown
        // gives 8192 | SYSTEM_UI_FLAG_FULLSCREEN.
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_FULLSCREEN);
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        systemUiVisibility = addFlagIfSet(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return systemUiVisibility;
    }

    public static int addFlagIfSet(Window window, int systemUiVisibility, int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Integer(systemUiVisibility), new Integer(flag)}, null, changeQuickRedirect, true, 4706, new Class[]{Window.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int oldVis = window.getDecorView().getSystemUiVisibility();
        // Adds flag only when all of its bits are already set on the decor view. It never clears
        // any bit of systemUiVisibility.
        if ((oldVis & flag) == flag) {
            systemUiVisibility |= flag;
        }
        return systemUiVisibility;
    }

    /**
     * Applies dark status bar mode through CompatUtils.
     *
     * @param window displayed window
     * @param drawOn ignored, dark mode is always requested
     * @return return whether set success
     */
    public static boolean setImmersiveDarkMode(Window window, boolean drawOn) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Byte(drawOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4707, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (null != window) {
            try {
                // drawOn is not passed on, so dark mode is always requested. Success means only
                // that no exception was thrown.
                CompatUtils.applyDarkStatusBar(window, true);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Sets MIUI dark mode through the window's extra flags.
     *
     * @param window  MIUI device window
     * @param drawOn True if text and icons show in dark color.
     * @return True if operation success.
     */
    public static boolean setMiuiDarkMode(Window window, boolean drawOn) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Byte(drawOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4708, new Class[]{Window.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        if (window != null) {
            Class windowClass = window.getClass();
            try {
                // On ROMs without this class, field or method, reflection throws and the method
                // returns false.
                Class layoutParamsClz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used.
                int darkModeFlag = field.getInt(layoutParamsClz);
                Method extraFlagField = windowClass.getMethod("setExtraFlags", int.class, int.class);
                if (drawOn) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean isStatusBarModeSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4709, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // If RomChecker reports either block, applyStatusBarColor skips its dark-icon branch.
        if (RomChecker.blocksStatusBarMode() || RomChecker.blocksDarkStatusBar()) {
            return false;
        }
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4710, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        // The height is looked up only when isEssentialBrand is true. Otherwise, including below
        // API 21, the result is 0. A missing or zero system dimen falls back to 72 pixels.
        if (isEssentialBrand()) {
            Context appContext = context.getApplicationContext();
            int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = appContext.getResources().getDimensionPixelSize(resourceId);
            }
            if (result == 0) {
                result = 72;
            }
        }
        return result;
    }

    /**
     * Draws the page under a transparent status bar; dark icons when isLight is true.
     */
    public static void transparencyBar(Activity activity, boolean isLight) {
        TranslucentBarUtil.setTranslucentBar(activity, isLight);
    }

    /**
     * The status bar height in pixels, by which a page drawn under it offsets its top.
     */
    public static int getStatusBarOffsetPx(Context context) {
        return TranslucentBarUtil.getStatusBarOffsetPx(context);
    }
}
