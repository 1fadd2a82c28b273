package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * The answer to claiming a batch of coupons: isSuccess "1" is success.
 */
public class CouponBatchFreeModel extends BaseModel {

    public CouponBatchFreeModel(JSONObject json) {
        super(json);
    }
}
