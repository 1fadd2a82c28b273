/*
 * Holds one product's display data as strings. showPrice is the only field with a setter, so the
 * price can be replaced after the object is loaded while the other fields stay read-only.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsEntity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String catentDesc;
    private String dynamicImg;
    private String partnumber;
    private String showPrice;
    private String vendor;

    public GoodsEntity() {
    }

    public String getCatentDesc() {
        return this.catentDesc;
    }

    public String getDynamicImg() {
        return this.dynamicImg;
    }

    public String getPartnumber() {
        return this.partnumber;
    }

    public String getShowPrice() {
        return this.showPrice;
    }

    public String getVendor() {
        return this.vendor;
    }

    /**
     * Overwrites the shown price in place. No parsing or null check is done.
     */
    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
