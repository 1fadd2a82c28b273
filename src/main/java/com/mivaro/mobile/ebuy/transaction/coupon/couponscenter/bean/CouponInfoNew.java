/*
 * Carries two lists, CouponBlankInfoNew entries and recommended CouponActivityInfo items, together
 * with three page-related strings. Plain getters and setters expose them, and the class inherits
 * whatever BaseModel defines.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CouponInfoNew extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CouponBlankInfoNew> blankList;
    /**
     * The paging values are kept as strings and nothing here parses them, so a caller comparing or
     * incrementing a page number must convert it first.
     */
    private String pageFlag;
    private String pageNum;
    private String pageSize;
    private List<CouponActivityInfo> recommendList;

    public List<CouponBlankInfoNew> getBlankList() {
        return this.blankList;
    }

    public String getPageFlag() {
        return this.pageFlag;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public List<CouponActivityInfo> getRecommendList() {
        return this.recommendList;
    }

    public void setBlankList(List<CouponBlankInfoNew> blankList) {
        this.blankList = blankList;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecommendList(List<CouponActivityInfo> recommendList) {
        this.recommendList = recommendList;
    }
}
