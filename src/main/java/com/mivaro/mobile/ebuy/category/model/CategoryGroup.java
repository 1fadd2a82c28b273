/*
 * Parses one top-level category from JSON, reading the same keys as SubCategory; missing string
 * keys become empty strings through optString. The ad and child lists are built only from
 * non-empty arrays, so either stays null when its array is missing or empty.
 */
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

    public CategoryGroup(JSONObject json) {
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
                // Each entry must be a JSON object: for any other entry optJSONObject gives null
                // and the AdvertInfo constructor throws.
                this.advts.add(new AdvertInfo(advtsArray.optJSONObject(i)));
            }
        }
        JSONArray childrenArray = json.optJSONArray("children");
        if (childrenArray != null && childrenArray.length() > 0) {
            this.children = new ArrayList();
            int childrenCount = childrenArray.length();
            for (int i2 = 0; i2 < childrenCount; i2++) {
                SubCategory subCategory = new SubCategory(childrenArray.optJSONObject(i2));
                // Children with showType "3" are dropped and later ones move up: showTypes "1",
                // "3", "2" give a two-item list, and the list may end up empty but non-null.
                if (!"3".equals(subCategory.showType)) {
                    this.children.add(subCategory);
                }
            }
        }
    }
}
