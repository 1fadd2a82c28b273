/*
 * Carries ten string fields as a Gson JSON body, with only the @Expose fields included when Gson
 * is set to require that annotation, and prints them all in toString. Callers fill it through
 * setters. toAppCode and deviceType start with fixed defaults and the other eight fields start
 * null. It implements Serializable without a serialVersionUID, so Java computes one from the class
 * shape, and adding or removing a field changes that value.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ReadedMsgVersionBody implements Serializable {

    /**
     * Static Robust hook passed to PatchProxy in toString; when a patch reports it supports the
     * call, its output replaces the method's normal result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    private String msgId;//消息唯一id
    @Expose
    private String chatId;//会话id
    @Expose
    private String chatType;
    @Expose
    private String channelId;
    @Expose
    private String msgVersion;
    @Expose
    private String from;
    @Expose
    private String fromAppCode;
    @Expose
    private String to;
    /**
     * Starts as "SNYGJS", and an instance keeps this value unless setToAppCode is called.
     */
    @Expose
    private String toAppCode = "SNYGJS";
    /**
     * Kept as the string "3" rather than a number, so Gson writes it as a JSON string.
     */
    @Expose
    private String deviceType = "3";

    @Override
    public String toString() {
        // Asks the patch proxy first, with no arguments and String as the return type. Its result
        // is used only when isSupported is true; otherwise the concatenation below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24309, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null field prints as the text null inside the quotes, e.g. msgId='null', because
        // string concatenation turns a null reference into "null".
        return "ReadedMsgVersionBody{" + "msgId='" + msgId + '\'' + ", chatId='" + chatId + '\'' + ", chatType='"
                + chatType + '\'' + ", channelId='" + channelId + '\'' + ", msgVersion='" + msgVersion + '\'' + ", from='"
                + from + '\'' + ", fromAppCode='" + fromAppCode + '\'' + ", to='" + to + '\'' + ", toAppCode='" + toAppCode
                + '\'' + ", deviceType='" + deviceType + '\'' + '}';
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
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

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToAppCode() {
        return toAppCode;
    }

    public void setToAppCode(String toAppCode) {
        this.toAppCode = toAppCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
