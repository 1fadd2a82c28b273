package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean;

/**
 * The red packet cash summary: the amount that can be cashed, whether cashing is open ("1") or
 * closed ("0"), and the activity's rule text.
 */
public class CashAmountBean {

    private String cashAmount;

    private String cashAllow;

    private String ruleInfo;

    public void setAmount(String amount) {
        this.cashAmount = amount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setOpenSwitch(String openSwitch) {
        this.cashAllow = openSwitch;
    }

    public String getCashAllow() {
        return cashAllow;
    }

    public void setActivityRuleSpeed(String activityRuleSpeed) {
        this.ruleInfo = activityRuleSpeed;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }
}
