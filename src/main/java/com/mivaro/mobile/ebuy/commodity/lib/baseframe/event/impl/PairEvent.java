/*
 * Event carrying two independent public boolean flags, set by the constructor and writable
 * afterwards.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class PairEvent extends BaseEvent {
    public boolean first;
    public boolean second;

    public PairEvent(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
