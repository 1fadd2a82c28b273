package com.mivaro.mobile.ebuy.transaction.coupon.common.params;

/**
 * What a cash withdrawal sends: the amount, and any verification codes the user gave.
 */
public class CashOutParams {

    private String amount;

    private String sliderToken;

    private String smsCode;

    private String vcsCode;

    private String uuid;

    public void setCashAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getSliderToken() {
        return sliderToken;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getVcsCode() {
        return vcsCode;
    }

    public String getUuid() {
        return uuid;
    }
}
