/*
 * Carries the fields of a request that confirms a chat message was received or consumed. It is a
 * Gson bean: callers fill it through setters, and the JSON holds each @Expose field when the Gson
 * instance honours that annotation. All values, numeric codes included, are Strings. chatType,
 * deviceType, consumMsg and isOldVer start with defaults, so a caller mainly sets the ids, version
 * and channel. toString first offers the call to a Robust hot patch and otherwise prints every
 * field.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 确认消息消费请求消息体
 */
public class ConfirmMsgVersionBody implements Serializable {

    /**
     * consumMsg starts as KEY_UN_CONSUME_MSG. setConsumMsg accepts any string, so these two
     * constants are the values to pass, not a checked range.
     */
    public static final String KEY_UN_CONSUME_MSG = "1";//未消费消息
    public static final String KEY_CONSUME_MSG = "2";//已消费消息

    /**
     * Robust patch hook shared by all instances. toString hands it to PatchProxy, and when an
     * installed patch reports isSupported, the patched result is returned in place of the code
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 消息id,必填
     */
    @Expose
    private String msgID;
    /**
     * 聊天id，必填
     */
    @Expose
    private String chatID;
    /**
     * 消息版本,必填
     */
    @Expose
    private String msgVersion;

    /**
     * 三级频道
     */
    @Expose
    private String channelId;

    /**
     * 此消息是否已消费
     */
    @Expose
    private String consumMsg = KEY_UN_CONSUME_MSG;

    /**
     * 删除头
     */
    @Expose
    private String delHeadId;

    /**
     *
     * 群聊、单聊 1表示单聊 2表示群聊,必填
     */
    @Expose
    private String chatType = "1";

    /**
     * 设备类型,必填(1.ios 2.android 3.web 4.wap)
     */
    @Expose
    private String deviceType = "3";

    /**
     * 区分是否为新发的消息确认
     */
    @Expose
    private String isOldVer = "1";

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

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getConsumMsg() {
        return consumMsg;
    }

    public void setConsumMsg(String consumMsg) {
        this.consumMsg = consumMsg;
    }

    public String getDelHeadId() {
        return delHeadId;
    }

    public void setDelHeadId(String delHeadId) {
        this.delHeadId = delHeadId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24302, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reached only when no patch handles the call. isOldVer is printed here, although this
        // class gives it no getter or setter.
        return "ConfirmMsgVersionBody{" +
                "msgID='" + msgID + '\'' +
                ", chatID='" + chatID + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", consumMsg='" + consumMsg + '\'' +
                ", delHeadId='" + delHeadId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isOldVer='" + isOldVer + '\'' +
                '}';
    }
}
