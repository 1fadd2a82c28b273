/*
 * Contract for a touch handler: takes motion events, reports pinching, accepts a
 * ScrollDeltaListener.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.view.MotionEvent;

public interface TouchActionListener {
    boolean onTouchEvent(final MotionEvent ev);

    boolean isScaling();

    void setListener(final ScrollDeltaListener scrollDeltaListener);
}
