/*
 * Holds three ArrayLists, blank entries of CouponBlankModel plus free and recommended CouponsModel
 * lists, on top of whatever BaseModel supplies.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class CouponsListModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * None of the lists is created up front, so each getter returns null until its setter has run,
     * and callers that iterate must check for that first.
     */
    private ArrayList<CouponBlankModel> couponBlankList;
    private ArrayList<CouponsModel> freeCouponList;
    private ArrayList<CouponsModel> recommendCouponList;

    public ArrayList<CouponBlankModel> getCouponBlankList() {
        return this.couponBlankList;
    }

    public ArrayList<CouponsModel> getFreeCouponList() {
        return this.freeCouponList;
    }

    public ArrayList<CouponsModel> getRecommendCouponList() {
        return this.recommendCouponList;
    }

    public void setCouponBlankList(ArrayList<CouponBlankModel> couponBlankList) {
        this.couponBlankList = couponBlankList;
    }

    public void setFreeCouponList(ArrayList<CouponsModel> freeCouponList) {
        this.freeCouponList = freeCouponList;
    }

    public void setRecommendCouponList(ArrayList<CouponsModel> recommendCouponList) {
        this.recommendCouponList = recommendCouponList;
    }
}
