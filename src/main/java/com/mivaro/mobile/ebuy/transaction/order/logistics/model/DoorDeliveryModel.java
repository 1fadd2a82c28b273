/*
 * Reads the yzsDoorPhone and yzsDoorContent strings from a JSON object; missing keys give empty
 * strings and a null object throws NullPointerException.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class DoorDeliveryModel{
    public DoorDeliveryModel(JSONObject object) {
        yzsDoorPhone = object.optString("yzsDoorPhone");
        yzsDoorContent = object.optString("yzsDoorContent");
    }
    public String yzsDoorPhone;
    public String yzsDoorContent;
}
