package com.mivaro.mobile.ebuy.category.util;

import android.view.View;
import android.view.Window;

/**
 * Status bar calls that differ by platform version.
 */
public class CompatUtils {

    private CompatUtils() {
    }

    /**
     * Dark status bar icons on (dark true) or off, keeping the decor view's other flags.
     */
    public static void applyDarkStatusBar(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
