package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * The outcome of a coupon claim as the coupon service reads it: a success flag, a message, and
 * on failure an error code and description (the code tells which verification is needed).
 */
public class BaseModel implements java.io.Serializable {

    private String isSuccess;
    private String msg;
    private String errorCode;
    private String errorDesc;
    private String mobileNum;

    public BaseModel() {
    }

    public BaseModel(JSONObject json) {
        isSuccess = json.optString("isSuccess");
        msg = json.optString("msg");
        errorCode = json.optString("errorCode");
        errorDesc = json.optString("errorDesc");
        mobileNum = json.optString("mobileNum");
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
