package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when the app goes to the foreground (state 2) or the background (state 1). */
public class ProcessStateEvent extends SuningEvent {

    public static final int STATE_BACKGROUND = 1;
    public static final int STATE_FOREGROUND = 2;

    public int state;

    public ProcessStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isForeground() {
        return state == STATE_FOREGROUND;
    }
}
