/*
 * Parses one second-level category from JSON with the same keys and rules as CategoryGroup, except
 * that every child is kept as a ThirdCategory. The ad and child lists stay null when their array
 * is missing or empty.
 */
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

    public SubCategory(JSONObject json) {
        this.name = json.optString("dirName");
        this.jumpUrl = json.optString("gotoApp");
        this.imageWapUrl = json.optString("imgWap");
        this.showType = json.optString("showType");
        this.color = json.optString("color");
        JSONArray advtsArray = json.optJSONArray("advts");
        if (advtsArray != null && advtsArray.length() > 0) {
            this.advts = new ArrayList();
            int advtsCount = advtsArray.length();
            for (int i = 0; i < advtsCount; i++) {
                this.advts.add(new AdvertInfo(advtsArray.optJSONObject(i)));
            }
        }
        JSONArray childrenArray = json.optJSONArray("children");
        if (childrenArray != null && childrenArray.length() > 0) {
            this.children = new ArrayList();
            int childrenCount = childrenArray.length();
            for (int i2 = 0; i2 < childrenCount; i2++) {
                // An entry that is not a JSON object makes optJSONObject return null, and the
                // ThirdCategory constructor then throws.
                this.children.add(new ThirdCategory(childrenArray.optJSONObject(i2)));
            }
        }
    }
}
