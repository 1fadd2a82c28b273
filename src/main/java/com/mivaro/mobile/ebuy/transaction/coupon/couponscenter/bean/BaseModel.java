package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.io.Serializable;

/**
 * Base of the coupon centre's models, which are passed between screens as Serializable.
 */
public class BaseModel implements Serializable {
}
