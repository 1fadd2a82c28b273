package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.io.Serializable;

/**
 * Base of the coupon centre's models, which are passed between screens as Serializable. Each
 * answer may carry an error code and its description.
 */
public class BaseModel implements Serializable {

    private String errorCode;
    private String errorDesc;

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
}
