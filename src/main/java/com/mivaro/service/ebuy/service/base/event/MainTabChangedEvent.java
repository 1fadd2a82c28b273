package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when the main screen switches tab; carries the new tab's index. */
public class MainTabChangedEvent extends SuningEvent {

    private final int tabIndex;

    public MainTabChangedEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
