/*
 * Plain data holder for one ad click; the callback bridge fills it from the ad SDK's ClickMsg and
 * passes it to status listeners, and each field stays null, 0 or false until its setter runs.
 */
package com.mivaro.oneplayer.control.bridge.adModel;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 广告点击信息
 */
public class AdClickMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clickUrl;
    private String clickText;
    /**
     * The bridge fills this from ClickMsg.getClickPosition(), not from a separate type value.
     */
    private int clickType;
    private boolean clickable;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
