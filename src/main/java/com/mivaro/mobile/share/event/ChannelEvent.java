package com.mivaro.mobile.share.event;

/**
 * Posted on the event bus when a share channel is chosen in the share sheet.
 */
public class ChannelEvent {
    public int channel;
}
