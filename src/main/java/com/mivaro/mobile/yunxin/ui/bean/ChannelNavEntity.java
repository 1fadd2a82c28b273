/*
 * Carries the navigation setup of a channel: a default channel id, a name, a company id, two
 * flags, a list of ChannelItemEntity entries and a tip text, all through plain accessors. toString
 * tries the Robust patch proxy first and otherwise builds a summary of most fields.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChannelNavEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChannelNavEntity() {
    }
    private String defChannelId;
    private String channelName;
    private String companyId;
    /**
     * Both primitive flags default to false; their accessors are isSuper/setSuper and
     * isOrdinary/setOrdinary.
     */
    private boolean isSuper;
    private boolean isOrdinary;
    /**
     * Holds the reference given to the setter, with no copy, and returns the same reference from
     * the getter.
     */
    private List<ChannelItemEntity> channelItemList;
    private String tip;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isSuper() {
        return isSuper;
    }

    public void setSuper(boolean aSuper) {
        isSuper = aSuper;
    }

    public boolean isOrdinary() {
        return isOrdinary;
    }

    public void setOrdinary(boolean ordinary) {
        isOrdinary = ordinary;
    }

    public String getDefChannelId() {
        return defChannelId;
    }

    public void setDefChannelId(String defChannelId) {
        this.defChannelId = defChannelId;
    }

    public List<ChannelItemEntity> getChannelItemList() {
        return channelItemList;
    }

    public void setChannelItemList(List<ChannelItemEntity> channelItemList) {
        this.channelItemList = channelItemList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23275, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isOrdinary is not printed, so two entities that differ only in that flag give the same
        // string.
        return "ChannelNavEntity{" +
                "defChannelId='" + defChannelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", isSuper=" + isSuper +
                ", channelItemList=" + channelItemList +
                ", tip='" + tip + '\'' +
                '}';
    }
}
