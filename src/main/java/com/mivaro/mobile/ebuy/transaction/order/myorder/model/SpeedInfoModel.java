/*
 * Reads one account amount string from JSON; a missing key gives an empty string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class SpeedInfoModel {

    public String accountAmount;

    public SpeedInfoModel(JSONObject object) {
        accountAmount = object.optString("accountAmount");
    }
}
