package com.mivaro.mobile.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Measuring helpers for custom views.
 */
public class ViewMeasureUtils {

    /**
     * The size for one dimension: the spec's size when exact, at most the spec's size when
     * AT_MOST, else the default.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * A String.format pattern showing a float with the given number of decimals: 0 gives "%.0f",
     * 2 gives "%.2f".
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + Math.max(0, precision) + "f";
    }

    /**
     * The height of one line of text drawn with the paint.
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.abs(metrics.ascent) - metrics.descent;
    }
}
