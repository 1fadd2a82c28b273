/*
 * A coupon-centre model that only inherits the BaseModel members.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

public class CouponBlankInfoNew extends BaseModel {
}
