/*
 * An event that carries the channel, chat, channel group and parent channel identifiers for an IM
 * action. It keeps its own channelId field, and the overridden getter and setter use that field,
 * so ImEvent's private channelId is never set through this class.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

public class ActionMsg extends ImEvent {

    private String channelId;
    private String chatId;
    private String channelGroup;
    // the main channel of a sub channel's chat
    private String parentChannelId;

    public ActionMsg(ImAction action, String id) {
        super(action, id);
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public void setChannelGroup(String channelGroup) {
        this.channelGroup = channelGroup;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public void setParentChannelId(String parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    @Override
    public String toString() {
        return "EvaluationEvent [channelId=" + channelId + ", chatId=" + chatId + ", channelGroup=" + channelGroup + "]";
    }

}
