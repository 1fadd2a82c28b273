/*
 * Holds the deposit and balance payment details of an order: an overall yudingStatus, the deposit
 * amount and its extra amount, the balance amount and its coupon amount, separate statuses for the
 * deposit and the balance, the start and end times of each payment window, and a balance tip. Each
 * value is copied as a string from a JSON object with optString, so missing keys read as empty
 * strings and no getter returns null. Nothing is parsed or validated, and no field can change
 * after construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderReserveInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String yudingStatus;
    /**
     * Amounts stay in their JSON string form, so convert them before doing any arithmetic.
     */
    private String depositAmt;
    private String balanceAmt;
    private String depositExtAmt;
    private String balanceCouponAmt;
    private String depositStatus;
    private String balanceStatus;
    /**
     * Each payment window has its own start and end time, stored as given; no order between them
     * is checked.
     */
    private String depositStartTime;
    private String depositEndTime;
    private String balanceStartTime;
    private String balanceEndTime;
    private String balanceTip;

    public OrderReserveInfoModel(JSONObject jsonObj) {
        yudingStatus = jsonObj.optString("yudingStatus");
        depositAmt = jsonObj.optString("depositAmt");
        balanceAmt = jsonObj.optString("balanceAmt");
        depositExtAmt = jsonObj.optString("depositExtAmt");
        balanceCouponAmt = jsonObj.optString("balanceCouponAmt");
        depositStatus = jsonObj.optString("depositStatus");
        balanceStatus = jsonObj.optString("balanceStatus");
        depositStartTime = jsonObj.optString("depositStartTime");
        depositEndTime = jsonObj.optString("depositEndTime");
        balanceStartTime = jsonObj.optString("balanceStartTime");
        balanceEndTime = jsonObj.optString("balanceEndTime");
        balanceTip = jsonObj.optString("balanceTip");
    }

    public String getYudingStatus() {
        return yudingStatus;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public String getDepositExtAmt() {
        return depositExtAmt;
    }

    public String getBalanceCouponAmt() {
        return balanceCouponAmt;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getBalanceStatus() {
        return balanceStatus;
    }

    public String getDepositStartTime() {
        return depositStartTime;
    }

    public String getDepositEndTime() {
        return depositEndTime;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public String getBalanceEndTime() {
        return balanceEndTime;
    }

    public String getBalanceTip() {
        return balanceTip;
    }
}
