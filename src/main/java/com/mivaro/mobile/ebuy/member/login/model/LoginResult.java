/*
 * Carries the outcome of a login: success flag, captcha requirement, error code and the raw
 * response JSON. The setters chain by returning this. parseResponse keeps the JSON and reads
 * errorCode from it but leaves the success and captcha flags untouched, so callers set those
 * separately.
 */
package com.mivaro.mobile.ebuy.member.login.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LoginResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean loginSuccess;
    private String errorCode;
    private boolean needCaptcha;
    private JSONObject responseJson;

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public LoginResult setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
        return this;
    }

    public boolean isNeedCaptcha() {
        return needCaptcha;
    }

    public LoginResult setNeedCaptcha(boolean needCaptcha) {
        this.needCaptcha = needCaptcha;
        return this;
    }

    public LoginResult setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public LoginResult parseResponse(JSONObject jsonObject) {
        // A registered patch replaces the whole parse, including the field updates below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject},this,changeQuickRedirect,false,8011,new Class[]{JSONObject.class},LoginResult.class);
        if(result.isSupported){
            return (LoginResult) result.result;
        }
        this.responseJson = jsonObject;
        // optString yields "" when errorCode is absent, so after parsing errorCode is empty rather
        // than null; a null jsonObject throws here.
        this.errorCode = jsonObject.optString("errorCode");
        return this;
    }
}
