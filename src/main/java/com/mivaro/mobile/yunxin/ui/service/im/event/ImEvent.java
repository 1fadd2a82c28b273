/*
 * The base type for IM events posted to ImEventBus. The action decides which registered listeners
 * receive the event, and subclasses add payload fields. Only the two-argument constructor sets the
 * action, and there is no setter, so an event built with the no-argument constructor has a null
 * action.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * 消息事件
 */

public class ImEvent {

    private String channelId;
    /**
     * This is the key that ImEventBus.notifyEvent uses to look up listeners. It is protected, so
     * subclasses can read it directly.
     */
    protected ImAction action;
    private String msgId;
    private String chatType; // 聊天类型
    private boolean needShowRobotTransferDialog = false; // 是否需要弹出机器人转接弹窗

    public ImEvent() {

    }

    public ImEvent(ImAction action, String id) {
        this.action = action;
        this.msgId = id;
    }

    /**
     * 事件类型
     */
    public ImAction getAction() {
        return action;
    }

    /**
     * 消息ID
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public boolean isNeedShowRobotTransferDialog() {
        return needShowRobotTransferDialog;
    }

    public void setNeedShowRobotTransferDialog(boolean needShowRobotTransferDialog) {
        this.needShowRobotTransferDialog = needShowRobotTransferDialog;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "action=" + action +
                ", msgId='" + msgId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", needShowRobotTransferDialog=" + needShowRobotTransferDialog +
                '}';
    }
}
