/*
 * Names a group of spec items. title and items have getters only and start null, while selected
 * starts true.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SpecGroupInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<SpecItemInfo> items;
    public boolean selected = true;

    public String getTitle() {
        return title;
    }

    public List<SpecItemInfo> getItems() {
        return items;
    }
}
