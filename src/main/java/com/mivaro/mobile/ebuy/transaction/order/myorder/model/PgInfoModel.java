/*
 * Holds a status code and its display text read from one JSON object; missing keys become empty
 * strings, and a null object throws.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class PgInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pgStatusCode;
    private String pgStatusContent;

    public PgInfoModel(JSONObject object) {
        pgStatusCode = object.optString("pgStatusCode");
        pgStatusContent = object.optString("pgStatusContent");
    }

    public String getPgStatusCode() {
        return pgStatusCode;
    }

    public String getPgStatusContent() {
        return pgStatusContent;
    }
}
