/*
 * Records down and up touches from a view's touch listener, then forwards them.
 */
package com.mivaro.mmds.tracking;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;

/**
 * View.OnTouchListener 的代理：记录按下和抬起的位置
 */
public class TouchEventHandler extends EventForwarder {

    public TouchEventHandler(View.OnTouchListener listener) {
        super(listener);
    }

    @Override
    String describe(Method method, Object[] args) {
        if ("onTouch".equals(method.getName()) && args != null && args.length == 2 && args[1] instanceof MotionEvent) {
            // Uses the same format as the list tracker; other actions yield null and are not
            // recorded.
            return TouchTracker.describe((MotionEvent) args[1]);
        }
        return null;
    }
}
