/*
 * Records the clicked view's class before forwarding the click to the original listener.
 */
package com.mivaro.mmds.tracking;

import android.view.View;

import java.lang.reflect.Method;

/**
 * View.OnClickListener 的代理：记录点击的视图类型
 */
public class NoOpTrackingHandler extends EventForwarder {

    public NoOpTrackingHandler(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    String describe(Method method, Object[] args) {
        if ("onClick".equals(method.getName()) && args != null && args.length == 1 && args[0] != null) {
            // The simple class name of the clicked view, so a click on a Button records
            // "click:Button".
            return "click:" + args[0].getClass().getSimpleName();
        }
        return null;
    }
}
