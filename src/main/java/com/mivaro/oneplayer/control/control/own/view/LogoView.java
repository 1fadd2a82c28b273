/*
 * Resizes the view to a logo image file after a configuration change. The image is scaled to a
 * fraction of the parent's width and keeps its aspect ratio. The caller must first set the file
 * path and the box play info, and may set a width scale. If either required value is missing, or
 * the view has no parent, the change is ignored. Otherwise, 200 ms later the view loads a
 * downsampled bitmap and asks ViewHelper for layout params built from the new size, the parent
 * size and the box play info.
 */
package com.mivaro.oneplayer.control.control.own.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.ImageUtils;

public class LogoView extends ImageView {
    private String filePath;
    /**
     * Fraction of the parent's measured width to use; zero or negative keeps the bitmap's own
     * width.
     */
    private double widthScale;
    private BoxPlayInfo boxPlay;

    public LogoView(Context context) {
        super(context);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || TextUtils.isEmpty(filePath)||boxPlay==null) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parent size is read inside the delayed task, not when the callback fires.
                int pWidth = parent.getMeasuredWidth();
                int pHeight = parent.getMeasuredHeight();

                int[] bitmapSize = ImageUtils.getBitmapSize(filePath);
                int width = bitmapSize[0];
                int height = bitmapSize[1];

                if (widthScale > 0) {
                    width = (int) (widthScale * pWidth);
                }

                // Guards the division below. For example, a 200x100 bitmap with parent width 1000
                // and scale 0.1 gives width 100 and height 100*100/200 = 50.
                if (bitmapSize[0] == 0) {
                    return;
                }

                height = height * width / bitmapSize[0];

                final LogoView imageView = LogoView.this;

                imageView.setImageBitmap(ImageUtils.getSmallBitmap(filePath, width, height));

                imageView.setLayoutParams(ViewHelper.createLayoutParams(parent,
                        width, height, pWidth, pHeight,boxPlay));
            }
        },200);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidthScale(double widthScale) {
        this.widthScale = widthScale;
    }
    public void setBoxPlay(BoxPlayInfo boxPlay) {
        this.boxPlay = boxPlay;
    }
}
