/*
 * Event carrying one integer value. CommodityBaseActivity posts it with the id stored by
 * requestLogin once the user-info query has finished.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class IndexEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int value;

    public IndexEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
