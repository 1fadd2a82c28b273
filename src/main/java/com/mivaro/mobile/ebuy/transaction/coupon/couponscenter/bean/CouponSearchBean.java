/*
 * Pairs a list of CouponHotWordBean entries with a single defaultDocuments string. Both start null
 * and the setters replace them whole.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Does not implement Serializable, so Java serialization cannot write it directly.
 */
public class CouponSearchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CouponHotWordBean> couponHotWordBeans;
    private String defaultDocuments;

    public List<CouponHotWordBean> getCouponHotWordBeans() {
        return this.couponHotWordBeans;
    }

    public String getDefaultDocuments() {
        return this.defaultDocuments;
    }

    public void setCouponHotWordBeans(List<CouponHotWordBean> couponHotWordBeans) {
        this.couponHotWordBeans = couponHotWordBeans;
    }

    public void setDefaultDocuments(String defaultDocuments) {
        this.defaultDocuments = defaultDocuments;
    }
}
