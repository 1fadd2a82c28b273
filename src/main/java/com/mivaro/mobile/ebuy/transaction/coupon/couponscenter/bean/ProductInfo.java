/*
 * Reads a product's code, vendor code and picture URL from a JSON object once, at construction,
 * and then only exposes them.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One product shown with a coupon: its picture and the codes that open its page.
 */
public class ProductInfo implements Serializable {

    private String productCode;
    private String vendorCode;
    private String showPicUrl;

    public ProductInfo(JSONObject object) {
        // optString returns an empty string for a missing key, so these fields are null only when
        // the object itself is null.
        if (object == null) {
            return;
        }
        productCode = object.optString("productCode");
        vendorCode = object.optString("vendorCode");
        showPicUrl = object.optString("showPicUrl");
    }

    public String getProductCode() {
        return productCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }
}
