/*
 * Event carrying an index fixed at construction, with a public label that starts as an empty
 * string and a selected flag that starts true.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class ItemEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int index;
    public String label = "";
    public boolean selected = true;

    public ItemEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
