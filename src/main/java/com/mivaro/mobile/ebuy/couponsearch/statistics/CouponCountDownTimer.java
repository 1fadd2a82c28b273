package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.os.CountDownTimer;

/**
 * 券商品页的倒计时：每 countDownInterval 毫秒回调 onTick，到 millisInFuture 后回调 onFinish。
 * start() returns the timer itself, so it can be started where it is assigned.
 */
public abstract class CouponCountDownTimer {

    private final CountDownTimer timer;

    public CouponCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CouponCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CouponCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CouponCountDownTimer start() {
        timer.start();
        return this;
    }

    public final void cancel() {
        timer.cancel();
    }
}
