package com.mivaro.mobile.ebuy.category.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategory {
    public String name;
    public String jumpUrl;
    public String imageWapUrl;
    public String showType;
    public String color;
    public List<AdvertInfo> advts;
    public List<ThirdCategory> children;

    /**
     * As in CategoryGroup, advts and children are null when their array is absent or empty, never
     * an empty list.
     */
    public SubCategory(JSONObject jSONObject) {
        this.name = jSONObject.optString("dirName");
        this.jumpUrl = jSONObject.optString("gotoApp");
        this.imageWapUrl = jSONObject.optString("imgWap");
        this.showType = jSONObject.optString("showType");
        this.color = jSONObject.optString("color");
        JSONArray optJSONArray = jSONObject.optJSONArray("advts");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            this.advts = new ArrayList();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                this.advts.add(new AdvertInfo(optJSONArray.optJSONObject(i)));
            }
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("children");
        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
            this.children = new ArrayList();
            int length2 = optJSONArray2.length();
            // Every third-level entry is kept. Each must be a JSON object, since optJSONObject
            // returns null otherwise and ThirdCategory reads from its argument.
            for (int i2 = 0; i2 < length2; i2++) {
                this.children.add(new ThirdCategory(optJSONArray2.optJSONObject(i2)));
            }
        }
    }
}
