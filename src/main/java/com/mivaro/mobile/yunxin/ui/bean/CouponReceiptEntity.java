/*
 * Holds one receipt result as a plain bean: a business type, a return flag, an error code and
 * message, a display message and a nested CouponInfo with a rule name and a promotion label. No
 * method here reads or checks the values; the two BIZ_TYPE strings are shared statics that callers
 * can compare with bizType.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponReceiptEntity {
    public static String BIZ_TYPE_COUPON = "1";//优惠券
    public static String BIZ_TYPE_REFUND = "2";//退款
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bizType;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Stays null until setCouponInfo is called, so a caller must check it before reading the rule
     * name or the label.
     */
    private CouponInfo couponInfo;
    private String showMsg;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    /**
     * It is a static nested class, so a CouponInfo can be created and set on its own, without any
     * receipt instance.
     */
    public static class CouponInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String couponRuleName;
        private String promotionLabel;

        public String getCouponRuleName() {
            return couponRuleName;
        }

        public void setCouponRuleName(String couponRuleName) {
            this.couponRuleName = couponRuleName;
        }

        public String getPromotionLabel() {
            return promotionLabel;
        }

        public void setPromotionLabel(String promotionLabel) {
            this.promotionLabel = promotionLabel;
        }
    }

}
