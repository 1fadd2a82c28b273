/*
 * Holds one page of the user's coupons, along with paging values and countdown settings, all as
 * strings. It implements Serializable, so serializing it also writes the coupon list. That needs
 * every MyCouponEntity in the list to be serializable, or Java throws NotSerializableException.
 * The static changeQuickRedirect field is not serialized. pageNo has neither a getter nor a
 * setter.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MyCouponBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String countdownCouponType;
    private String countdownThreshold;
    private String couponCount;
    private List<MyCouponEntity> couponList;
    private String couponMaxValue;
    private String isSuccess;
    private String pageCount;
    private String pageNo;
    private String pageSize;

    public MyCouponBean() {
    }

    public String getCountdownCouponType() {
        return this.countdownCouponType;
    }

    public String getCountdownThreshold() {
        return this.countdownThreshold;
    }

    public String getCouponCount() {
        return this.couponCount;
    }

    public List<MyCouponEntity> getCouponList() {
        return this.couponList;
    }

    public String getCouponMaxValue() {
        return this.couponMaxValue;
    }

    public String getIsSuccess() {
        return this.isSuccess;
    }

    public String getPageCount() {
        return this.pageCount;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public void setCountdownCouponType(String countdownCouponType) {
        this.countdownCouponType = countdownCouponType;
    }

    public void setCountdownThreshold(String countdownThreshold) {
        this.countdownThreshold = countdownThreshold;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getCouponList.
     */
    public void setCouponList(List<MyCouponEntity> list) {
        this.couponList = list;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
