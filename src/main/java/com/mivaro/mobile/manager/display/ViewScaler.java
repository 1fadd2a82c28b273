/*
 * Converts design-size values into pixel sizes and writes them into a view's layout params, using
 * the scale factors and densities held by a shared ScreenMetrics. Negative inputs are special
 * values for the match-parent and wrap-content sizes.
 */
package com.mivaro.mobile.manager.display;

import android.view.View;
import android.view.ViewGroup;

public final class ViewScaler {

    private ScreenMetrics metrics;

    public ViewScaler(ScreenMetrics screenMetrics) {
        metrics = screenMetrics;
    }

    private boolean hasLayoutParams(View v) {
        return (v != null && v.getLayoutParams() != null);
    }

    // Values in (-1.1, 0) mean match_parent, values below -1.1 mean wrap_content.
    public void setWidth(View v, double width) {
        // Views with no layout params yet are skipped and left unchanged.
        if (!hasLayoutParams(v))
            return;
        ViewGroup.LayoutParams lps = v.getLayoutParams();
        if (width < 0 && width > -1.1f){
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if(width < -1.1){
            lps.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative sizes.
            // For example, 100 at widthScale 1.5 gives (int)150.5 = 150.
            lps.width = (int) (0.5 + width * metrics.widthScale);
        }
        v.setLayoutParams(lps);
    }

    public void setHeight(View v, double height) {
        if (!hasLayoutParams(v))
            return;
        ViewGroup.LayoutParams lps = v.getLayoutParams();
        if (height < 0 && height > -1.1f){
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if(height < -1.1){
            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            // This applies the same rounding as setWidth, and it also uses widthScale.
            lps.height = (int) (0.5 + height * metrics.widthScale);
        }
        v.setLayoutParams(lps);
    }

    public double scaleWidth(double x) {
        // When the width scale exceeds the font scaled density, the value is converted with the
        // display density instead. For example, with widthScale 1.5 and scaledDensity 3.0, an
        // input of 20 returns 30.
        if (metrics.widthScale > metrics.scaledDensity)
            return toDensityPixels(x);
        return x * metrics.widthScale;
    }

    public double toDensityPixels(double dp) {
        // For example, 10 dp at density 2.0 returns 20.5, which becomes 20 once the caller casts
        // it to int.
        return 0.5 + dp * metrics.density;
    }
}
