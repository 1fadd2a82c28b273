/*
 * A popup window whose dismiss swallows any exception thrown by the platform. On Android 7.0 and
 * above, showing it as a drop-down first resizes it to fill the space from the anchor's bottom to
 * the screen's bottom.
 */
package com.mivaro.mobile.evaluate.util;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

public class DropDownPopup extends PopupWindow {
    public DropDownPopup(int width, int height) {
        super(width, height);
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are caught here and go no further.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //7.0及以上系统，高度限制为锚点下方到屏幕底部的空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            // Example: heightPixels 1920 with the anchor's visible bottom at 600 gives a height of
            // 1320. The new height stays on the popup for later shows.
            setHeight(dm.heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
