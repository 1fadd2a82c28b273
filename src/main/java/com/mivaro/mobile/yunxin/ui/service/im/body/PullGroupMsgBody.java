/*
 * Holds the parameters of a request that pulls messages for a group chat, and builds the socket
 * Header that travels with it. Callers set to, chatId and msgVersion, then call getHeader.
 * getHeader copies to into the header's from field, so to must be set first or the header carries
 * null. deviceType "3", syncMsg "2" and the empty msgVersion and chatId are defaults.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.io.Serializable;
import java.util.UUID;

/**
 * 拉取消息请求消息体
 */
public class PullGroupMsgBody implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the serialVersionUID of PullMsgBody. Each class is checked against its own, so
     * the match causes no clash.
     */
    private static final long serialVersionUID = 6221814498818059530L;
    /**
     * 设备类型 (0.unknown 1. ios 2.android 3.web 4.wap)
     */
    @Expose
    private String deviceType = "3";

    /**
     * 要移动的目的chatid
     */
    @Expose
    private String to;

    @Expose
    private String msgVersion = "";
    /**
     * 群聊id
     */
    @Expose
    private String chatId = "";
    /**
     * 是否同步当前最大消息id
     */
    @Expose
    private String syncMsg = "2";

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getSyncMsg() {
        return syncMsg;
    }

    public void setSyncMsg(String syncMsg) {
        this.syncMsg = syncMsg;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24305, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs when no patch handles the call. syncMsg is not included in this text.
        return "PullGroupMsgBody{" +
                "deviceType='" + deviceType + '\'' +
                ", to='" + to + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }

    /**
     * Builds a new Header on every call. Each call therefore yields a new random id and a date
     * read at that moment.
     */
    public Header getHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24306, new Class[0], Header.class);
        if (result.isSupported) {
            return (Header) result.result;
        }
        Header header = new Header();
        header.setAppVer(RuntimeUtils.getAppVersion());
        // Biz, priority, app code and type are constants, so every header from this body carries
        // the same values for them. Only from, id and date vary between calls.
        header.setBiz("0036");
        header.setPriority("first");
        header.setFrom(to);
        header.setTappCode("SNYGJS");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));
        return header;
    }

}
