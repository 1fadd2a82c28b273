/*
 * Screen measurement and density helpers for activities and contexts. Width comes from the
 * SuningBaseActivity device-info service, height from the default display size, and dp values are
 * scaled by the current display density. adjustDensity overwrites that density from the screen
 * width, so dipToPx gives different results once it has run. Each method first returns a
 * PatchProxy patch result when one is supported.
 */
package com.mivaro.mobile.weex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.taobao.weex.utils.WXViewUtils;

public class DisplayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int getScreenWidth3(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20886, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Throws ClassCastException when the activity is not a SuningBaseActivity.
        SuningBaseActivity baseActivity = (SuningBaseActivity) activity;
        return baseActivity.getDeviceInfoService().getScreenWidth(activity);
    }

    public static int getLayoutWidth(SuningBaseActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20887, new Class[]{SuningBaseActivity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        WXViewUtils.getScreenWidth(activity);
        WXViewUtils.getScreenDensity(activity);
        activity.isWide();
        return activity.isWide() ? 1500 : 750;
    }

    public static int getScreenHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20888, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Stays 0 when the activity, its window manager or its default display is null.
        int screenHeight = 0;
        if (activity != null && activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            screenHeight = point.y;
        }
        return screenHeight;
    }


    public static int dipToPx(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 20889, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //换算最终要设置的值，
    public static void adjustDensity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20891, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context must be an Activity, and in fact a SuningBaseActivity, or the casts fail.
        int width = getScreenWidth3((Activity) context);
        // Float division scales density to width; e.g. width 1080 gives 1080 / 720 * 2 = 3.0, and
        // width 720 gives 2.0.
        float density = width / 720.0f * 2;
        // This mutates the DisplayMetrics held by the context's resources, so later density reads
        // through them see the new value.
        context.getResources().getDisplayMetrics().density = density;
        context.getResources().getDisplayMetrics().scaledDensity = density;

    }
}
