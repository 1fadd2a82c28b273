/*
 * Holds one finance coupon's display data. Amounts, labels, dates and codes are all kept as
 * strings and exposed read-only. Of the three boolean flags, isFoot and isShowCouponEntry can be
 * changed through setters, while soonBegin can only be read. Each flag defaults to false on a new
 * instance.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class FinanceCouponEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appLink;
    private String applyRange;
    /**
     * couponAmount, couponBalance and couponDiscount are text. A caller needing numbers must parse
     * them and handle null or non-numeric values.
     */
    private String couponAmount;
    private String couponBalance;
    private String couponDesc;
    private String couponDiscount;
    private String couponLabelLeft;
    private String couponLabelMsg;
    private String couponLabelRight;
    private String couponNo;
    private String couponStatus;
    private String couponTemplateCode;
    private String couponTemplateName;
    private String couponType;
    private String couponTypeName;
    private String discountDesc;
    private String periodNum;
    /**
     * useBeginDate and useEndDate are unparsed strings, and nothing here orders or validates them.
     */
    private String useBeginDate;
    private String useEndDate;
    private String useRuleDesc;
    private String valueType;
    /**
     * Defaults to false. Because setFoot changes it in place, every holder of the same instance
     * sees the new value.
     */
    private boolean isFoot;
    private boolean isShowCouponEntry;
    /**
     * No setter exists here, so this stays false unless it is filled by means other than these
     * methods.
     */
    private boolean soonBegin;

    public FinanceCouponEntity() {
    }

    public String getAppLink() {
        return this.appLink;
    }

    public String getApplyRange() {
        return this.applyRange;
    }

    public String getCouponAmount() {
        return this.couponAmount;
    }

    public String getCouponBalance() {
        return this.couponBalance;
    }

    public String getCouponDesc() {
        return this.couponDesc;
    }

    public String getCouponDiscount() {
        return this.couponDiscount;
    }

    public String getCouponLabelLeft() {
        return this.couponLabelLeft;
    }

    public String getCouponLabelMsg() {
        return this.couponLabelMsg;
    }

    public String getCouponLabelRight() {
        return this.couponLabelRight;
    }

    public String getCouponNo() {
        return this.couponNo;
    }

    public String getCouponStatus() {
        return this.couponStatus;
    }

    public String getCouponTemplateCode() {
        return this.couponTemplateCode;
    }

    public String getCouponTemplateName() {
        return this.couponTemplateName;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public String getCouponTypeName() {
        return this.couponTypeName;
    }

    public String getDiscountDesc() {
        return this.discountDesc;
    }

    public String getPeriodNum() {
        return this.periodNum;
    }

    public String getUseBeginDate() {
        return this.useBeginDate;
    }

    public String getUseEndDate() {
        return this.useEndDate;
    }

    public String getUseRuleDesc() {
        return this.useRuleDesc;
    }

    public String getValueType() {
        return this.valueType;
    }

    public boolean isFoot() {
        return this.isFoot;
    }

    public boolean isShowCouponEntry() {
        return this.isShowCouponEntry;
    }

    public boolean isSoonBegin() {
        return this.soonBegin;
    }

    public void setFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    /**
     * Like setFoot, this writes straight into the shared instance and returns nothing.
     */
    public void setShowCouponEntry(boolean isShowCouponEntry) {
        this.isShowCouponEntry = isShowCouponEntry;
    }

}
