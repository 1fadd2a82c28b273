/*
 * Holds four private strings (title, subtitle, content, tip), each with a getter and setter that
 * store and return the value unchanged, so all four read null until set.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

public class ShopTextInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String subtitle;
    private String content;
    private String tip;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
