/*
 * Reads values out of org.json objects with the opt methods, which return defaults instead of
 * throwing.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON readers of the cart's product models. A missing key gives "", 0 or null.
 */
public class CartBaseModel {

    /**
     * Package-private, so only classes in this package create or extend it.
     */
    CartBaseModel() {
    }

    public int getInt(JSONObject jsonObject, String key) {
        // optInt also converts numeric strings such as "3"; other values give 0.
        return jsonObject.optInt(key, 0);
    }

    public String getString(JSONObject jsonObject, String key) {
        return jsonObject.optString(key);
    }

    public JSONObject getJSONObject(JSONObject base, String key) {
        return base.optJSONObject(key);
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int index) {
        return jsonArray.optJSONObject(index);
    }

    public JSONArray getJSONArray(JSONObject jsonObject, String key) {
        return jsonObject.optJSONArray(key);
    }
}
