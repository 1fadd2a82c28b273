package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

/**
 * Base of the coupon centre's models, which are passed between screens as Serializable. Each
 * answer may carry an error code and its description; the coupon service reads them as its own
 * claim outcome.
 */
public class BaseModel extends com.mivaro.mobile.ebuy.transaction.service.model.BaseModel {
}
