/*
 * Holds thirteen string properties with plain getters and setters. No setter validates anything,
 * so null or empty values are stored and returned as given. toString prints every field in
 * declaration order.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AfterSaleBusinessListEntity {
    /**
     * Static hook read only by toString through PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four bury-point keys form PC and app pairs: buryPointPCKey with buryPointAppKey, and the
     * FourPage PC key with the FourPage app key.
     */
    private String buryPointPCKey;

    private String channelId;

    private String channelName;

    private String buryPointAppKey;

    private String buryPointFourPagePCKey;

    private String buryPointFourPageAppKey;

    /**
     * pageCode, blockCode and elementCode are independent strings; nothing checks that they are
     * set together.
     */
    private String pageCode;

    private String blockCode;

    private String elementCode;

    /**
     * logo is kept as a raw string; nothing here loads or checks it.
     */
    private String logo;

    /**
     * navModel, navOpenSelect and navServiceCode are all Strings, so any comparison against them
     * needs equals rather than ==.
     */
    private String navModel;

    private String navOpenSelect;

    private String navServiceCode;

    public String getBuryPointPCKey() {
        return buryPointPCKey;
    }

    public void setBuryPointPCKey(String buryPointPCKey) {
        this.buryPointPCKey = buryPointPCKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getBuryPointAppKey() {
        return buryPointAppKey;
    }

    public void setBuryPointAppKey(String buryPointAppKey) {
        this.buryPointAppKey = buryPointAppKey;
    }

    public String getBuryPointFourPagePCKey() {
        return buryPointFourPagePCKey;
    }

    public void setBuryPointFourPagePCKey(String buryPointFourPagePCKey) {
        this.buryPointFourPagePCKey = buryPointFourPagePCKey;
    }

    public String getBuryPointFourPageAppKey() {
        return buryPointFourPageAppKey;
    }

    public void setBuryPointFourPageAppKey(String buryPointFourPageAppKey) {
        this.buryPointFourPageAppKey = buryPointFourPageAppKey;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNavModel() {
        return navModel;
    }

    public void setNavModel(String navModel) {
        this.navModel = navModel;
    }

    public String getNavOpenSelect() {
        return navOpenSelect;
    }

    public void setNavOpenSelect(String navOpenSelect) {
        this.navOpenSelect = navOpenSelect;
    }

    public String getNavServiceCode() {
        return navServiceCode;
    }

    public void setNavServiceCode(String navServiceCode) {
        this.navServiceCode = navServiceCode;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result supplies the whole string, and the builder below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23268, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each value is wrapped in single quotes, and a null field prints as 'null' because
        // StringBuilder.append(String) writes the text null for a null argument.
        final StringBuilder sb = new StringBuilder("AfterSaleBusinessListEntity{");
        // For example, a buryPointPCKey of "k1" gives buryPointPCKey='k1', and each later field is
        // prefixed with ", ".
        sb.append("buryPointPCKey='").append(buryPointPCKey).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append(", channelName='").append(channelName).append('\'');
        sb.append(", buryPointAppKey='").append(buryPointAppKey).append('\'');
        sb.append(", buryPointFourPagePCKey='").append(buryPointFourPagePCKey).append('\'');
        sb.append(", buryPointFourPageAppKey='").append(buryPointFourPageAppKey).append('\'');
        sb.append(", pageCode='").append(pageCode).append('\'');
        sb.append(", blockCode='").append(blockCode).append('\'');
        sb.append(", elementCode='").append(elementCode).append('\'');
        sb.append(", logo='").append(logo).append('\'');
        sb.append(", navModel='").append(navModel).append('\'');
        sb.append(", navOpenSelect='").append(navOpenSelect).append('\'');
        sb.append(", navServiceCode='").append(navServiceCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
