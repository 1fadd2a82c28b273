/*
 * Static helpers for full-screen pages: one sets or clears the window's translucent-status-bar
 * flag, the other reads the platform's status bar height.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A see-through status bar for full-screen pages, and the status bar's height.
 */
public final class TranslucentBarUtil2 {

    private TranslucentBarUtil2() {
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        // The flag is changed on the window's attributes and takes effect when setAttributes
        // writes them back; other flags keep their values.
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimension, and the height is then
        // reported as 0.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
