/*
 * Groups a list of CouponWelfareBean items with a CouponsListModelNew and two boolean last-page
 * flags, all set and read through plain accessors.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class CouponWelfareData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CouponsListModelNew couponsListModelNew;
    /**
     * Both flags default to false, so a new instance reads as not on the last page until
     * setFullCutLastPage or setLowerLastPage says otherwise.
     */
    private boolean isFullCutLastPage;
    private boolean isLowerLastPage;
    /**
     * Null until setWelfareBeans runs. The setter keeps the caller's list itself.
     */
    private ArrayList<CouponWelfareBean> welfareBeans;

    public CouponsListModelNew getCouponsListModelNew() {
        return this.couponsListModelNew;
    }

    public ArrayList<CouponWelfareBean> getWelfareBeans() {
        return this.welfareBeans;
    }

    public boolean isFullCutLastPage() {
        return this.isFullCutLastPage;
    }

    public boolean isLowerLastPage() {
        return this.isLowerLastPage;
    }

    public void setCouponsListModelNew(CouponsListModelNew couponsListModelNew) {
        this.couponsListModelNew = couponsListModelNew;
    }

    public void setFullCutLastPage(boolean isFullCutLastPage) {
        this.isFullCutLastPage = isFullCutLastPage;
    }

    public void setLowerLastPage(boolean isLowerLastPage) {
        this.isLowerLastPage = isLowerLastPage;
    }

    public void setWelfareBeans(ArrayList<CouponWelfareBean> welfareBeans) {
        this.welfareBeans = welfareBeans;
    }
}
