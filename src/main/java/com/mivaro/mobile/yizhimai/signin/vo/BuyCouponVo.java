/*
 * Serializable wrapper around a single array of CouponVo items.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class BuyCouponVo implements Serializable {
    public static final long serialVersionUID = -3704289510973805136L;

    public CouponVo[] couponList;

}
