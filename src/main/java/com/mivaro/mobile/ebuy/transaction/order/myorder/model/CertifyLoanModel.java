package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * The page that certifies a loan (instalment) order, opened from its order button.
 */
public class CertifyLoanModel extends MyOrderBaseModel {
    private String url;

    public CertifyLoanModel(JSONObject jsonObject) {
        url = getString(jsonObject, "url");
    }

    public String getUrl() {
        return url;
    }
}
