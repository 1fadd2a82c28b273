package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.os.CountDownTimer;

/**
 * 券商品页的倒计时：每 countDownInterval 毫秒回调 onTick，到 millisInFuture 后回调 onFinish
 */
public abstract class CouponCountDownTimer extends CountDownTimer {

    public CouponCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
