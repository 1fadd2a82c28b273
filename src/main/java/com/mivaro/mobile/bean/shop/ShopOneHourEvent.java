package com.mivaro.mobile.bean.shop;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the one-hour delivery check of the shops ended: whether it succeeded and which
 * check (type) it was.
 */
public class ShopOneHourEvent extends SuningEvent {
    private final boolean success;
    private final int type;

    public ShopOneHourEvent(boolean success, int type) {
        super(type);
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
