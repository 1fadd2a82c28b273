/*
 * Holds one advert entry with its link, picture, ad code, CPM banner flag, tid and product special
 * flag, and it can be used wherever a TemplateItem is expected. Image access goes through the
 * TemplateItem overrides. setImageUrl stores the raw string in picUrl, while getImageUrl returns
 * that value passed through TSCommonUtil.getCmsImgUrl, so a read need not equal what was written.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

import java.io.Serializable;

public class AdvertTagModel extends TemplateItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes, as long as the value is left alone.
     */
    private static final long serialVersionUID = -1287917835668283179L;

    private String linkUrl;
    private String picUrl;
    private String advistismentCode;
    private boolean isCpmBannerData;
    private String tid;
    private String productSpecialFlag;

    /**
     * Leaves the strings null and isCpmBannerData false until setters run.
     */
    public AdvertTagModel() {
    }

    public AdvertTagModel(String linkUrl, String picUrl, String advistismentCode, boolean isCpmBannerData, String tid, String productSpecialFlag) {
        this.linkUrl = linkUrl;
        this.picUrl = picUrl;
        this.advistismentCode = advistismentCode;
        this.isCpmBannerData = isCpmBannerData;
        this.tid = tid;
        this.productSpecialFlag = productSpecialFlag;
    }

    /**
     * Private, so outside code reaches the picture only through the image URL methods.
     */
    private String getPicUrl() {
        return picUrl;
    }

    private void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAdvistismentCode() {
        return advistismentCode;
    }

    public void setAdvistismentCode(String advistismentCode) {
        this.advistismentCode = advistismentCode;
    }

    public boolean isCpmBannerData() {
        return isCpmBannerData;
    }

    public void setCpmBannerData(boolean cpmBannerData) {
        isCpmBannerData = cpmBannerData;
    }

    @Override
    public String getImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11649, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       return TSCommonUtil.getCmsImgUrl(getPicUrl());
    }

    @Override
    public void setImageUrl(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 11650, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setPicUrl(imageUrl);
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * There is no setter; only the full constructor sets this flag.
     */
    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
