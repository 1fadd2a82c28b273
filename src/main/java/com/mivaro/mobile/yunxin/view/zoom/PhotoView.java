/*
 * An ImageView that hands its touch handling to a PhotoViewAttacher2 and passes tap listening and
 * the current zoom through to it.
 */
package com.mivaro.mobile.yunxin.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that can be zoomed and tapped (see PhotoViewAttacher2).
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher2 attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER is set before the attacher exists because the attacher returns the view to it
        // whenever the zoom is back at 1.
        setScaleType(ScaleType.FIT_CENTER);
        attacher = new PhotoViewAttacher2(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher2.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public float getScale() {
        return attacher.getScale();
    }
}
