package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when a user likes (or unlikes) a piece of content. */
public class PraisedEvent extends SuningEvent {

    public String contentId;
    public String userId;
    public boolean isPraised;

    public PraisedEvent() {
    }

    public PraisedEvent(String contentId, String userId, boolean isPraised) {
        this.contentId = contentId;
        this.userId = userId;
        this.isPraised = isPraised;
    }
}
