/*
 * Carries a load's outcome from Booster to its listener; the load counts as a success when either
 * image part is present.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The outcome of an image load: the image (null on failure) and its URL.
 */
public class ImageInfo {

    private final String url;
    private final Bitmap bitmap;
    private final Drawable drawable;

    public ImageInfo(String url, Bitmap bitmap, Drawable drawable) {
        this.url = url;
        this.bitmap = bitmap;
        this.drawable = drawable;
    }

    public Bitmap getBitmap() {
        // Falls back to the drawable's own bitmap when only a BitmapDrawable was given.
        if (bitmap == null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Booster passes both as null on failure and sets both on success.
     */
    public boolean isLoadSuccess() {
        return bitmap != null || drawable != null;
    }
}
