/*
 * Converts between dp, sp and pixels using the given context's display metrics, and sizes a view's
 * layout params against a 720-unit-wide design. init720pDimens turns design sizes into fractions
 * of 720 or into negative markers. initWidgetDimens maps the markers to MATCH_PARENT or
 * WRAP_CONTENT and the fractions to pixels of the real screen width. Each method first lets
 * PatchProxy supply a result and skips its body when that is supported.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 16835, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static float[] getResolution(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16836, new Class[]{Context.class}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Order is height, width, density, all as floats.
        return new float[]{displayMetrics.heightPixels, displayMetrics.widthPixels, displayMetrics.density};
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 16837, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 16838, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // scaledDensity includes the user's font scale, so sp sizes follow the system text size.
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * spValue) + 0.5f);
    }

    public static void init720pDimens(Context mContext, View root, float layout_width, float layout_height) {
        if (!PatchProxy.proxy(new Object[]{mContext, root, new Float(layout_width), new Float(layout_height)}, null, changeQuickRedirect, true, 16839, new Class[]{Context.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && root != null && mContext != null) {
            float height = -1.5f;
            // Widths near -1 (MATCH_PARENT's value) become -0.5, and widths near -2
            // (WRAP_CONTENT's value) become -1.5, so they land in the ranges initWidgetDimens
            // tests. Any other width becomes a fraction, for example 360 / 720 = 0.5.
            if (layout_width < -0.9f && layout_width > -1.1f) {
                layout_width = -0.5f;
            } else if (layout_width < -1.9f && layout_width > -2.1f) {
                layout_width = -1.5f;
            } else {
                layout_width /= 720.0f;
            }
            if (layout_height < -0.9f && layout_height > -1.1f) {
                height = -0.5f;
            } else if (layout_height < -1.9f && layout_height > -2.1f) {
                height = -1.5f;
            } else {
                // Height is also divided by 720 and later scaled by screen width, which keeps
                // proportions: 100 / 720 on a 1080-pixel-wide screen gives 150 pixels.
                height = (1.0f * layout_height) / 720.0f;
            }
            initWidgetDimens(mContext, root, layout_width, height);
        }
    }

    private static void initWidgetDimens(Context mContext, View root, float layout_width, float layout_height) {
        if (!PatchProxy.proxy(new Object[]{mContext, root, new Float(layout_width), new Float(layout_height)}, null, changeQuickRedirect, true, 16840, new Class[]{Context.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            // -0.5 falls in (-1.1, 0) and means MATCH_PARENT, -1.5 is below -1.1 and means
            // WRAP_CONTENT, and anything else is a fraction of the screen width.
            if (layout_width < 0.0f && layout_width > -1.1f) {
                root.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (layout_width < -1.1f) {
                root.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                root.getLayoutParams().width = (int) ((((float) mContext.getResources().getDisplayMetrics().widthPixels) * layout_width) + 0.5f);
            }
            if (layout_height < 0.0f && layout_height > -1.1f) {
                root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (layout_height < -1.1f) {
                root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                root.getLayoutParams().height = (int) ((((float) mContext.getResources().getDisplayMetrics().widthPixels) * layout_height) + 0.5f);
            }
            // Setting the params back makes the view request a new layout with the changed sizes.
            root.setLayoutParams(root.getLayoutParams());
        }
    }
}
