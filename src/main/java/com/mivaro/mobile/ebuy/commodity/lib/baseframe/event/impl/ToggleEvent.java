/*
 * Event holding a private checked flag that is given once to its constructor.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class ToggleEvent extends BaseEvent {
    private boolean checked;

    public ToggleEvent(boolean checked) {
        this.checked = checked;
    }
}
