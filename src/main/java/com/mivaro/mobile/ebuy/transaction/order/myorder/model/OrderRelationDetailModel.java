/*
 * Holds one row of a related-orders list: the order ids, vendor code and name, sale count and the
 * amount actually paid. A row is either parsed from a JSON order entry or built directly from just
 * an amount and a count.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderRelationDetailModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String omsOrderId;
    private String b2cOrderId;
    private String vendorCode;
    private String vendorName;
    private String saleCount;
    private String realPayAmt;

    public OrderRelationDetailModel(JSONObject jsonObj) {
        omsOrderId = jsonObj.optString("omsOrderId");
        b2cOrderId = jsonObj.optString("b2cOrderId");
        vendorCode = jsonObj.optString("vendorCode");
        vendorName = jsonObj.optString("vendorName");
        saleCount = jsonObj.optString("saleCount");
        realPayAmt = jsonObj.optString("realPayAmt");
    }

    /**
     * OrderRelationModel uses this constructor for its summary row. The amount comes first and the
     * count second, and every id and vendor field stays null.
     */
    public OrderRelationDetailModel(String payAmt, String count) {
        saleCount = count;
        realPayAmt = payAmt;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getRealPayAmt() {
        return realPayAmt;
    }

}
