/*
 * Holds the errcode string from a JSON reply, or null when the reply is null or lacks that key.
 */
package com.mivaro.mobile.ebuy.commodity.helper.response;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ErrorCodeResponse {
    private String errorCode;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ErrorCodeResponse(JSONObject json) {
        if (json == null) {
            return;
        }
        // The has check keeps errorCode null, rather than "", when the key is absent.
        if (json.has("errcode")) {
            this.errorCode = json.optString("errcode");
        }
    }

    public ErrorCodeResponse() {
    }

    public String getErrorCode() {
        return this.errorCode;
    }
}
