/*
 * Converts dp to pixels with the display density and returns the screen's pixel height, width and
 * density.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 10 dp at density 2.75
        // gives (int)(27.5 + 0.5) = 28.
        return (int) (dp * scale + 0.5f);
    }

    // 返回 {高, 宽, 密度}
    public static float[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new float[] { metrics.heightPixels, metrics.widthPixels, metrics.density };
    }
}
