package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * The answer to claiming one coupon: resultCode "0" is success; the whole answer is handed on to
 * the caller, and iarTicket starts a puzzle captcha when the server asks for one.
 */
public class CouponFreeModel extends BaseModel {

    private final String resultCode;
    private final String resultMsg;
    private final String iarTicket;
    private final String dfpTokenFlag;
    private final JSONObject responseObject;

    public CouponFreeModel(JSONObject json) {
        super(json);
        resultCode = json.optString("resultCode");
        resultMsg = json.optString("resultMsg");
        iarTicket = json.optString("iarTicket");
        dfpTokenFlag = json.optString("dfpTokenFlag");
        responseObject = json;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getIarTicket() {
        return iarTicket;
    }

    /**
     * "1" when the device fingerprint token must be refreshed.
     */
    public String getDfpTokenFlag() {
        return dfpTokenFlag;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }
}
