package com.mivaro.mobile.components.view.header;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A header popup menu: items are added, badged and shown from an anchor.
 */
public interface IPopupMenu {

    void setContentView(View view);

    void setBlackTheme(boolean blackTheme);

    MenuItem add(int itemId, int titleRes);

    MenuItem add(int itemId, String title);

    MenuItem add(int itemId, int titleRes, int iconRes);

    MenuItem add(int itemId, int titleRes, int iconRes, int giftIconRes);

    MenuItem add(int itemId, String title, Drawable icon);

    MenuItem add(int itemId, String title, String iconUrl);

    void removeAllMenuItems();

    void updateMessageItem(int itemId, String message);

    void setMenuItemVisible(int itemId, boolean isVisible);

    void show(View anchor);

    void dismiss();

    /**
     * Dims the window behind the popup: 1 is not dimmed.
     */
    void backgroundAlpha(float bgAlpha);

    void setWidth(int width);

    void setDropDownOff(int xoff, int yoff);

    void setOnItemSelectedListener(PopupMenu.OnItemSelectedListener listener);
}
