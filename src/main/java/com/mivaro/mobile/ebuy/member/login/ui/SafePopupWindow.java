/*
 * Every update overload forwards to PopupWindow and drops any exception, so a failed update never
 * reaches the caller. showAsDropDown shows the popup at once when the anchor already has a window
 * token. Otherwise it defers the show to an attach listener on the anchor. Every override first
 * offers the call to the Robust PatchProxy and returns early when a patch handles it.
 */
package com.mivaro.mobile.ebuy.member.login.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link PopupWindow} that swallows exceptions thrown while updating and
 * waits for the anchor to be attached before showing as drop-down.
 *
 */
public class SafePopupWindow
        extends android.widget.PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SafePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions are swallowed without logging, so callers get no sign that the update
            // failed.
            super.update();
        } catch (Exception e) {
        }
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        // For the proxy, the boolean is boxed as a Byte (1 for true, 0 for false), while its
        // declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7996, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.update(x, y, width, height, force);
        } catch (Exception exception) {
        }
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        if (PatchProxy.proxy(new Object[]{anchor, Integer.valueOf(xoff), Integer.valueOf(yoff), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 7997, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.update(anchor, xoff, yoff, width, height);
        } catch (Exception exception) {
        }
    }

    @Override
    public void showAsDropDown(final View anchor, final int xoff, final int yoff) {
        if (PatchProxy.proxy(new Object[]{anchor, Integer.valueOf(xoff), Integer.valueOf(yoff)}, this, changeQuickRedirect, false, 7998, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null anchor is ignored: nothing is shown and no listener is added.
        if (anchor == null) {
            return;
        }
        // The anchor has a window token only while it is attached to a window, which the base
        // showAsDropDown uses to place the popup.
        if (anchor.getWindowToken() != null) {
            // showAsDropDown if attached to window
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            // add attach state change listener
            anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                // Detach is ignored. The listener stays on the anchor until an attach with a token
                // shows the popup, so an anchor that never attaches never shows it.
                @Override
                public void onViewDetachedFromWindow(View v) {
                }

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7999, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked again on the callback. Without a token the listener is kept for the
                    // next attach rather than showing against a detached view.
                    if (v.getWindowToken() != null) {
                        // showAsDropDown after attached to window
                        SafePopupWindow.super.showAsDropDown(anchor, xoff, yoff);
                        // remove listener to release reference
                        anchor.removeOnAttachStateChangeListener(this);
                    }
                }

            });
        }
    }

}
