/*
 * Adds pinch detection on top of the active-pointer tracking: every touch event goes to a platform
 * ScaleGestureDetector before the superclass handles it. Valid scale steps are forwarded to
 * scrollDeltaListener along with the gesture's focus point. isScaling reports whether the detector
 * is in the middle of a gesture.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScaleTouchDetector extends MultiPointerGestureDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor with the listener below; it keeps its own gesture state
     * between events.
     */
    private final ScaleGestureDetector scaleDetector;

    public ScaleTouchDetector(Context context) {
        super(context);
        // Construct our scale detectors
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onScale(final ScaleGestureDetector detector) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 4929, new Class[]{ScaleGestureDetector.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                final float scaleFactor = detector.getScaleFactor();

                // Returning false leaves the step unconsumed, so the platform detector keeps
                // accumulating span until a finite factor arrives, and NaN or infinity is never
                // passed on.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }

                // scrollDeltaListener is not declared in this class and comes from a superclass.
                // The factor is the ratio of the current to the previous finger span, so 1.1 means
                // the fingers spread ten percent.
                scrollDeltaListener.onScrollXyz(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(final ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(final ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4928, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The scale detector sees the event first and its result is ignored. The superclass still
        // processes every event, so pointer tracking continues during a pinch, and the return
        // value comes from the superclass.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
