package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

/**
 * One category of the search filter: its id and shown name.
 */
public class CategoryItem {
    public String id;
    public String name;

    public CategoryItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
        }
    }
}
