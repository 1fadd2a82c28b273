package com.mivaro.mobile.ebuy.transaction.common.model;

import org.json.JSONObject;

/**
 * The "storeInfo" object of an O2O store query, kept as the server sent it.
 */
public class Cart1O2OStoreInfo {

    public final JSONObject storeInfo;

    public Cart1O2OStoreInfo(JSONObject storeInfo) {
        this.storeInfo = storeInfo;
    }
}
