package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when the channel (business line) code the app serves changes. */
public class ChannelServiceEvent extends SuningEvent {

    private final String channelCode;

    public ChannelServiceEvent(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
