/*
 * Copies six shopping-channel strings from a JSON object into public fields of a BSnpmModel
 * subclass; missing keys become empty strings and a null object throws.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.common.model.BSnpmModel;

import org.json.JSONObject;

public class ShopChannelModel extends BSnpmModel {
    public String shoppingType;
    public String shoppingName;
    public String shoppingDoc;
    public String shoppingUrl;
    public String pointUrl;
    public String handWork;

    /**
     * Fields are assigned only here, with nothing trimmed or checked.
     */
    public ShopChannelModel(JSONObject object) {
        shoppingType = object.optString("shoppingType");
        shoppingName = object.optString("shoppingName");
        shoppingDoc = object.optString("shoppingDoc");
        shoppingUrl = object.optString("shoppingUrl");
        pointUrl = object.optString("pointUrl");
        handWork = object.optString("handWork");
    }
}
