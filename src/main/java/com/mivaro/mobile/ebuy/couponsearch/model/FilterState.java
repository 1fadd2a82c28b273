/*
 * Selection state and count for one filter option. selected starts false and changes only through
 * setSelected, while count has only a getter.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

public class FilterState {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean selected;//是否被选中，default false

    private int count;

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
