/*
 * Holds one order-cancellation reason parsed from a JSON object: the reason text, an optional tip,
 * and an optional button model built from a nested object. The tip and the button can be replaced
 * after parsing through their setters, but the reason text cannot.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderCancelReasonDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cancelReason;
    private String cancelReasonTip;
    private CommBtnModel cancelReasonBtn;

    public OrderCancelReasonDetail(JSONObject jsonObj) {
        cancelReason = jsonObj.optString("cancelReason");
        cancelReasonTip = jsonObj.optString("cancelReasonTip");
        // cancelReasonBtn stays null when the key is missing or is not an object, so callers must
        // null-check getCancelReasonBtn().
        JSONObject btnObj = jsonObj.optJSONObject("cancelReasonBtn");
        if (btnObj != null) {
            this.cancelReasonBtn = new CommBtnModel(btnObj);
        }
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelReasonTip() {
        return cancelReasonTip;
    }

    public void setCancelReasonTip(String cancelReasonTip) {
        this.cancelReasonTip = cancelReasonTip;
    }

    public CommBtnModel getCancelReasonBtn() {
        return cancelReasonBtn;
    }

    public void setCancelReasonBtn(CommBtnModel cancelReasonBtn) {
        this.cancelReasonBtn = cancelReasonBtn;
    }
}
