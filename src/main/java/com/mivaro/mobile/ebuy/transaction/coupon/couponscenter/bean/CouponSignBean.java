/*
 * Models a response made of top-level status and error strings, a total amount, an ActInfo block
 * of display text and image fields, and two lists of ExchangeInfo and SignList records. The three
 * nested types are non-static inner classes, so each instance is tied to an enclosing
 * CouponSignBean. All values are strings held as given, and nothing here parses amounts or times.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CouponSignBean implements Serializable {
    /**
     * Public static field shared by all instances. No method in this class reads or writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActInfo actInfo;
    private String actStatus;
    private String errorCode;
    private String errorDesc;
    /**
     * Null until setExchangeInfoList runs. The getter hands back the stored list itself, so a
     * caller's edits show up in this bean.
     */
    private List<ExchangeInfo> exchangeInfoList;
    private List<SignList> signLists;
    /**
     * Held as a String, so any arithmetic on the total needs parsing by the caller, and a null or
     * non-numeric value has to be handled there.
     */
    private String totalAmount;

    /**
     * As a non-static inner class, an ActInfo can only be created with an enclosing CouponSignBean
     * (outer.new ActInfo()), and Java serialization of an ActInfo also writes that enclosing
     * object.
     */
    public class ActInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String actName;
        private String actRule;
        private String adBanner;
        private String bgPic;
        private String boxAdBanner;
        private String boxAdBgPic;
        private String couponTypeName;
        private String subTitle;

        public String getActName() {
            return this.actName;
        }

        public String getActRule() {
            return this.actRule;
        }

        public String getAdBanner() {
            return this.adBanner;
        }

        public String getBgPic() {
            return this.bgPic;
        }

        public String getBoxAdBanner() {
            return this.boxAdBanner;
        }

        public String getBoxAdBgPic() {
            return this.boxAdBgPic;
        }

        public String getCouponTypeName() {
            return this.couponTypeName;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public void setActRule(String actRule) {
            this.actRule = actRule;
        }

        public void setAdBanner(String adBanner) {
            this.adBanner = adBanner;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public void setBoxAdBanner(String boxAdBanner) {
            this.boxAdBanner = boxAdBanner;
        }

        public void setBoxAdBgPic(String boxAdBgPic) {
            this.boxAdBgPic = boxAdBgPic;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * Pairs an amount with a time, both unparsed strings. Like ActInfo, it needs an enclosing
     * CouponSignBean to be constructed.
     */
    public class ExchangeInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String exchangeAmount;
        private String exchangeTime;

        public String getExchangeAmount() {
            return this.exchangeAmount;
        }

        public String getExchangeTime() {
            return this.exchangeTime;
        }

        public void setExchangeAmount(String exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }
    }

    /**
     * Each entry of signLists carries chipAmount, number and signTime as strings, and constructing
     * one needs an enclosing CouponSignBean.
     */
    public class SignList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String chipAmount;
        private String number;
        private String signTime;

        public String getChipAmount() {
            return this.chipAmount;
        }

        public String getNumber() {
            return this.number;
        }

        public String getSignTime() {
            return this.signTime;
        }

        public void setChipAmount(String chipAmount) {
            this.chipAmount = chipAmount;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }

    /**
     * Returns null until setActInfo is called, so callers reading its nested fields must check for
     * that first.
     */
    public ActInfo getActInfo() {
        return this.actInfo;
    }

    public String getActStatus() {
        return this.actStatus;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDesc() {
        return this.errorDesc;
    }

    public List<ExchangeInfo> getExchangeInfoList() {
        return this.exchangeInfoList;
    }

    public List<SignList> getSignLists() {
        return this.signLists;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setExchangeInfoList(List<ExchangeInfo> exchangeInfoList) {
        this.exchangeInfoList = exchangeInfoList;
    }

    public void setSignLists(List<SignList> signLists) {
        this.signLists = signLists;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
