/*
 * Holds six string values: an image and url pair, an allowance picture, jump URL and switch, and a
 * coupon flag. Each is null until set.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponsCenterEntryBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each setter overwrites its field without validation, so an empty or malformed URL is stored
     * as given.
     */
    private String allowanceJumpUrl;
    private String allowancePic;
    /**
     * The switch and couponFlag are strings rather than booleans, so checks against them are
     * string comparisons made by the caller, and the caller must handle null.
     */
    private String allowanceSwitch;
    private String couponFlag;
    private String image;
    private String url;

    public String getAllowanceJumpUrl() {
        return this.allowanceJumpUrl;
    }

    public String getAllowancePic() {
        return this.allowancePic;
    }

    public String getAllowanceSwitch() {
        return this.allowanceSwitch;
    }

    public String getCouponFlag() {
        return this.couponFlag;
    }

    public String getImage() {
        return this.image;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAllowanceJumpUrl(String allowanceJumpUrl) {
        this.allowanceJumpUrl = allowanceJumpUrl;
    }

    public void setAllowancePic(String allowancePic) {
        this.allowancePic = allowancePic;
    }

    public void setAllowanceSwitch(String allowanceSwitch) {
        this.allowanceSwitch = allowanceSwitch;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
