/*
 * Describes one entry of a channel list: a display name, an int icon id, and string codes for
 * navigation and statistics, all set and read through plain accessors. Instances fill the
 * channelItemList of both ChannelInfoEntity and ChannelNavEntity. Three constructors let a caller
 * give a name, a name with an icon id, or nothing, and set the rest through setters. toString
 * follows the other entities: it asks the Robust patch proxy first and otherwise lists every
 * field.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChannelItemEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channelName;//显示名称
    /**
     * An int, so it is 0 rather than null when the one-argument or no-argument constructor is used
     * and setIconSourceId is never called.
     */
    private int iconSourceId;//显示图标id
    private String channelId;//渠道ID
    private String channelStatistics;//用于业务统计
    private String pageCode;
    private String blockCode;
    private String elementCode;
    private String navModel;//导航模式
    private String navOpenSelect;//导航入口
    private String navServiceCode;
    private String navLogo;
    private String navServiceData;
    /**
     * Stored as text rather than a boolean, null until set.
     */
    private String isDis;
    private String groupId;
    private String navShowStatus;
    private String navServerCode;
    private String specialBizCode;

    /**
     * Sets only the name and the icon id; every other field stays null.
     */
    public ChannelItemEntity(String channelName, int iconSourceId) {
        this.channelName = channelName;
        this.iconSourceId = iconSourceId;
    }

    /**
     * Leaves iconSourceId at 0 and every string field except channelName null.
     */
    public ChannelItemEntity(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Starts with all strings null and iconSourceId 0; callers fill it field by field with the
     * setters.
     */
    public ChannelItemEntity() {
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelStatistics() {
        return channelStatistics;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIconSourceId() {
        return iconSourceId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setIconSourceId(int iconSourceId) {
        this.iconSourceId = iconSourceId;
    }

    public void setChannelStatistics(String channelStatistics) {
        this.channelStatistics = channelStatistics;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public String getElementCode() {
        return elementCode;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public String getNavModel() {
        return navModel;
    }

    public void setNavModel(String navModel) {
        this.navModel = navModel;
    }

    public String getNavServiceCode() {
        return navServiceCode;
    }

    public void setNavServiceCode(String navServiceCode) {
        this.navServiceCode = navServiceCode;
    }

    public String getNavOpenSelect() {
        return navOpenSelect;
    }

    public void setNavOpenSelect(String navOpenSelect) {
        this.navOpenSelect = navOpenSelect;
    }

    public String getNavLogo() {
        return navLogo;
    }

    public void setNavLogo(String navLogo) {
        this.navLogo = navLogo;
    }

    public String getNavServiceData() {
        return navServiceData;
    }

    public void setNavServiceData(String navServiceData) {
        this.navServiceData = navServiceData;
    }

    public String getIsDis() {
        return isDis;
    }

    public void setIsDis(String isDis) {
        this.isDis = isDis;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNavShowStatus() {
        return navShowStatus;
    }

    public void setNavShowStatus(String navShowStatus) {
        this.navShowStatus = navShowStatus;
    }

    public String getNavServerCode() {
        return navServerCode;
    }

    public void setNavServerCode(String navServerCode) {
        this.navServerCode = navServerCode;
    }

    public String getSpecialBizCode() {
        return specialBizCode;
    }

    public void setSpecialBizCode(String specialBizCode) {
        this.specialBizCode = specialBizCode;
    }

    @Override
    public String toString() {
        // Lets a patch supply the string first; a supported result is cast and returned in place
        // of the field listing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23274, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists all seventeen fields in declaration order. iconSourceId is printed without quotes,
        // for example iconSourceId=0 when unset. Every string field is quoted, and a null one
        // shows as 'null'.
        return "ChannelItemEntity{" +
                "channelName='" + channelName + '\'' +
                ", iconSourceId=" + iconSourceId +
                ", channelId='" + channelId + '\'' +
                ", channelStatistics='" + channelStatistics + '\'' +
                ", pageCode='" + pageCode + '\'' +
                ", blockCode='" + blockCode + '\'' +
                ", elementCode='" + elementCode + '\'' +
                ", navModel='" + navModel + '\'' +
                ", navOpenSelect='" + navOpenSelect + '\'' +
                ", navServiceCode='" + navServiceCode + '\'' +
                ", navLogo='" + navLogo + '\'' +
                ", navServiceData='" + navServiceData + '\'' +
                ", isDis='" + isDis + '\'' +
                ", groupId='" + groupId + '\'' +
                ", navShowStatus='" + navShowStatus + '\'' +
                ", navServerCode='" + navServerCode + '\'' +
                ", specialBizCode='" + specialBizCode + '\'' +
                '}';
    }
}
