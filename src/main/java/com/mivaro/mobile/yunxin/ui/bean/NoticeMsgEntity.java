/*
 * Summarises one channel: its id and name plus the id and content of its latest message and a
 * message count, each a String with a plain getter and setter.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class NoticeMsgEntity implements Serializable {
    private String lastMsgId;
    private String channelId;
    private String channelName;
    private String lastMsgContent;
    /**
     * The count is text, so arithmetic needs Integer.parseInt first, which throws
     * NumberFormatException on null, empty or non-digit values.
     */
    private String msgCount;

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
