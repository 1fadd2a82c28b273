package com.mivaro.mobile.ucwv.ui.title;

import android.view.View;

/**
 * The web page's more-menu.
 */
public interface IWebViewMoreMenu {

    /** Told the chosen item and its position in the shown menu. */
    interface OnItemSelectedListener {
        void onItemSelected(MenuItem item, int index);
    }

    int getSize();

    void show(View anchor);

    /** Updates the message item's badge: a dot, or the count when one is given. */
    void updateMsgNum(boolean showDot, String msgNum);

    void setOnItemSelectedListener(OnItemSelectedListener listener);

    void onDestory();
}
