/*
 * A plain top-menu tab item: getLabel returns the title last given to setTitle, or null if none
 * was set.
 */
package com.mivaro.mobile.snjsbhome.view;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultTabItem implements TopMenuIndicator.TabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String subtitle;
    public int sortOrder;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getLabel() {
        return this.title;
    }
}
