/*
 * Serializable bundle of a coin balance, the server time, and the red-packet and coupon
 * collections.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;
import java.util.Date;

public class ExchangeCenterDataVo implements Serializable {
    public static final long serialVersionUID = -9207916121601476092L;

    public int goldCoin;

    public Date systemTime;

    public BuyRedPacketVo buyRedPacketVO;

    public BuyCouponVo buyCouponVO;
}
