package com.mivaro.mobile.ebuy.category.model;

import org.json.JSONObject;

public class AdvertInfo {
    public String advtsImg;
    public String gotoApp;

    /**
     * Missing keys become empty strings, never null.
     */
    public AdvertInfo(JSONObject jSONObject) {
        this.advtsImg = jSONObject.optString("advtsImg");
        this.gotoApp = jSONObject.optString("gotoApp");
    }
}
