/*
 * Holds one installment period of a decoration plan, parsed by HouseDecorateInfo from each object
 * in periodList: name, amount, payment method, payment status and a current-period flag. All five
 * stay strings exactly as sent, with missing keys read as empty strings. Amounts and the flag are
 * never converted here.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 装修分期详情
 */
public class HouseDecorateDetailInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String periodName;// 期数名称
    private String periodAmount;// 期数金额
    private String payName;// 支付方式
    private String payStatus;// 支付状态
    private String curPeriodFlag;// 是否为当前期数

    public HouseDecorateDetailInfo(JSONObject obj) {
        this.periodName = obj.optString("periodName");
        this.periodAmount = obj.optString("periodAmount");
        this.payName = obj.optString("payName");
        this.payStatus = obj.optString("payStatus");
        this.curPeriodFlag = obj.optString("curPeriodFlag");
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPeriodAmount() {
        return periodAmount;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getCurPeriodFlag() {
        return curPeriodFlag;
    }
}
