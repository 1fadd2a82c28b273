package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted by the messaging (yunxin) part with a channel's type and content. */
public class YXChannelEvent extends SuningEvent {

    private final int type;
    private final String channelContent;

    public YXChannelEvent(int type, String channelContent) {
        super(type, channelContent);
        this.type = type;
        this.channelContent = channelContent;
    }

    public int getType() {
        return type;
    }

    public String getChannelContent() {
        return channelContent;
    }
}
