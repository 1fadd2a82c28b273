/*
 * Records one ad click: target URL, label text, position and a clicked flag, each stored as given
 * with no checks.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ClickMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clickUrl;
    private String clickText;
    private int clickPosition;
    private boolean clicked;

    /**
     * getUrl and setUrl map to the clickUrl field; these accessor names drop the click prefix that
     * the other accessors keep.
     */
    public String getUrl() {
        return clickUrl;
    }

    public void setUrl(String url) {
        this.clickUrl = url;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
