/*
 * Holds one coupon's detail, with every value stored as a String. The values are exposed through
 * getters only: there are no setters and no constructor arguments. Every field except remainValue
 * defaults to null. remainValue starts as an empty string, so a freshly built instance returns ""
 * from getRemainValue rather than null.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponDetailEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponDelivery;
    private String couponId;
    private String couponShowType;
    private String couponStatus;
    private String couponUseRule;
    private String couponUseScope;
    /**
     * couponValue, maxLimit and minLimit are kept as text. Any numeric comparison needs the caller
     * to parse them first.
     */
    private String couponValue;
    /**
     * startTime and endTime are raw strings. Nothing here parses them or checks their format.
     */
    private String endTime;
    private String maxLimit;
    private String minLimit;
    private String name;
    private String shopName;
    private String specialLimit;
    private String startTime;
    private String terminalLimit;
    private String useAreaLimit;
    private String remainValue = "";

    public CouponDetailEntity() {
    }

    public String getCouponDelivery() {
        return this.couponDelivery;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public String getCouponShowType() {
        return this.couponShowType;
    }

    public String getCouponStatus() {
        return this.couponStatus;
    }

    public String getCouponUseRule() {
        return this.couponUseRule;
    }

    public String getCouponUseScope() {
        return this.couponUseScope;
    }

    public String getCouponValue() {
        return this.couponValue;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMaxLimit() {
        return this.maxLimit;
    }

    public String getMinLimit() {
        return this.minLimit;
    }

    public String getName() {
        return this.name;
    }

    public String getRemainValue() {
        return this.remainValue;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getSpecialLimit() {
        return this.specialLimit;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getTerminalLimit() {
        return this.terminalLimit;
    }

    public String getUseAreaLimit() {
        return this.useAreaLimit;
    }


}
