/*
 * Draws app content behind the status bar on API 21 and up, switches that bar between transparent
 * and a remembered color, and reports the bar height for layout offsets. Both paths are skipped
 * for one excluded manufacturer, as checked by isTranslucentSupported. The remembered color sits
 * in a static field shared by all callers and is captured from the first activity passed to
 * setTranslucent.
 */
package com.mivaro.mobile.ebuy.community.tracking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * -1000 marks the color as not yet captured; once it is set, setTranslucent does not read it
     * from a window again, even for other activities.
     */
    public static int statusBarColor = -1000;


    //设置状态栏颜色
    public static void setTranslucent(Activity activity, boolean isTranslucent) {
        if (Build.VERSION.SDK_INT >= 21 && isTranslucentSupported() && null != activity) {
            Window window = activity.getWindow();
            if (statusBarColor == -1000)
                statusBarColor = getStatusBarColor(activity);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // These flags let content extend under the status bar, and the chosen bar color then
            // shows that content through or covers it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isTranslucent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 21 && isTranslucentSupported()) {
            Context context = ctx.getApplicationContext();
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            String message = "TranslucentBarUtil==" + result;
            if (result == 0) {
                // When the system dimension is missing, 72 px is used as the height.
                result = 72;
            }
        }
        return result;
    }

    public static int getStatusBarColor(Activity content) {
        // Only exact black, white or transparent are kept; any other window color falls back to
        // black.
        int statusBarColor = Color.BLACK;
        int color = content.getWindow().getStatusBarColor();
        if (color == Color.BLACK) {
            statusBarColor = Color.BLACK;
        } else if (color == Color.WHITE) {
            statusBarColor = Color.WHITE;
        } else if (color == Color.TRANSPARENT) {
            statusBarColor = Color.TRANSPARENT;
        }
        return statusBarColor;
    }

    private static boolean isTranslucentSupported() {
        return !"asus".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
