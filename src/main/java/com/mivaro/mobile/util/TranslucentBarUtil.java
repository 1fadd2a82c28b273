package com.mivaro.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a page draw under a transparent status bar, and tells how tall the status bar is.
 */
public class TranslucentBarUtil {

    private TranslucentBarUtil() {
    }

    /**
     * Makes the status bar transparent with the page drawn under it; dark status bar icons when
     * darkIcons is true.
     */
    public static void setTranslucentBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * A transparent status bar with the system's light icons.
     */
    public static void setTranslucentBar2(Activity activity) {
        setTranslucentBar(activity, false);
    }

    /**
     * The status bar height in pixels, 0 when the system does not tell it.
     */
    public static int getStatusBarOffsetPx(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
