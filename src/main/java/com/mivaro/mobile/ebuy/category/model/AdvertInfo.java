/*
 * Holds one advert's image URL and jump target, read from the advtsImg and gotoApp keys.
 */
package com.mivaro.mobile.ebuy.category.model;

import org.json.JSONObject;

public class AdvertInfo {
    public String imageUrl;
    public String jumpUrl;

    public AdvertInfo(JSONObject json) {
        this.imageUrl = json.optString("advtsImg");
        this.jumpUrl = json.optString("gotoApp");
    }
}
