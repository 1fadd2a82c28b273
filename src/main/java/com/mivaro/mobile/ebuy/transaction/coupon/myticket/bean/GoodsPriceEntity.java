/*
 * Holds a product code together with two price values, all as strings and readable only through
 * getters.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsPriceEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cmmdtyCode;
    private String pgPrice;


    private String price;

    public GoodsPriceEntity() {
    }

    public String getCmmdtyCode() {
        return this.cmmdtyCode;
    }

    public String getPgPrice() {
        return this.pgPrice;
    }

    public String getPrice() {
        return this.price;
    }


}
