/*
 * A plain holder for one more-menu entry: WebViewPopupMenu creates it by id, chains setTitle and
 * setIcon onto it, and reads title, icon and badge flags when it draws the rows. The dot flag and
 * the count flag are separate, and updateMsgNum keeps only one of them on.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.graphics.drawable.Drawable;

/**
 * One entry of the web page's more-menu: id, title, icon (drawable or URL) and its badge (a dot,
 * or a message count).
 */
public class MenuItem {
    /**
     * Fixed at construction; the listener gets the item back, so this id tells one tap from
     * another.
     */
    private final int itemId;
    private String title;
    private Drawable icon;
    private String iconStr;
    private boolean showCircle;
    private boolean showMsgNum;
    private String msgNum;

    public MenuItem(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public MenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public boolean isShowMsgNum() {
        return showMsgNum;
    }

    public String getMsgNum() {
        return msgNum;
    }

    /**
     * Flag and text are set together. A count shows only when the flag is on and the text is
     * non-empty, so (true, "") draws no count.
     */
    public void setShowMsgNum(boolean showMsgNum, String msgNum) {
        this.showMsgNum = showMsgNum;
        this.msgNum = msgNum;
    }
}
