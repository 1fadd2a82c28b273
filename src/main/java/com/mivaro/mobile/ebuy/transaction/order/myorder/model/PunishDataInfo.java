/*
 * Wraps penalty text, a link and a description read from one JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class PunishDataInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String punishContent;
    private String punishUrl;
    private String punishDesc;

    /**
     * There is no null check here, so a null object throws a NullPointerException; absent keys
     * yield empty strings.
     */
    public PunishDataInfo(JSONObject object) {
        punishContent = object.optString("punishContent");
        punishUrl = object.optString("punishUrl");
        punishDesc = object.optString("punishDesc");
    }

    public String getPunishContent() {
        return punishContent;
    }

    public String getPunishUrl() {
        return punishUrl;
    }

    public String getPunishDesc() {
        return punishDesc;
    }
}
