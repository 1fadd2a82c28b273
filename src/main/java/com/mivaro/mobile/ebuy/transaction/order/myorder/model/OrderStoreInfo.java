/*
 * Copies five store fields from a JSON object with optString once, at construction, and exposes
 * them through getters only.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * The store an order is served by: the row title, the store's name, address, phone and opening
 * hours.
 */
public class OrderStoreInfo {
    private String storeInfoName;
    private String storeName;
    private String storeAddr;
    private String storeTel;
    private String storeHours;

    /**
     * The object must not be null. optString gives "" for a missing key, so each getter returns a
     * non-null string and callers test for emptiness rather than null.
     */
    public OrderStoreInfo(JSONObject jsonObject) {
        storeInfoName = jsonObject.optString("storeInfoName");
        storeName = jsonObject.optString("storeName");
        storeAddr = jsonObject.optString("storeAddr");
        storeTel = jsonObject.optString("storeTel");
        storeHours = jsonObject.optString("storeHours");
    }

    public String getStoreInfoName() {
        return storeInfoName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreHours() {
        return storeHours;
    }
}
