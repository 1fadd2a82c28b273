/*
 * Reads resultCode and msg from a JSON response with optString; a null response leaves both null.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import org.json.JSONObject;

public class ShareBaseResult {

    public String resultCode;

    public String msg;

    public ShareBaseResult(JSONObject response) {
        if (response == null) {
            return;
        }
        resultCode = response.optString("resultCode");
        msg = response.optString("msg");
    }

}
