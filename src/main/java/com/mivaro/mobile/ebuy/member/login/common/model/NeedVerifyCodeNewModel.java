/*
 * Reads three verification flags from a JSON reply once, in the constructor. A null object or a
 * missing key leaves a flag false.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class NeedVerifyCodeNewModel {
    private boolean needVerifyCode;
    private boolean isUseSlideVerifycode;
    private boolean isUseIarVertifycode;

    public NeedVerifyCodeNewModel(JSONObject object) {
        if(null != object){
            needVerifyCode = object.optBoolean("needVerifyCode");
            isUseSlideVerifycode = object.optBoolean("isUseSlideVerifycode");
            // The key read here is isIarVerifyCode, which differs from the field name, so a
            // renamed key must be changed on this line.
            isUseIarVertifycode = object.optBoolean("isIarVerifyCode");
        }
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }
}
