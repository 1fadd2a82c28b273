/*
 * Copies eight receiver and delivery strings from one JSON object and exposes them through plain
 * getters; nothing is validated or reformatted.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ReceiveInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String receiverName;
    private String receiverTel;
    private String receiverAddr;
    private String receiverIdNum;
    private String shipModeContent;
    private String pickupCabnetFlag;
    private String orderRemark;
    private String checkCode;

    /**
     * Every field comes through optString, so a missing key gives an empty string rather than
     * null, but a null object throws a NullPointerException.
     */
    public ReceiveInfoModel(JSONObject object) {
        receiverName = object.optString("receiverName");
        receiverTel = object.optString("receiverTel");
        receiverAddr = object.optString("receiverAddr");
        receiverIdNum = object.optString("receiverIdNum");
        shipModeContent = object.optString("shipModeContent");
        // Kept as the raw string from the JSON; any meaning of the flag is left to callers.
        pickupCabnetFlag = object.optString("pickupCabnetFlag");
        orderRemark = object.optString("orderRemark");
        checkCode = object.optString("checkCode");
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public String getReceiverIdNum() {
        return receiverIdNum;
    }

    public String getShipModeContent() {
        return shipModeContent;
    }

    public String getPickupCabnetFlag() {
        return pickupCabnetFlag;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getCheckCode() {
        return checkCode;
    }
}
