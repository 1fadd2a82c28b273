package com.mivaro.mobile.ebuy.transaction.service.model;

public class GetEbuyCouponParams {
}
