/*
 * Adapts Android's OverScroller to the ScrollBase contract by forwarding fling, finish, progress
 * and position calls to one OverScroller built from the given Context.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;
import android.widget.OverScroller;

public class FlingScroller extends ScrollBase {

    /**
     * Package-visible so SettlingFlingScroller can drive the same OverScroller directly.
     */
    final OverScroller scroller;

    private boolean needsSettle = false;

    FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {

        /**
         * 如果停靠滑翔，首先停靠
         */
        if (needsSettle) {
            scroller.computeScrollOffset();
            needsSettle = false;
        }
        // OverScroller advances the animation to the current time here and returns false once it
        // has finished, so callers poll until false and read getCurrX/getCurrY in between.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX,
                      int minY, int maxY,
                      int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
