/*
 * Event holding a single enabled flag, fixed in the constructor.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 携带开关状态的事件
 *
 */

public class ToggleState extends BaseEvent {
    private final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
