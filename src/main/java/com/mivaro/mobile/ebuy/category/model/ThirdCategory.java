/*
 * Parses one third-level category, where missing keys become empty strings; the adapter shows
 * dirName and imgWap, routes by gotoApp and passes pcCi and seoCf on.
 */
package com.mivaro.mobile.ebuy.category.model;

import org.json.JSONObject;

public class ThirdCategory {
    public String dirName;
    public String gotoApp;
    public String imgWap;
    public String pcCi;
    public String seoCf;

    public ThirdCategory(JSONObject json) {
        this.dirName = json.optString("dirName");
        this.gotoApp = json.optString("gotoApp");
        this.imgWap = json.optString("imgWap");
        this.pcCi = json.optString("pcCi");
        this.seoCf = json.optString("seoCf");
    }
}
