/*
 * Holds the fields of an outgoing chat message request, from the client-side id and content,
 * through chat, channel and mention data, to the sender and group ids used for mass sending. It is
 * a plain Serializable bean: callers set fields through setters, Gson writes the @Expose fields,
 * and nothing here validates or links them. Defaults make deviceType "3", chatType "1" and
 * companyId "-1", and msgID empty rather than null. toString may be replaced by a Robust patch
 * through changeQuickRedirect.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 发送消息请求消息体
 */
public class MsgBody implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed stream version, so Java serialization of an instance keeps matching this class after
     * compatible field changes.
     */
    private static final long serialVersionUID = 8408194388706822280L;
    /**
     * 自定义消息id
     */
    @Expose
    private String clientMsgID;
    /**
     * 如果是回复重发，msgid传递被计量的那条消息的id
     */
    @Expose
    private String msgID = "";
    /**
     * chatid，soaView==1情况下，必填
     */
    @Expose
    private String chatID;

    /**
     * Uses the same code as the other bodies, whose comments give 1 for single chat and 2 for
     * group chat. The default therefore sends a single-chat message.
     */
    @Expose
    private String chatType = "1";

    /**
     * Has no default, so it stays null until setMsgVersion is called. Gson by default leaves null
     * fields out of the JSON, while the empty msgID above is still written.
     */
    @Expose
    private String msgVersion;
    /**
     * 消息体内容
     */
    @Expose
    private String msgCentent;
    /**
     * 消息发送类型，soaView==1情况下，必填
     */
    @Expose
    private String msgType;

    /**
     * 设备类型 (1.ios 2.andrio 3.web 4.wap)
     */
    @Expose
    private String deviceType = "3";

    /**
     * 公司ID
     */
    @Expose
    private String companyId = "-1";

    /**
     * Send time kept as a String. Its format is whatever the caller passes to setTime, since
     * nothing here parses it.
     */
    @Expose
    private String time;

    /**
     * 三级频道
     */
    @Expose
    private String channelId;

    @Expose
    private String newAChannelGroup;


    @Expose
    private String chatState;

    /**
     * 哪些用户
     */
    @Expose
    private String atUsers;


    /***** 以下是群发 **** 必填** 手机端不需要填，ott发送需要填*******/
    /**
     * 消息发送方的appcode，如：SNYG;SNYC;SNYD;SNYE
     */
    @Expose
    private String userAppCode;

    /**
     * 消息发送方的id
     */
    @Expose
    private String userId;


    /**
     * 群发目标的id
     */
    @Expose
    private String groupId;


    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getMsgCentent() {
        return msgCentent;
    }

    public void setMsgCentent(String msgCentent) {
        this.msgCentent = msgCentent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNewAChannelGroup() {
        return newAChannelGroup;
    }

    public void setNewAChannelGroup(String newAChannelGroup) {
        this.newAChannelGroup = newAChannelGroup;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getChatState() {
        return chatState;
    }

    /**
     * These accessors use a lower-case a, but Gson reads the atUsers field itself. The JSON key
     * stays atUsers whatever the method names are.
     */
    public String getatUsers() {
        return atUsers;
    }

    public void setatUsers(String atUsers) {
        this.atUsers = atUsers;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24304, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs when no patch handles the call. It prints the fields in declaration order through
        // atUsers, then groupId and userId; userAppCode is not printed.
        return "MsgBody{" +
                "clientMsgID='" + clientMsgID + '\'' +
                ", msgID='" + msgID + '\'' +
                ", chatID='" + chatID + '\'' +
                ", chatType='" + chatType + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", msgCentent='" + msgCentent + '\'' +
                ", msgType='" + msgType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", companyId='" + companyId + '\'' +
                ", time='" + time + '\'' +
                ", channelId='" + channelId + '\'' +
                ", newAChannelGroup='" + newAChannelGroup + '\'' +
                ", chatState='" + chatState + '\'' +
                ", atUsers='" + atUsers + '\'' +
                ", groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
