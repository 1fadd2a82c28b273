/*
 * Event carrying one final flag that is fixed when the event is constructed.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class VisibleEvent extends BaseEvent {
    public final boolean flag;

    public VisibleEvent(boolean flag) {
        this.flag = flag;
    }
}
