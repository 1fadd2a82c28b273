/*
 * A static factory that picks a TouchActionListener implementation by the running platform's API
 * level. It attaches the caller's ScrollDeltaListener to that instance before returning it.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The type Home view factory.
 */
public final class HomeViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 多点触控监听器工厂方法
     *
     * @param context the context
     * @param listener the listener
     * @return touch action listener
     */
    public static TouchActionListener create(Context context, ScrollDeltaListener listener) {
        // When PatchProxy reports the call as supported, its result is returned and no instance is
        // built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 4970, new Class[]{Context.class, ScrollDeltaListener.class}, TouchActionListener.class);
        if (result.isSupported) {
            return (TouchActionListener) result.result;
        }
        TouchActionListener touchListener;
        // Thresholds are checked in order: API 1–4 get LegacyHomeView, 5–7 get
        // MultiPointerGestureDetector, and 8 or later get ScaleTouchDetector.
        if (Build.VERSION.SDK_INT < 5) { // 2.0
            touchListener = new LegacyHomeView(context);
        } else if (Build.VERSION.SDK_INT < 8) { // 2.2
            touchListener = new MultiPointerGestureDetector(context);
        } else {
            touchListener = new ScaleTouchDetector(context);
        }
        // The listener is set on whichever instance was built.
        touchListener.setListener(listener);
        return touchListener;
    }


}
