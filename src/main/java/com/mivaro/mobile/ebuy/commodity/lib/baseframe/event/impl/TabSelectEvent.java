package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * Sent when the detail pager shows a tab: the tab index and the page it came from.
 */
public class TabSelectEvent extends BaseEvent {
    private final int tab;
    private final int page;

    public TabSelectEvent(int tab, int page) {
        this.tab = tab;
        this.page = page;
    }
}
