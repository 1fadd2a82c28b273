/*
 * Holds one order line's item number and pay amount, both read as strings from JSON.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

public class OrderItemInfo extends JsonModel {
    public String itemNo;
    public String payAmount;

    OrderItemInfo(JSONObject json) {
        this.itemNo = getString(json, "itemNo");
        this.payAmount = getString(json, "payAmount");
    }

}
