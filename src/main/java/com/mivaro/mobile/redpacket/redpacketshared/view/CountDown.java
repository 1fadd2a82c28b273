/*
 * Counts down a fixed duration by posting Handler messages. It calls onTick with the milliseconds
 * left at each interval and onFinish once the deadline passes. start sets an absolute deadline on
 * the elapsedRealtime clock, so late message delivery does not add up. cancel drops pending
 * messages and sets a flag that keeps a running tick from scheduling the next one. start and
 * message handling both lock the instance.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 倒计时器， 此类将倒计时间隔时间逻辑复杂的细节进行封装，简单使用
 * 将剩余时间使用 onTick 返回 单位：毫秒
 */

public abstract class CountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 停止的毫秒
     */
    private long stopTimeInFuture;
    /**
     * 计时周期 单位毫秒
     */
    private final long countDownInterval;
    /**
     * 是否被停止,true为已停止
     */
    private boolean cancelled = false;

    /**
     * CountDown的构造函数
     *
     * @param millisInFuture    计时开始的毫秒
     * @param countDownInterval 计时周期 单位毫秒
     */
    public CountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * cancle the countdown
     */
    public final void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16695, new Class[0], Void.TYPE).isSupported) {
            // Only messages with what 1 are ever posted, so this drops the next scheduled tick or
            // finish.
            handler.removeMessages(1);
            cancelled = true;
        }
    }


    // 开始倒计时
    public final synchronized CountDown start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16696, new Class[0], CountDown.class);
        if (result.isSupported) {
            return (CountDown) result.result;
        } else if (millisInFuture <= 0) {
            onFinish();
            return this;
        } else {
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            cancelled = false;
            return this;
        }
    }

    // 消息接受器
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16697, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            synchronized (CountDown.this) {
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // With less than one interval left, no tick is reported; the next message
                    // arrives at the deadline and finishes.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took. If onTick overran whole intervals, the loop
                    // skips them: with interval 1000 and a 2300 ms onTick, delay goes -1300, then
                    // -300, then 700.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
    /**
     * 倒计时时间
     */
    private final long millisInFuture;

    /**
     * 计时结束回调
     */
    public abstract void onFinish();

    /**
     * 计时实时回调
     *
     * @param millisUntilFinished 剩余的毫秒
     */
    public abstract void onTick(long millisUntilFinished);
}
