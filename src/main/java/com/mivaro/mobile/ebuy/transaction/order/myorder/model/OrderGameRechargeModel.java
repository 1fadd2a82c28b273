package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * A game top-up order's account: pass number, recharge account, area, server and part, each with the label the server gives it.
 */
public class OrderGameRechargeModel {
    public String passNo;
    public String passNoName;
    public String rechargeNo;
    public String rechargeTpye;
    public String areaName;
    public String serverName;
    public String part;
    public String partName;

    public OrderGameRechargeModel(JSONObject jsonObject) {
        passNo = jsonObject.optString("passNo");
        passNoName = jsonObject.optString("passNoName");
        rechargeNo = jsonObject.optString("rechargeNo");
        rechargeTpye = jsonObject.optString("rechargeTpye");
        areaName = jsonObject.optString("areaName");
        serverName = jsonObject.optString("serverName");
        part = jsonObject.optString("part");
        partName = jsonObject.optString("partName");
    }
}
