/*
 * Shows a short text tip as a drop-down under an image view and closes it again. Each show builds
 * a fresh padded text popup and keeps it in one field; dismiss, called directly or by a tap on the
 * tip, closes that popup and clears the field.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip shown under the header's follow icon; a tap on it closes it.
 */
public class FollowPopupMenu {

    private final Context mContext;
    private PopupWindow mPopupWindow;

    public FollowPopupMenu(Context context) {
        mContext = context;
    }

    public void show(ImageView anchor, String alertText) {
        // An anchor without a window token is not attached to a window, and a popup cannot be
        // shown from it, so nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView text = new TextView(mContext);
        text.setText(alertText);
        text.setTextColor(Color.WHITE);
        // 8 dp in pixels, truncated: density 2.75 gives 22.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        mPopupWindow.setOutsideTouchable(true);
        // With a background set and outside touches enabled, a touch outside the tip can close it
        // as well as a tap on it.
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }
}
