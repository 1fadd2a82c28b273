/*
 * Stands in for a missing touch listener; returning false leaves the touch to the view.
 */
package com.mivaro.mmds.tracking;

import android.view.MotionEvent;
import android.view.View;

/**
 * 视图没有触摸监听时代替它，不消费事件
 */
public class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
