package com.mivaro.mobile.ebuy.barcode.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A store's answer to a scanned goods code. flag "0" marks a failed lookup (errorCode says why);
 * result "0" means the goods were found, "1" that they were not. The goods fields come from the
 * reply's "data" object. isSmallStore marks an answer from a small store's shelf (store type 3).
 */
public class StoreProductModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String flag;
    public String errorCode;
    public String result;
    public String commodityCode;
    public String commodityName;
    public String salesPrice;
    public String serviceFlag;
    public boolean isSmallStore;

    public StoreProductModel(JSONObject json) {
        this(json, false);
    }

    public StoreProductModel(JSONObject json, boolean isSmallStore) {
        this.isSmallStore = isSmallStore;
        flag = json.optString("flag");
        errorCode = json.optString("errorCode");
        result = json.optString("result");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            commodityCode = data.optString("commodityCode");
            commodityName = data.optString("commodityName");
            salesPrice = data.optString("salesPrice");
            serviceFlag = data.optString("serviceFlag");
        }
    }
}
