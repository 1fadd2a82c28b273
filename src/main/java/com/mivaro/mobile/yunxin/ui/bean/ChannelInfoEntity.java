/*
 * Holds the settings of one chat channel as plain string, boolean and list fields, filled and read
 * only through getters and setters. Nothing is validated and there are no defaults beyond Java's
 * own: null for strings and the list, false for booleans. Its channelItemList nests
 * ChannelItemEntity objects, so one instance carries a set of sub-entries next to the channel's
 * own texts and flags. toString is the only method with logic: it first offers the call to the
 * Robust patch proxy through the shared static changeQuickRedirect, and only when no patch answers
 * does it join the fields into one readable line.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Mutable and unsynchronized: every setter writes its field directly, so an instance shared
 * between threads needs outside coordination.
 */
public class ChannelInfoEntity {
    /**
     * Static, so one value serves every instance; toString passes it to PatchProxy, and only a
     * result marked supported replaces the string the method would build itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String companyId;
    private String groupMember;
    private String classCode;
    private String brandCode;
    private String channelId;
    private String subChannelId;
    private String superChannelId;
    private String companyCode;
    private String b2cgroupId;//群组ID
    private String channelName;//渠道名称
    private String channelLogo;//渠道logo
    private String supplierCode;//供应商code
    private String group;
    private String direct;
    private String companyType;
    private String transferChannelId;//被动转主动渠道id
    private String offlineMsg;//离线消息
    private String welcomeMsg;//欢迎语消息
    private String disabledMsg;//禁言文案
    private String notSuperTip;//非超级用户提示
    private String channelStatus;//渠道状态
    private String message;//渠道上下线文案
    private String channelType;//渠道类型
    private String channelChildType;
    private String channelTitleAnim;//渠道名Title动效
    private String intelligenceAssociate;//是否开启智能关联问题
    private String businessNavSwitch;//业务导航方案切换
    private String identityId;
    private String riskMsg;
    /**
     * Primitive flag, false until setHasChat is called; its getter is named isHasChat.
     */
    private boolean hasChat;
    /**
     * Kept as text rather than a boolean, so callers compare string values and must allow for null
     * when it was never set.
     */
    private String isTalk;
    /**
     * Null until set; toString then prints channelItemList=null instead of a list.
     */
    private List<ChannelItemEntity> channelItemList;//渠道列表
    private String resetSwitch;//重置状态开关
    /**
     * Read through getIsServiceSpecialChannel and written through setServiceSpecialChannel; both
     * act on this one field, which is false until set.
     */
    private boolean isServiceSpecialChannel;//服务专区渠道
    private String selfShopCode;//自营店铺code
    /**
     * Primitive flag, false until setIsSpecial is called.
     */
    private boolean isSpecial;//是否为特殊客服
    /**
     * Public field with no accessor, read and written directly; toString leaves it out, so it
     * never shows in that output.
     */
    public String traceId;

    public String getChannelBizType() {
        return channelBizType;
    }

    public void setChannelBizType(String channelBizType) {
        this.channelBizType = channelBizType;
    }

    /**
     * Declared after its accessors; like traceId it is not part of the toString output.
     */
    private String channelBizType;

    public String getResetSwitch() {
        return resetSwitch;
    }

    public void setResetSwitch(String resetSwitch) {
        this.resetSwitch = resetSwitch;
    }

    public boolean isHasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getB2cgroupId() {
        return b2cgroupId;
    }

