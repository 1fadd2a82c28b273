/*
 * Extends the base share result with a ShareTokenModel built from the response's nested result
 * object.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.mivaro.mobile.ebuy.transaction.order.model.cart4.ShareTokenModel;

import org.json.JSONObject;

public class ShareTokenResult extends ShareBaseResult {

    public ShareTokenModel result;

    public ShareTokenResult(JSONObject response) {
        super(response);
        if (response == null) {
            return;
        }
        resultCode = response.optString("resultCode");
        msg = response.optString("msg");
        // result stays null when the response has no "result" key or that key does not hold a JSON
        // object.
        JSONObject json = response.optJSONObject("result");
        if (json != null) {
            result = new ShareTokenModel(json);
        }
    }
}
