package com.mivaro.mobile.ebuy.transaction.service.model;

import com.mivaro.mobile.ebuy.transaction.shopcart.response.CartResponse;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import org.json.JSONObject;

/**
 * The quick-buy answer as Cart1Service reads it: the cart service's data object (cart2No, the
 * success flag, the safety policy and the errors).
 */
public class Cart1BuyResult extends CartResponse {

    public Cart1BuyResult(JSONObject data) {
        super(data);
    }

    /**
     * The first error the service reported, or null.
     */
    public ErrorInfo getErrorInfo() {
        return getFirstErrorInfo();
    }

    public boolean isSafeDpsOn() {
        return isSafeDps();
    }
}
