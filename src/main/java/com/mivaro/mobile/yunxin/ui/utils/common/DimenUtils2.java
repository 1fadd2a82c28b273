/*
 * Converts between dp, sp and pixels using a Context's display metrics, and reports screen width
 * and rendered text width. Each static method first consults the Robust PatchProxy hook and runs
 * its own body only when no patched result is supported. Only dip2px, getWindowWidth and
 * getScreenWidth turn a failure into 0; the other methods throw on a null Context.
 */
package com.mivaro.mobile.yunxin.ui.utils.common;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class DimenUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DimenUtils2() {
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number: 11 dp at
     * density 1.5 is 16.5, reported as 17. Negative values round toward zero.
     */
    public static int dip2px(Context context, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true, 24663, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            try {
                float density = context.getResources().getDisplayMetrics().density;
                return (int) (value * density + 0.5F);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Uses the same rounding after dividing by density: 100 px at density 3 is 33.33, reported as
     * 33.
     */
    public static int px2dip(Context context, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true, 24664, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) (value / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * scaledDensity includes the user's font-size setting, so the result changes with that
     * setting.
     */
    public static int sp2px(Context context, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true, 24665, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) (value * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /**
     * Logs the scaled density at error level on every call before converting.
     */
    public static int px2sp(Context context, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true, 24666, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            SuningLog.e("DimenUtils", "font density:" + context.getResources().getDisplayMetrics().scaledDensity);
            return (int) (value / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        }
    }

    /**
     * Fills a fresh DisplayMetrics from the manager's default display; a null manager or any
     * failure gives 0.
     */
    public static int getWindowWidth(WindowManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 24667, new Class[]{WindowManager.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(metrics);
                return metrics.widthPixels;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Reads width from the Context's resource metrics instead of querying a display; a null
     * context lands in the catch and gives 0.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24668, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            try {
                return context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * textSize is in sp and is scaled by scaledDensity to a pixel paint size, so size 14 at
     * scaledDensity 2 measures with a 28 px font. The returned width is in pixels.
     */
    public static float measureTextWidth(Context context, String text, int textSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, text, new Integer(textSize)}, null, changeQuickRedirect, true, 24669, new Class[]{Context.class, String.class, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        } else {
            TextPaint paint = new TextPaint();
            paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * textSize);
            return paint.measureText(text);
        }
    }
}
