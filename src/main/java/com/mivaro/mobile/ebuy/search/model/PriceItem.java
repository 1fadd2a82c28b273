package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

/**
 * One hot price range of the search filter: its bounds, its filter value and the share of
 * buyers choosing it.
 */
public class PriceItem {
    public String value;
    public String lowPrice;
    public String highPrice;
    public String percent;

    public PriceItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            value = jsonObject.optString("value");
            lowPrice = jsonObject.optString("lowPrice");
            highPrice = jsonObject.optString("highPrice");
            percent = jsonObject.optString("percent");
        }
    }
}
