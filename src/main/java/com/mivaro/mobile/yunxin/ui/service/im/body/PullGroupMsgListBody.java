/*
 * Carries the query for a group chat's message list: group and user ids, message data, and a
 * sequence window given by startMsgSeq, endMsgSeq and minViewSeq. Like the other bodies, it is a
 * Serializable bean whose String fields Gson writes through @Expose. chatType defaults to "2", the
 * group code per its field comment, and deviceType defaults to "3". toString can be replaced by a
 * Robust patch.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 拉取群消息列表的请求体
 */
public class PullGroupMsgListBody implements Serializable {

    /**
     * One more than the serialVersionUID of the pull bodies, so this class keeps its own fixed
     * stream version.
     */
    private static final long serialVersionUID = 6221814498818059531L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 消息id
     */
    @Expose
    private String msgID;
    /**
     * 用户id
     */
    @Expose
    private String userId;
    /**
     * 消息体类型
     */
    @Expose
    private String msgType;
    /**
     * 会话类型  ‘1’表示单聊，‘2’表示群聊
     */
    @Expose
    private String chatType = "2";

    /**
     * groupId has no default and stays null until setGroupId is called, even though chatType
     * already defaults to group.
     */
    @Expose
    private String groupId;


    /**
     * 设备类型 (0.unknown 1. ios 2.android 3.web 4.wap)
     */
    @Expose
    private String deviceType = "3";

    /**
     * 消息体发送时间
     */
    @Expose
    private String time;
    /**
     * APPCode,对应在applist表中
     */
    @Expose
    private String userAppCode;
    /**
     * 消息体内容
     */
    @Expose
    private String msgCentent;

    /**
     * The sequence bounds are Strings with no default. This class does not check that they are
     * numeric or that start and end are in order, and a caller that sets only one leaves the
     * others null.
     */
    @Expose
    private String startMsgSeq;

    @Expose
    private String endMsgSeq;

    @Expose
    private String minViewSeq;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public String getMsgCentent() {
        return msgCentent;
    }

    public void setMsgCentent(String msgCentent) {
        this.msgCentent = msgCentent;
    }

    public String getStartMsgSeq() {
        return startMsgSeq;
    }

    public void setStartMsgSeq(String startMsgSeq) {
        this.startMsgSeq = startMsgSeq;
    }

    public String getEndMsgSeq() {
        return endMsgSeq;
    }

    public void setEndMsgSeq(String endMsgSeq) {
        this.endMsgSeq = endMsgSeq;
    }

    public String getMinViewSeq() {
        return minViewSeq;
    }

    public void setMinViewSeq(String minViewSeq) {
        this.minViewSeq = minViewSeq;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24307, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs when no patch handles the call and prints all twelve fields in declaration order.
        return "PullGroupMsgListBody{" +
                "msgID='" + msgID + '\'' +
                ", userId='" + userId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", time='" + time + '\'' +
                ", userAppCode='" + userAppCode + '\'' +
                ", msgCentent='" + msgCentent + '\'' +
                ", startMsgSeq='" + startMsgSeq + '\'' +
                ", endMsgSeq='" + endMsgSeq + '\'' +
                ", minViewSeq='" + minViewSeq + '\'' +
                '}';
    }

    /**
     * Static accessor for the constant above; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
