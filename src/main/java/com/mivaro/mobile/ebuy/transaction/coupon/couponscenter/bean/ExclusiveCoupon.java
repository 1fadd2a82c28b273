/*
 * A serializable holder that pairs a coupon activity's id and key with a vendor id, a product code
 * and a list of dynamic pictures. All of them stay null until their setters run. Setters and
 * getters pass references through unchanged, so the picture list is the same object the caller
 * handed in.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：专属优惠券信息
 */
public class ExclusiveCoupon implements Serializable {
    /**
     * Stored by reference, so later changes to the passed list show through getDynamicPicList.
     */
    private List<String> dynamicPicList;
    private String actId;
    private String actKey;
    private String vendorId;
    private String productCode;

    public String getActId() {
        return actId;
    }

    public String getActKey() {
        return actKey;
    }

    public List<String> getDynamicPicList() {
        return dynamicPicList;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public void setDynamicPicList(List<String> dynamicPicList) {
        this.dynamicPicList = dynamicPicList;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
