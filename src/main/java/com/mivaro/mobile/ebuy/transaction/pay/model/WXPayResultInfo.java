package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

/**
 * The WeChat Pay request of an order ("payResult" of the pay answer): the fields WeChat needs to
 * open its payment.
 */
public class WXPayResultInfo {

    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public WXPayResultInfo(JSONObject json) {
        partnerId = json.optString("partnerid");
        prepayId = json.optString("prepayid");
        packageValue = json.optString("package");
        nonceStr = json.optString("noncestr");
        timeStamp = json.optString("timestamp");
        sign = json.optString("sign");
    }
}
