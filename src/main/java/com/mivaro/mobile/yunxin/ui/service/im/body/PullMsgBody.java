/*
 * Carries the parameters of a plain message pull request: the target chat id in to, a message
 * version, and two sync flags. Fields are Strings that Gson writes through @Expose. The defaults
 * are deviceType "3", isSynArrive "1", syncMsg "2" and an empty msgVersion.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 拉取消息请求消息体
 */
public class PullMsgBody implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6221814498818059530L;
    /**
     * 设备类型 (1.ios 2.android 3.web 4.desktop 5.wap)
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
     * isSynArrive has no getter or setter here, so callers of this class cannot change it from
     * "1".
     */
    @Expose
    private String isSynArrive = "1";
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
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24308, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs only when no patch handles the call. Unlike PullGroupMsgBody's text, this one
        // includes syncMsg and isSynArrive.
        return "PullMsgBody{" +
                "deviceType='" + deviceType + '\'' +
                ", to='" + to + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", syncMsg='" + syncMsg + '\'' +
                ", isSynArrive='" + isSynArrive + '\'' +
                '}';
    }
}
