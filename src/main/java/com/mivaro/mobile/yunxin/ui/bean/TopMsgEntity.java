/*
 * Records that a conversation, identified by channelId, is pinned at topTime, and renders both
 * values in toString after the PatchProxy check.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TopMsgEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelId; // 会话id
    /**
     * topTime is a primitive long, so it stays 0 until setTopTime is called.
     */
    private long topTime; // 置顶时间

    public TopMsgEntity() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    @Override
    public String toString() {
        // When PatchProxy reports isSupported, its string is returned and the format below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23432, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "TopMsgEntity {channelId:" + channelId + ", topTime:" + topTime + "}";
    }
}
