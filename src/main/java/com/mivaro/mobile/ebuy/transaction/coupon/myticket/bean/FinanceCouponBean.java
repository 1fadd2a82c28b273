/*
 * One page of finance coupons as returned by a response: the coupon list plus paging counts, all
 * kept as strings. Only the list, the total count and the total page count have getters. currPage,
 * responseCode and responseMsg have none.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FinanceCouponBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FinanceCouponEntity> couponList;
    private String currPage;
    private String responseCode;
    private String responseMsg;
    private String totalNums;
    private String totalPages;

    public FinanceCouponBean() {
    }

    public List<FinanceCouponEntity> getCouponList() {
        return this.couponList;
    }

    public String getTotalNums() {
        return this.totalNums;
    }

    public String getTotalPages() {
        return this.totalPages;
    }

}
