/*
 * Carries the details of a message-read notification as an ImEvent: message and chat ids, chat
 * type, channel, message version, and the sender and receiver with their app codes. The
 * constructor hands action and sid to ImEvent, and the producer then fills the rest through
 * setters. chatId, msgVersion, to and toAppCode have setters but no getters here, so their values
 * show up only in toString.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息已读事件
 */
public class ReadMsgEvent extends ImEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgId;
    private String chatId;
    private String chatType;
    private String channelId;
    /**
     * A long here, while the request bodies carry versions as Strings. toString still wraps it in
     * quotes.
     */
    private long msgVersion;
    private String from;
    private String fromAppCode;
    private String to;
    private String toAppCode;


    public ReadMsgEvent(ImAction action, String sid) {
        super(action, sid);
    }

    /**
     * Overrides ImEvent's accessor but keeps msgId in this class's own field. The value set
     * through setMsgId is the one this class returns.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public String getChatType() {
        return chatType;
    }

    @Override
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromAppCode() {
        return fromAppCode;
    }

    public void setFromAppCode(String fromAppCode) {
        this.fromAppCode = fromAppCode;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToAppCode(String toAppCode) {
        this.toAppCode = toAppCode;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24296, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ReadMsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", from='" + from + '\'' +
                ", fromAppCode='" + fromAppCode + '\'' +
                ", to='" + to + '\'' +
                ", toAppCode='" + toAppCode + '\'' +
                '}';
    }
}
