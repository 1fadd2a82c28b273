package com.mivaro.mobile.ebuy.barcode.capturebuy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the photo being searched, scaled to fill the screen.
 */
public class CaptureImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public CaptureImageView(Context context) {
        this(context, null);
    }

    public CaptureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * The drawable and the size in pixels of the image it was sampled from.
     */
    public void setDrawable(Drawable drawable, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        setImageDrawable(drawable);
    }
}
