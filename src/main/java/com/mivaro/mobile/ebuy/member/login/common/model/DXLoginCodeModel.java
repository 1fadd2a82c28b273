/*
 * Holds the fields of a login-code reply, including an SMS token and verification flags, copied
 * once from a JSON object in the constructor and then only read through getters.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class DXLoginCodeModel {
    private String success;
    private String code;
    private String retCode;
    private String smsToken;
    private String res_message;
    private String chineseValiCode;
    private String needVerifyCode;
    private String res_code;
    private String errorCode;
    private boolean isSliderCode;
    private boolean isIarVerifyCode;
    private String snapshotId;
    private boolean isUseSlideVerifycode;

    /**
     * Returns the raw success text, not a boolean, so callers compare strings. A missing key gives
     * an empty string.
     */
    public String isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public String getRes_message() {
        return res_message;
    }

    public String getChineseValiCode() {
        return chineseValiCode;
    }

    public String getNeedVerifyCode() {
        return needVerifyCode;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * With a null object every String stays null and every flag stays false. With an object,
     * optString turns missing keys into empty strings and optBoolean turns missing or non-boolean
     * values into false, so the two cases differ for the String fields.
     */
    public DXLoginCodeModel(JSONObject object) {
        if (null != object) {
            success = object.optString("success");
            code = object.optString("code");
            retCode = object.optString("retCode");
            smsToken = object.optString("smsToken");
            res_message = object.optString("res_message");
            chineseValiCode = object.optString("chineseValiCode");
            needVerifyCode = object.optString("needVerifyCode");
            res_code = object.optString("res_code");
            errorCode = object.optString("errorCode");
            isSliderCode = object.optBoolean("isSliderCode");
            isIarVerifyCode = object.optBoolean("isIarVerifyCode");
            snapshotId = object.optString("snapshotId");
            isUseSlideVerifycode = object.optBoolean("isUseSlideVerifycode");
        }
    }
    /**
     * Set only from the JSON flag; nothing here derives it from the other fields.
     */
    public boolean isSliderCode() {
        return isSliderCode;
    }

    public boolean isIarVerifyCode() {
        return isIarVerifyCode;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }
}
