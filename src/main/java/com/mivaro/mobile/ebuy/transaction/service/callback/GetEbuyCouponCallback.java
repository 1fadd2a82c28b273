package com.mivaro.mobile.ebuy.transaction.service.callback;

public interface GetEbuyCouponCallback {
}
