/*
 * Holds title, subtitle and summary strings. title and summary have a getter and setter, but
 * subtitle can only be set, since this class has no getter for it. All three start null.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

public class StringTripleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String subtitle;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


}
