/*
 * Builds one item insurance record from a JSON object by copying six string keys into fields.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import org.json.JSONObject;

/**
 * 商品险信息
 */
public class InsuranceModel {
    public String insuranceCode;
    public String insuranceName;
    public String insuranceDesc;
    public String insuranceUrl;
    public String insuranceRecordContent;
    public String carLoanContent;

    /**
     * optString turns each missing key into an empty string rather than null. A null obj throws on
     * the first read.
     */
    public InsuranceModel(JSONObject obj) {
        this.insuranceCode = obj.optString("insuranceCode");
        this.insuranceName = obj.optString("insuranceName");
        this.insuranceDesc = obj.optString("insuranceDesc");
        this.insuranceUrl = obj.optString("insuranceUrl");
        this.insuranceRecordContent = obj.optString("insuranceRecordContent");
        this.carLoanContent = obj.optString("carLoanContent");
    }

}
