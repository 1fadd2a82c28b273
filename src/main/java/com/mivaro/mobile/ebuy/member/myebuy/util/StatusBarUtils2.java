/*
 * Reads the status bar height in pixels from the platform dimension resource status_bar_height.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.content.Context;

/**
 * Height of the system status bar.
 */
public class StatusBarUtils2 {

    private StatusBarUtils2() {
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
