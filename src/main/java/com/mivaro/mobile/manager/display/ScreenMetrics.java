package com.mivaro.mobile.manager.display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mivaro.mobile.module.Module;

public final class ScreenMetrics {

    protected int screenWidth;

    protected int screenHeight;

    protected double widthScale;

    protected double heightScale;

    protected float density;

    protected float scaledDensity;

    public void measure(Context context) {
        // Order matters. Scales are computed from the dimensions after any swap, so the width scale
        // always comes from the width the views are laid out in.
        readDisplayMetrics(context);
        swapIfPortrait();
        computeScales();
    }

    private void readDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if(null != Module.getDeviceInfoService()){
            // A registered device info service overrides the width only. The height always comes
            // from DisplayMetrics.
            screenWidth = Module.getDeviceInfoService().getScreenWidth(context);
        }else {
            screenWidth = metrics.widthPixels;
        }
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    // Scales relative to a 720x1280 design size.
    private void computeScales() {
        // Example: 1080x1920 gives widthScale 1.5 and heightScale 1.5.
        widthScale = 1.0 * screenWidth / 720.0;
        heightScale = 1.0 * screenHeight / 1280.0;
    }

    // Swaps when the orientation does not match the configured screen type.
    private void swapIfPortrait() {
        boolean isPortrait = (screenWidth <= screenHeight);
        // PHONE expects portrait and other types expect landscape. XOR is true on mismatch. For
        // example, a PHONE reporting 1920x1080 becomes 1080 wide with widthScale 1080/720 = 1.5.
        boolean shouldSwap = ((ViSettingConstants.screenType == ViSettingConstants.ScreenType.PHONE) ^ isPortrait);

        if (shouldSwap) {
            swapWidthHeight();
        }
    }

    private void swapWidthHeight() {
        int temp = screenHeight;
        screenHeight = screenWidth;
        screenWidth = temp;
    }
}
