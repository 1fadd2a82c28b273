/*
 * Carries the business state of one chat channel: nested customer and channel entities, ten string
 * identifiers and settings, and one boolean. All accessors read or write the fields directly with
 * no checks, and toString renders most of the fields.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChannelBizInfoEntity {
    /**
     * Static hook consulted only by toString through PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomerInfoEntity customerInfoEntity;

    /**
     * The nested ChannelInfoEntity sits alongside the separate channelId and subChannelId strings;
     * nothing here keeps them consistent.
     */
    private ChannelInfoEntity channelInfoEntity;
    private String chatId;
    private String traceId;
    private String queueStatus;
    private String rankChannelId;
    private String rankChannelGroup;
    private String chattingId;
    private String channelId;
    private String subChannelId;
    /**
     * promoteSwitch is a String rather than a boolean, so callers must compare its text;
     * promoteSwitchMsg is stored beside it unchanged.
     */
    private String promoteSwitch;
    private String promoteSwitchMsg;
    /**
     * A primitive boolean that defaults to false. Its accessors are isMessageCenterChannelList and
     * setMessageCenterChannelList, so the setter drops the "is" prefix.
     */
    private boolean isMessageCenterChannelList;

    public boolean isMessageCenterChannelList() {
        return isMessageCenterChannelList;
    }

    public void setMessageCenterChannelList(boolean messageCenterChannelList) {
        isMessageCenterChannelList = messageCenterChannelList;
    }

    public CustomerInfoEntity getCustomerInfoEntity() {
        return customerInfoEntity;
    }

    public void setCustomerInfoEntity(CustomerInfoEntity customerInfoEntity) {
        this.customerInfoEntity = customerInfoEntity;
    }

    public ChannelInfoEntity getChannelInfoEntity() {
        return channelInfoEntity;
    }

    public void setChannelInfoEntity(ChannelInfoEntity channelInfoEntity) {
        this.channelInfoEntity = channelInfoEntity;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(String queueStatus) {
        this.queueStatus = queueStatus;
    }

    public String getRankChannelGroup() {
        return rankChannelGroup;
    }

    public void setRankChannelGroup(String rankChannelGroup) {
        this.rankChannelGroup = rankChannelGroup;
    }

    public String getRankChannelId() {
        return rankChannelId;
    }

    public void setRankChannelId(String rankChannelId) {
        this.rankChannelId = rankChannelId;
    }

    public String getChattingId() {
        return chattingId;
    }

    public void setChattingId(String chattingId) {
        this.chattingId = chattingId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getPromoteSwitch() {
        return promoteSwitch;
    }

    public void setPromoteSwitch(String promoteSwitch) {
        this.promoteSwitch = promoteSwitch;
    }

    public String getPromoteSwitchMsg() {
        return promoteSwitchMsg;
    }

    public void setPromoteSwitchMsg(String promoteSwitchMsg) {
        this.promoteSwitchMsg = promoteSwitchMsg;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23272, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The output starts with the label shown and lists the fields in append order rather than
        // declaration order. It leaves out traceId, promoteSwitch, promoteSwitchMsg and the
        // message-center flag.
        final StringBuilder sb = new StringBuilder("ChannelInfoEntity{");
        // Nested entities print through their own toString inside single quotes, and a null one
        // prints as 'null'.
        sb.append("customerInfoEntity='").append(customerInfoEntity).append('\'');
        sb.append(", channelInfoEntity='").append(channelInfoEntity).append('\'');
        sb.append(", chatId='").append(chatId).append('\'');
        sb.append(", rankChannelId='").append(rankChannelId).append('\'');
        sb.append(", rankChannelGroup='").append(rankChannelGroup).append('\'');
        sb.append(", queueStatus='").append(queueStatus).append('\'');
        sb.append(", chattingId='").append(chattingId).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append(", subChannelId='").append(subChannelId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
