package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * One product in a box of a parcel (itemList of a box): its image and how many are in the box.
 */
public class PkgItem {
    private String productCode;
    private String imageUrl;
    private String urlBase;
    private String count;

    public PkgItem(JSONObject object) {
        productCode = object.optString("productCode");
        imageUrl = object.optString("imageUrl");
        urlBase = object.optString("urlBase");
        count = object.optString("count");
    }

    public String getProductCode() {
        return productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public String getCount() {
        return count;
    }
}
