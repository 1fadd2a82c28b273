package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.mobile.module.Module;

/**
 * Picks the picture size to ask for by the screen.
 */
public class ImageSizeHelper {

    private ImageSizeHelper() {
    }

    /**
     * True on screens wider than 720 pixels, where the 400 px pictures are used.
     */
    public static boolean useLargeImage() {
        return Module.getApplication() != null
                && Module.getApplication().getResources().getDisplayMetrics().widthPixels > 720;
    }
}
