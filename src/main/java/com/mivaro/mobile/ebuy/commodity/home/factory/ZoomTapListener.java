/*
 * Routes single and double taps from a GestureDetector to a ZoomImageView. A confirmed single tap
 * goes to the view's tap listener with a position relative to the image rectangle. When that path
 * does not apply, it goes to the view-tap listener with raw coordinates. A double tap asks the
 * view to zoom at the touch point, and both handlers return false when no view is attached.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.home.custom.ZoomImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ZoomTapListener implements GestureDetector.OnDoubleTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZoomImageView zoomView;

    public ZoomTapListener(final ZoomImageView zoomView) {
        this.setZoomView(zoomView);
    }

    private void setZoomView(final ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 4922, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (zoomView == null) {
            return false;
        }

        final ImageView imageView = zoomView.getImageView();
        if (zoomView.getTapListener() != null) {
            // When the rectangle is null, control falls through to the view-tap listener below.
            final RectF displayRect = zoomView.getImageRect();
            if (null != displayRect) {
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // These are fractions of the image size: with left 100, width 400 and x 300,
                    // xResult is 0.5. Inside the rectangle both results lie between 0 and 1.
                    final float xResult = (x - displayRect.left) / displayRect.width();
                    final float yResult = (y - displayRect.top) / displayRect.height();
                    zoomView.getTapListener().onTap(imageView, xResult, yResult);
                    return true;
                } else {
                    // A tap outside the image still reaches the tap listener, with 0,0 as the
                    // position, and counts as handled.
                    zoomView.getTapListener().onTap(imageView, 0, 0);
                    return true;
                }
            }
        }
        if (zoomView.getOnViewTapListener() != null) {
            // This raw-coordinate path runs only when the first branch did not return, and the
            // event is still reported as unhandled.
            zoomView.getOnViewTapListener().onTap(imageView, motionEvent.getX(), motionEvent.getY());
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4923, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (zoomView == null) {
            return false;
        }
        try {
            final float x = ev.getX();
            final float y = ev.getY();
            // The current scale and the touch point are passed, with true as the last argument. An
            // out-of-bounds array error from this call is logged, and the double tap still counts
            // as handled.
            zoomView.zoomAt(zoomView.getCurrentScale(), x, y, true);
        } catch (ArrayIndexOutOfBoundsException e) {
            SuningLog.e(this, e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        // Wait for the confirmed onDoubleTap() instead
        return false;
    }
}
