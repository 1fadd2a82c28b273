/*
 * Parses a response into a return code, an error message and an optional default red-pack model; a
 * null response leaves every field null.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.mivaro.mobile.ebuy.transaction.order.model.cart4.SpeedDefaultPkgModel;

import org.json.JSONObject;

public class SpeedCart4Result {
    /**
     * 返回码
     */
    public String retCode;

    /**
     * 提示语
     */
    public String errMsg;

    /**
     * 默认红包
     */
    public SpeedDefaultPkgModel defaultRedPack;

    public SpeedCart4Result(JSONObject response) {
        if (response == null) {
            return;
        }
        // optString turns missing keys into empty strings, so these two are never null past the
        // guard.
        retCode = response.optString("retCode");
        errMsg = response.optString("errMsg");

        // defaultRedPack is built only when this key holds a JSON object; otherwise it stays null.
        JSONObject jsonObject = response.optJSONObject("defaultRedPack");

        if (jsonObject != null) {
            defaultRedPack = new SpeedDefaultPkgModel(jsonObject);
        }
    }
}
