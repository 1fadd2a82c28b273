package com.mivaro.mobile.yizhimai.signin.bean;

import org.json.JSONObject;

/**
 * Channel price of one sign-in product, with the fields the product check reads. Values stay the
 * raw JSON strings.
 */
public class SigninChannelPrice {
    public String partNumber;
    public String vendorCode;
    public String promotionPrice;
    public String invStatus;

    /**
     * A null input gives null; a missing key reads as "".
     */
    public static SigninChannelPrice createFromJSONObj(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SigninChannelPrice channelPrice = new SigninChannelPrice();
        channelPrice.partNumber = jsonObject.optString("partNumber");
        channelPrice.vendorCode = jsonObject.optString("vendorCode");
        channelPrice.promotionPrice = jsonObject.optString("promotionPrice");
        channelPrice.invStatus = jsonObject.optString("invStatus");
        return channelPrice;
    }
}
