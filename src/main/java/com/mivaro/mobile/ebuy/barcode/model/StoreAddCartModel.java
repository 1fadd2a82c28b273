package com.mivaro.mobile.ebuy.barcode.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A store cart's answer to an add. flag "1" means accepted (self-purchase carts); small-store
 * carts answer in errorCode ("1" added, "2" over the purchase limit, "3" cart full).
 * maxCapacity says the cart has reached commodityLimitNum kinds of goods; carCount is the number
 * of goods now in the cart.
 */
public class StoreAddCartModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String flag;
    public String errorCode;
    public boolean maxCapacity;
    public int commodityLimitNum;
    public int carCount;

    public StoreAddCartModel(JSONObject json) {
        flag = json.optString("flag");
        errorCode = json.optString("errorCode");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        maxCapacity = data.optBoolean("maxCapacity");
        commodityLimitNum = data.optInt("commodityLimitNum");
        carCount = data.optInt("carCount");
    }
}
