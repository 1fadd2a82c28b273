/*
 * An error record whose app id, page URL, type, code and message are set only in the constructor.
 * isEmpty reports whether the app id, type, code or message is missing. toJson writes the fields
 * under the keys appId, pageUrl, errType, errCode and errMsg, and sends a missing page URL as an
 * empty string.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error reported by a mini program: a business error or a system error.
 */
public class MiniProgramErr {

    /**
     * Values meant for errorType; the constructor does not check that one of them is given.
     */
    public static final String BIZ_ERR = "1";
    public static final String SYS_ERR = "0";

    private String appId;
    private String pageUrl;
    private String errorType;
    private String errorCode;
    private String errorMsg;

    public MiniProgramErr(String appId, String pageUrl, String errorType, String errorCode, String errorMsg) {
        this.appId = appId;
        this.pageUrl = pageUrl;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    /**
     * True when a required field is null or empty
     */
    public boolean isEmpty() {
        // pageUrl is not required, so an error with no page still counts as filled, and toJson
        // writes "" for it.
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(errorType) || TextUtils.isEmpty(errorCode)
                || TextUtils.isEmpty(errorMsg);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("pageUrl", pageUrl == null ? "" : pageUrl);
            json.put("errType", errorType);
            json.put("errCode", errorCode);
            // JSONObject.put with a null value removes the key, so a null message, type or code is
            // left out of the JSON rather than written as null.
            json.put("errMsg", errorMsg);
        } catch (JSONException e) {
            // 不会发生
        }
        return json;
    }
}
