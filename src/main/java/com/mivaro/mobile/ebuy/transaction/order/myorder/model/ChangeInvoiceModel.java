/*
 * Holds the result of an invoice-change request read from one JSON object: return code, error
 * message, a change URL, a tip and a reason.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 调整发票model
 */
public class ChangeInvoiceModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String retCode;
    private String errMsg;
    private String changeInvoiceUrl;
    private String tips;
    private String reason;


    /**
     * Reads with optString, so missing keys become empty strings rather than null, and a null
     * jsonObject throws NullPointerException.
     */
    public ChangeInvoiceModel(JSONObject jsonObject) {
        retCode = jsonObject.optString("retCode");
        errMsg = jsonObject.optString("errMsg");
        changeInvoiceUrl = jsonObject.optString("changeInvoiceUrl");
        tips = jsonObject.optString("tips");
        reason = jsonObject.optString("reason");
    }


    public String getRetCode() {
        return retCode;
    }


    public String getErrMsg() {
        return errMsg;
    }


    public String getChangeInvoiceUrl() {
        return changeInvoiceUrl;
    }

    public String getTips() {
        return tips;
    }

    public String getReason() {
        return reason;
    }
}
