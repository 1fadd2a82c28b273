/*
 * Reads promotion type, name and price from JSON into public fields; a null object is tolerated
 * and leaves all three null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class PromotionInfo {
    public String promotionType;
    public String promotionName;
    public String promotionPrice;

    public PromotionInfo(JSONObject object) {
        if (object != null) {
            promotionType = object.optString("promotionType");
            promotionName = object.optString("promotionName");
            promotionPrice = object.optString("promotionPrice");
        }
    }
}