    public void setB2cgroupId(String b2cgroupId) {
        this.b2cgroupId = b2cgroupId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    public String getOfflineMsg() {
        return offlineMsg;
    }

    public void setOfflineMsg(String offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    public String getDisabledMsg() {
        return disabledMsg;
    }

    public void setDisabledMsg(String disabledMsg) {
        this.disabledMsg = disabledMsg;
    }

    public String getNotSuperTip() {
        return notSuperTip;
    }

    public void setNotSuperTip(String notSuperTip) {
        this.notSuperTip = notSuperTip;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelChildType() {
        return channelChildType;
    }

    public void setChannelChildType(String channelChildType) {
        this.channelChildType = channelChildType;
    }

    public String getIntelligenceAssociate() {
        return intelligenceAssociate;
    }

    public void setIntelligenceAssociate(String intelligenceAssociate) {
        this.intelligenceAssociate = intelligenceAssociate;
    }

    public String getChannelTitleAnim() {
        return channelTitleAnim;
    }

    public void setChannelTitleAnim(String channelTitleAnim) {
        this.channelTitleAnim = channelTitleAnim;
    }

    public String getBusinessNavSwitch() {
        return businessNavSwitch;
    }

    public void setBusinessNavSwitch(String businessNavSwitch) {
        this.businessNavSwitch = businessNavSwitch;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getRiskMsg() {
        return riskMsg;
    }

    public void setRiskMsg(String riskMsg) {
        this.riskMsg = riskMsg;
    }

    public String getIsTalk() {
        return isTalk;
    }

    public void setIsTalk(String isTalk) {
        this.isTalk = isTalk;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list show up in
     * this entity.
     */
    public List<ChannelItemEntity> getChannelItemList() {
        return channelItemList;
    }

    /**
     * Keeps the caller's list without copying it; later changes the caller makes to that list are
     * seen here.
     */
    public void setChannelItemList(List<ChannelItemEntity> channelItemList) {
        this.channelItemList = channelItemList;
    }

    public String getSuperChannelId() {
        return superChannelId;
    }

    public void setSuperChannelId(String superChannelId) {
        this.superChannelId = superChannelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public boolean getIsServiceSpecialChannel() {
        return isServiceSpecialChannel;
    }

    public void setServiceSpecialChannel(boolean serviceSpecialChannel) {
        isServiceSpecialChannel = serviceSpecialChannel;
    }

    public String getSelfShopCode() {
        return selfShopCode;
    }

    public void setSelfShopCode(String selfShopCode) {
        this.selfShopCode = selfShopCode;
    }

    public boolean getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    @Override
    public String toString() {
        // Offers toString to the patch proxy with no arguments and a String return type; if the
        // result is supported, its value is cast to String and returned, and the field listing
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23273, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds ChannelInfoEntity{companyId='…', …}. Each string field is wrapped in single
        // quotes, and a null one prints as 'null'. hasChat and isSpecial appear bare, while
        // isServiceSpecialChannel is quoted, for example isServiceSpecialChannel='false'.
        // channelItemList is printed by the list's own toString, which calls
        // ChannelItemEntity.toString for each element. traceId and channelBizType are not
        // included.
        return "ChannelInfoEntity{" +
                "companyId='" + companyId + '\'' +
                ", groupMember='" + groupMember + '\'' +
                ", classCode='" + classCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                ", superChannelId='" + superChannelId + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", b2cgroupId='" + b2cgroupId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelLogo='" + channelLogo + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", group='" + group + '\'' +
                ", direct='" + direct + '\'' +
                ", companyType='" + companyType + '\'' +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", offlineMsg='" + offlineMsg + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", disabledMsg='" + disabledMsg + '\'' +
                ", notSuperTip='" + notSuperTip + '\'' +
                ", channelStatus='" + channelStatus + '\'' +
                ", message='" + message + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelChildType='" + channelChildType + '\'' +
                ", channelTitleAnim='" + channelTitleAnim + '\'' +
                ", intelligenceAssociate='" + intelligenceAssociate + '\'' +
                ", businessNavSwitch='" + businessNavSwitch + '\'' +
                ", identityId='" + identityId + '\'' +
                ", riskMsg='" + riskMsg + '\'' +
                ", hasChat=" + hasChat +
                ", isTalk='" + isTalk + '\'' +
                ", resetSwitch='" + resetSwitch + '\'' +
                ", isServiceSpecialChannel='" + isServiceSpecialChannel + '\'' +
                ", selfShopCode='" + selfShopCode + '\'' +
                ", channelItemList=" + channelItemList +
                ", isSpecial=" + isSpecial+
                '}';
    }
}
