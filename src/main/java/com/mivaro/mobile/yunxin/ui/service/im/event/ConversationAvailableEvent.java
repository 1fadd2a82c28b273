/*
 * Adds the conversation's chat id, message type and sub-channel id to the action and id that
 * ImEvent holds.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * The server says a conversation can be used: its chat id, message type and sub-channel.
 */
public class ConversationAvailableEvent extends ImEvent {
    private String chatId;
    private String msgType;
    private String subChannelId;

    /**
     * Sets only the parent's action and id; chat id, message type and sub-channel stay null until
     * their setters run.
     */
    public ConversationAvailableEvent(ImAction action, String id) {
        super(action, id);
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }
}
