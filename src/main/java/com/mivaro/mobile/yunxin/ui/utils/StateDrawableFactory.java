/*
 * Builds a StateListDrawable from four drawable resource ids, where -1 means none; despite their
 * names, the ints are passed to ContextCompat.getDrawable. At draw time the drawable uses the
 * first state set, in the order added, that matches the view's current state.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 返回一个状态selector的drawable
 */
public class StateDrawableFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static StateListDrawable createStateDrawable(Context context,
                                                        int color1, int color2, int color3, int color4) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(color1), new Integer(color2), new Integer(color3), new Integer(color4)}, null, changeQuickRedirect, true, 24753, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        StateListDrawable bg = new StateListDrawable();
        // Pressed
        Drawable pressed = color2 == -1 ? null : ContextCompat.getDrawable(context, color2);
        // color1 is the normal drawable, color2 pressed, color3 focused and color4 window-focused;
        // -1 yields a null drawable for that state.
        Drawable focused = color3 == -1 ? null : ContextCompat.getDrawable(context, color3);
        Drawable unfocused = color1 == -1 ? null : ContextCompat.getDrawable(context, color1);
        Drawable selected = color4 == -1 ? null : ContextCompat.getDrawable(context, color4);

        bg.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, focused);
        // Any enabled view matches here, so the later focused and window-focused entries apply
        // only to disabled views. An enabled, window-focused view shows color1, a disabled one
        // shows color4, and a disabled focused one shows color3.
        bg.addState(new int[]{android.R.attr.state_enabled}, unfocused);
        // Focused
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        // Window focused
        bg.addState(new int[]{android.R.attr.state_window_focused}, selected);
        // Default
        bg.addState(new int[]{}, unfocused);
        return bg;
    }

}
