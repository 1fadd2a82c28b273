package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * The latest message state for the header's message badge: messageType 0 clears the badge, 1
 * shows a dot and 2 shows numText.
 */
public class MessageEvent extends SuningEvent {
    public int messageType;
    public String numText;

    public MessageEvent(int messageType, String numText) {
        this.messageType = messageType;
        this.numText = numText;
    }
}
