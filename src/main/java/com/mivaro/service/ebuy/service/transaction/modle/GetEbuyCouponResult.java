package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The outcome of taking an e-buy coupon: a result code ("0" for success) and a message.
 */
public class GetEbuyCouponResult {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
