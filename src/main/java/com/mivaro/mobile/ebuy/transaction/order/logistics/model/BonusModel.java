/*
 * Reads a picture URL and a bonus URL from a JSON object and exposes them through getters; a null
 * object leaves both null, while missing keys give empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

public class BonusModel extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String picUrl;
    private String bonusUrl;

    public BonusModel(JSONObject object) {
        if (object != null) {
            picUrl = object.optString("picUrl");
            bonusUrl = object.optString("bonusUrl");
        }
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }
}
