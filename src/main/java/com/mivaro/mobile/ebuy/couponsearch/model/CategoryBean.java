/*
 * Holds one search category read from an org.json object, with an optional list of child
 * categories that ChildCategory builds from the childList array. SearchResult builds these for its
 * categories, recCategories and couponCi lists. Only the JSON constructor and the two setters
 * assign fields.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String id;
    private boolean checked;
    private String parentId;
    private int goodsNumber;
    private String goodsClassUrl;
    private List<ChildCategory> childThreeList;

    public CategoryBean() {
    }

    /**
     * A null object leaves every field at its default. Otherwise a missing key reads as an empty
     * string, and a missing checked reads as false.
     */
    public CategoryBean(JSONObject jo) {
        if (jo != null) {
            name = jo.optString("name");
            checked = jo.optBoolean("checked");
            // When the key idString is present it wins over id, even if its value is empty:
            // idString "" with id "7" gives an empty id.
            if (jo.has("idString")) {
                id = jo.optString("idString");
            } else {
                id = jo.optString("id");
            }
            parentId = jo.optString("parentId");
            if (jo.has("childList")) {
                JSONArray ja = jo.optJSONArray("childList");
                // childThreeList stays null, not an empty list, when childList is absent, is not
                // an array, or is empty, so callers must null-check it.
                if (ja != null && ja.length() > 0) {
                    childThreeList = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        childThreeList.add(new ChildCategory(ja.optJSONObject(i)));
                    }
                }
            }

        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChildCategory> getChildThreeList() {
        return childThreeList;
    }
}
