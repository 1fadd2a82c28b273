package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener;

import android.view.MotionEvent;

/**
 * 标记接口: the pull views hand it their touch down, move and up events.
 */
public interface QuantityMarker {
    void onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);
}
