package com.mivaro.mobile.ebuy.category.model;

import org.json.JSONObject;

public class ThirdCategory {
    public String dirName;
    public String gotoApp;
    public String imgWap;
    public String pcCi;
    public String seoCf;

    /**
     * Every field is non-null: missing keys give "", which the adapter tests with
     * TextUtils.isEmpty.
     */
    public ThirdCategory(JSONObject jSONObject) {
        this.dirName = jSONObject.optString("dirName");
        this.gotoApp = jSONObject.optString("gotoApp");
        this.imgWap = jSONObject.optString("imgWap");
        this.pcCi = jSONObject.optString("pcCi");
        this.seoCf = jSONObject.optString("seoCf");
    }
}
