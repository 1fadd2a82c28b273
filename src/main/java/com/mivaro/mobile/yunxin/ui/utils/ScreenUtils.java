/*
 * Reports screen and status-bar sizes in pixels and returns fallback values where other code would
 * throw: 20dp or 40px for the status bar, and 0 for width and height. Each method first passes its
 * arguments to the Robust `PatchProxy`, and the local body runs only when that call reports
 * `isSupported` as false. `ViewUtils2.getMaxItemCount` relies on `getScreenWidth` and treats a 0
 * result as "no room".
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScreenUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        // If a patch redirect is installed and claims this call, its boxed result replaces the
        // whole body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 24778, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else if (context != null) {
            try {
                // `getIdentifier` returns 0 when the platform has no such dimen.
                // `getDimensionPixelSize(0)` then throws `Resources.NotFoundException`, which the
                // catch below turns into the 20dp fallback.
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                return context.getResources().getDimensionPixelSize(identifier);
            } catch (Throwable e) {
                return DimenUtils2.dip2px(context, 20.0F);
            }
        } else {
            // Without a context no dp conversion is possible, so this returns a fixed 40 raw
            // pixels rather than a density-scaled value.
            return 40;
        }
    }

    public static int getScreenWidth(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, changeQuickRedirect, true, 24779, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else if (activity == null) {
            return 0;
        } else {
            try {
                Point point = new Point();
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager == null) {
                    return 0;
                } else {
                    Display display = windowManager.getDefaultDisplay();
                    if (display == null) {
                        return 0;
                    } else {
                        // `getSize` fills the point with the display size available to the app,
                        // which can leave out system decorations. The width may therefore be less
                        // than the physical panel width.
                        display.getSize(point);
                        return point.x;
                    }
                }
            } catch (Throwable e) {
                // Every failure path yields 0, so callers must treat 0 as "unknown width" and not
                // divide by it.
                return 0;
            }
        }
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 24780, new Class[]{Context.class}, Integer.TYPE);
        // Height comes from the resources' `DisplayMetrics` instead of the window's `Display`, so
        // any `Context` works here, unlike `getScreenWidth`. A null context gives 0.
        return result.isSupported?((Integer)result.result).intValue():(context!=null? context.getResources().getDisplayMetrics().heightPixels:0);
    }
}
