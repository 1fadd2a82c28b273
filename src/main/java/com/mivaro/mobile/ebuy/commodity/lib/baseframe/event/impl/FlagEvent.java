/*
 * Event carrying one public enabled flag, set at construction and still writable afterwards.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class FlagEvent extends BaseEvent {
    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
