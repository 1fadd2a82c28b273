package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Which e-buy coupon to take (activity id and key); handed on to the coupon service that is
 * registered.
 */
public class GetEbuyCouponParams {
    private String actId;
    private String actKey;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }
}
