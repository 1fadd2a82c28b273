/*
 * Reads the result code and message once, at construction, after the base model has taken the same
 * JSON; optString turns a missing key into an empty string, so neither getter returns null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * The answer to claiming a financial coupon: resultCode "0" is success.
 */
public class ReceiveFinancialCouponModel extends BaseModel {

    private final String resultCode;
    private final String resultMsg;

    public ReceiveFinancialCouponModel(JSONObject json) {
        super(json);
        resultCode = json.optString("resultCode");
        resultMsg = json.optString("resultMsg");
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
