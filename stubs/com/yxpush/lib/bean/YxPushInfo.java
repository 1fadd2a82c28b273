package com.yxpush.lib.bean;

/**
 * Stand-in for the yxpush SDK's YxPushInfo (not served): one message event (type "0" shown,
 * "1" clicked) reported back to the push service.
 */
public class YxPushInfo {
    private final String msgId;
    private final String type;

    public YxPushInfo(String msgId, String type) {
        this.msgId = msgId;
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }
}
