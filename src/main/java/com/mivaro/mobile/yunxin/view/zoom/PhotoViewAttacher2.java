/*
 * Takes over one ImageView's touches and feeds each event to a pinch detector and a gesture
 * detector. The zoom is kept as a Matrix together with a scale value. Pinch and double tap go
 * through zoomBy, a drag pans the matrix while zoomed, and apply pushes the matrix to the view,
 * switching between the MATRIX and FIT_CENTER scale types.
 */
package com.mivaro.mobile.yunxin.view.zoom;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: pinch to scale between 1 and 3 times, double tap to switch between
 * 1 and 2 times, drag to move a zoomed image; a single tap goes to the tap listener.
 */
public class PhotoViewAttacher2 implements View.OnTouchListener {

    /** Hears a single tap on the photo, in the view's coordinates. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher2(ImageView view) {
        imageView = view;
        // Taking the view's touch listener replaces any listener set before it.
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, this returns to 1; otherwise it goes to 2. From 1 the factor is
                // 2/1, and from 2.5 it is 1/2.5.
                zoomBy((scale > MIN_SCALE ? MIN_SCALE : 2f) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning acts only while zoomed; at scale 1 drags are ignored.
                if (scale > MIN_SCALE) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at 2.5, a pinch factor of 1.6 asks for 4, which is clamped to 3, so the factor
        // actually applied becomes 3/2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        // Leaving scale 1 starts from the view's current image matrix, the fitted layout, so the
        // first zoom grows from what is on screen.
        if (scale == MIN_SCALE) {
            matrix.set(imageView.getImageMatrix());
        }
        factor = target / scale;
        scale = target;
        // Back at 1 the matrix is cleared and apply hands layout back to FIT_CENTER.
        if (scale == MIN_SCALE) {
            matrix.reset();
        } else {
            matrix.postScale(factor, factor, focusX, focusY);
        }
        apply();
    }

    private void apply() {
        // The view uses setImageMatrix only under the MATRIX scale type, so that type is set
        // first.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        if (scale == MIN_SCALE) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view's own click handling never receives them.
        return true;
    }
}
