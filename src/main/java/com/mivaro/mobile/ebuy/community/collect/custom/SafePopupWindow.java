/*
 * PopupWindow that ignores exceptions thrown from dismiss. On API 24 and later it also stretches a
 * drop-down from the bottom of its anchor to the bottom of the display.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafePopupWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SafePopupWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            // Any exception from dismissing is caught, and its message is read and discarded.
            e.getMessage();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 6313, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is the display height minus the anchor's bottom in screen coordinates, so
            // 1920 minus 400 gives 1520 pixels. Only this one-argument overload is adjusted.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
