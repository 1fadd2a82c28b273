package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted by a web page that handles horizontal slides itself (the host must not take them). */
public class SlideConflictEvent extends SuningEvent {

    private final boolean conflict;

    public SlideConflictEvent(boolean conflict) {
        this.conflict = conflict;
    }

    public boolean isConflict() {
        return conflict;
    }
}
