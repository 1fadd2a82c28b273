/*
 * Holds a text plus a button label and link read from one JSON object; missing keys become empty
 * strings and a null object throws.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class RentInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String rentContent;
    private String btnName;
    private String btnUrl;

    public RentInfo(JSONObject object) {
        rentContent = object.optString("rentContent");
        btnName = object.optString("btnName");
        btnUrl = object.optString("btnUrl");
    }
    public String getRentContent() {
        return rentContent;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnUrl() {
        return btnUrl;
    }
}
