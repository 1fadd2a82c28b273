/*
 * Holds the payment breakdown of an order detail: pay method and code, order, product, adjustment,
 * tax, shipping and insurance amounts, installment and lease amounts, activity discount, rent and
 * deposit, plus the old-to-new and overflow amounts with their texts. Every value is kept as the
 * string the JSON carried, and nothing is parsed to a number here. The shipping charge breakdown
 * is handed to OrderDetailCarriageModel when it is present.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderDetailPayInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payMethod;
    private String orderAmt;
    private String productAmt;
    private String adjustAmt;
    private String jnbtAmt;
    private String shipChargeAmt;
    private String taxAmt;
    private String firstPayment;//分期付款首月首付
    private String loansPayment;//分期月供款
    private String payAmt;
    private OrderDetailCarriageModel shipChargeDetail;
    private String leaseFinalAmount;
    private String leaseTotalAmount;
    private String freightInsuranceAmt;
    private String serveInsuranceAmt;
    private String activityAmount;
    private String activityDiscountText;
    private String payMethodCode;
    private String rentAmount;
    private String depositAmount;
    /**
     * These four fields are public and have no getters, so callers read them directly. Like the
     * private fields, they are filled once in the constructor.
     */
    public String oldToNewAmount;
    public String oldToNewContent;
    public String overFlowAmount;
    public String overFlowContent;

    /**
     * Every string field is read with optString, so a missing key gives an empty string, never
     * null. Only shipChargeDetail can end up null.
     */
    public OrderDetailPayInfoModel(JSONObject jsonObj) {
        payMethod = jsonObj.optString("payMethod");
        orderAmt = jsonObj.optString("orderAmt");
        productAmt = jsonObj.optString("productAmt");
        adjustAmt = jsonObj.optString("adjustAmt");
        jnbtAmt = jsonObj.optString("jnbtAmt");
        shipChargeAmt = jsonObj.optString("shipChargeAmt");
        taxAmt = jsonObj.optString("taxAmt");
        // The two installment fields are read from top-level keys of the same object, not from a
        // nested object.
        firstPayment = jsonObj.optString("firstPayment");
        loansPayment = jsonObj.optString("loansPayment");
        payAmt = jsonObj.optString("payAmt");
        // shipChargeDetail is built only when the key holds an object. Otherwise it stays null, so
        // callers must check it before calling isFeeNeedVisible() on it.
        JSONObject chargeObj = jsonObj.optJSONObject("shipChargeDetail");
        if (chargeObj != null) {
            shipChargeDetail = new OrderDetailCarriageModel(chargeObj);
        }
        leaseFinalAmount = jsonObj.optString("leaseFinalAmount");
        leaseTotalAmount = jsonObj.optString("leaseTotalAmount");
        freightInsuranceAmt = jsonObj.optString("freightInsuranceAmt");
        serveInsuranceAmt = jsonObj.optString("serveInsuranceAmt");
        activityAmount = jsonObj.optString("activityAmount");
        activityDiscountText = jsonObj.optString("activityDiscountText");
        payMethodCode = jsonObj.optString("payMethodCode");
        rentAmount = jsonObj.optString("rentAmount");
        depositAmount = jsonObj.optString("depositAmount");
        oldToNewAmount = jsonObj.optString("oldToNewAmount");
        oldToNewContent = jsonObj.optString("oldToNewContent");
        overFlowAmount = jsonObj.optString("overFlowAmount");
        overFlowContent = jsonObj.optString("overFlowContent");
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getProductAmt() {
        return productAmt;
    }

    public String getAdjustAmt() {
        return adjustAmt;
    }

    public String getJnbtAmt() {
        return jnbtAmt;
    }

    public String getShipChargeAmt() {
        return shipChargeAmt;
    }

    public String getTaxAmt() {
        return taxAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    /**
     * Returns the instance the constructor built, or null when shipChargeDetail was absent.
     */
    public OrderDetailCarriageModel getShipChargeDetail() {
        return shipChargeDetail;
    }

    public String getLeaseFinalAmount() {
        return leaseFinalAmount;
    }

    public String getLeaseTotalAmount() {
        return leaseTotalAmount;
    }

    public String getFreightInsuranceAmt() {
        return freightInsuranceAmt;
    }

    public String getServeInsuranceAmt() {
        return serveInsuranceAmt;
    }

    public String getActivityAmount() {
        return activityAmount;
    }

    public String getActivityDiscountText() {
        return activityDiscountText;
    }

    public String getPayMethodCode() {
        return payMethodCode;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public String getDepositAmount() { return depositAmount; }

    public String getFirstPayment() {
        return firstPayment;
    }

    public String getLoansPayment() {
        return loansPayment;
    }
}
