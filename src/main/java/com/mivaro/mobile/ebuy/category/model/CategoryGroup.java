package com.mivaro.mobile.ebuy.category.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGroup {
    public String name;
    public String jumpUrl;
    public String imageWapUrl;
    public String showType;
    public String color;
    public List<AdvertInfo> advts;
    public List<SubCategory> children;

    /**
     * advts and children stay null when their array is absent or empty, so callers must check for
     * null rather than for an empty list.
     */
    public CategoryGroup(JSONObject jSONObject) {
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
            for (int i2 = 0; i2 < length2; i2++) {
                SubCategory subCategory = new SubCategory(optJSONArray2.optJSONObject(i2));
                // Subcategories with showType "3" are dropped. An index into children is then not
                // the JSON index, and children may end up as an empty list.
                if (!"3".equals(subCategory.showType)) {
                    this.children.add(subCategory);
                }
            }
        }
    }
}
