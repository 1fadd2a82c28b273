package com.mivaro.mobile.ucwv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The tip shown under the follow button of a web page's title bar.
 */
public class WebViewFollowPopupMenu {

    private final Context mContext;
    private PopupWindow mPopupWindow;

    public WebViewFollowPopupMenu(Context context) {
        mContext = context;
    }

    public void show(View anchor, String tip) {
        TextView text = new TextView(mContext);
        text.setText(tip);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        mPopupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
