/*
 * Carries a result made of an error code and description, two amount strings, an ad name, two
 * iar-prefixed strings and a signed-day count, each exposed through a plain getter and setter.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CouponSignResultBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adName;
    /**
     * chipAmount and totalAmount are kept as strings, and nothing in this class parses them.
     */
    private String chipAmount;
    private String errorCode;
    private String errorDesc;
    private String iarSerialNumber;
    private String iarTicket;
    /**
     * This is the only numeric field. As an int it reads 0 rather than null when never set, so a
     * real 0 cannot be told apart from an absent value.
     */
    private int SignedDay;
    private String totalAmount;

    public String getAdName() {
        return this.adName;
    }

    public String getChipAmount() {
        return this.chipAmount;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDesc() {
        return this.errorDesc;
    }

    public String getIarSerialNumber() {
        return this.iarSerialNumber;
    }

    public String getIarTicket() {
        return this.iarTicket;
    }

    public int getSignedDay() {
        return this.SignedDay;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setChipAmount(String chipAmount) {
        this.chipAmount = chipAmount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setIarSerialNumber(String iarSerialNumber) {
        this.iarSerialNumber = iarSerialNumber;
    }

    public void setIarTicket(String iarTicket) {
        this.iarTicket = iarTicket;
    }

    public void setSignedDay(int SignedDay) {
        this.SignedDay = SignedDay;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
