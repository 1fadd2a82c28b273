package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when the home page's promotion pop-up is shown (dmShow 1) or hidden (dmShow 2). */
public class HomePopViewEvent extends SuningEvent {

    private int dmShow;

    public int getDmShow() {
        return dmShow;
    }

    public void setDmShow(int dmShow) {
        this.dmShow = dmShow;
    }
}
