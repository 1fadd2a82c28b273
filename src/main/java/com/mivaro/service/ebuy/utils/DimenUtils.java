package com.mivaro.service.ebuy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp and sp to pixels and tells the screen size.
 */
public class DimenUtils {

    private DimenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * spValue + 0.5f);
    }

    /**
     * Height, width and density of the screen.
     */
    public static float[] getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.heightPixels, dm.widthPixels, dm.density};
    }
}
