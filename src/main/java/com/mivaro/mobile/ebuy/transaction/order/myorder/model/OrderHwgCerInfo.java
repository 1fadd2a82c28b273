/*
 * Holds certificate information attached to an order: a content text, a detail URL, a certificate
 * number and the payer name, each read as a string from JSON. Missing keys become empty strings,
 * so no getter returns null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderHwgCerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String certContent;
    private String certInfoUrl;
    private String certNo;
    private String payerName;

    public OrderHwgCerInfo(JSONObject jsonObj) {
        certContent = jsonObj.optString("certContent");
        certInfoUrl = jsonObj.optString("certInfoUrl");
        certNo = jsonObj.optString("certNo");
        payerName = jsonObj.optString("payerName");
    }

    public String getCertContent() {
        return certContent;
    }

    public String getCertInfoUrl() {
        return certInfoUrl;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getPayerName() {
        return payerName;
    }

}
