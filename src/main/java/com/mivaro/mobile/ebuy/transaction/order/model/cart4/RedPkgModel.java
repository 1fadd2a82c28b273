/*
 * Holds a cashback amount, its display text, a token and an order id, read from a JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import com.mivaro.mobile.ebuy.transaction.common.model.BSnpmModel;

import org.json.JSONObject;

public class RedPkgModel extends BSnpmModel {

    /**
     * 返现额
     */
    public String amount;
    /**
     * 返现额文案
     */
    public String text;

    public String token;

    public String omsOrderId;

    public RedPkgModel(JSONObject jsonObject) {
        // A null object leaves every field null; otherwise missing keys become empty strings.
        if(jsonObject == null){
            return;
        }
        amount = jsonObject.optString("amount");
        text = jsonObject.optString("text");
        token = jsonObject.optString("token");
        omsOrderId = jsonObject.optString("omsOrderId");
    }
}
