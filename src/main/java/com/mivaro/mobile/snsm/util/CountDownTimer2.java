/*
 * Counts down on an Android Handler: start() posts a message after one interval, and each message
 * subtracts the interval from the time left. It then calls onTick with the milliseconds left and
 * the percent elapsed and reschedules, or calls onFinish once nothing is left. The handler thread
 * and start() share millisLeft under the timer's monitor. cancel() drops pending messages and
 * nulls the handler, so a later start() posts nothing.
 */
package com.mivaro.mobile.snsm.util;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CountDownTimer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long interval;

    private long millisLeft;
    private long totalMillis;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer, so
     * onTick and onFinish run on that thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(final Message msg) {
            // Each method first asks PatchProxy whether a patch handles the call; when isSupported
            // is true, the patch's result stands and the body below is skipped.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19602, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (CountDownTimer2.this) {
                if (msg.what == 1) {
                    CountDownTimer2 timer = CountDownTimer2.this;
                    // Example with 10000 total and a 3000 interval: messages at 3000 and 6000
                    // leave 7000 and 4000 and tick with 30 and 60 percent. At 9000 only 1000 is
                    // left, so the next message comes 1000 later without a tick. Subtracting 3000
                    // there gives -2000 and onFinish.
                    timer.millisLeft = timer.millisLeft - CountDownTimer2.this.interval;
                    if (CountDownTimer2.this.millisLeft <= 0) {
                        CountDownTimer2.this.onFinish();
                    } else if (CountDownTimer2.this.millisLeft < CountDownTimer2.this.interval) {
                        sendMessageDelayed(obtainMessage(1), CountDownTimer2.this.millisLeft);
                    } else {
                        CountDownTimer2.this.onTick(CountDownTimer2.this.millisLeft, new Long(((CountDownTimer2.this.totalMillis - CountDownTimer2.this.millisLeft) * 100) / CountDownTimer2.this.totalMillis).intValue());
                        // The field is null after cancel(), so a message already being handled
                        // does not reschedule.
                        if (CountDownTimer2.this.handler != null) {
                            sendMessageDelayed(obtainMessage(1), CountDownTimer2.this.interval);
                        }
                    }
                } else if (msg.what == 2) {
                }
            }
        }
    };

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished, int percent);

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.totalMillis = millisInFuture;
        this.millisLeft = millisInFuture;
        this.interval = countDownInterval;
    }

    public final void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler = null;
        }
    }

    public final synchronized CountDownTimer2 start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19601, new Class[0], CountDownTimer2.class);
        if (result.isSupported) {
            return (CountDownTimer2) result.result;
        }
        // millisLeft is not reset here, so a zero or negative duration finishes at once; this also
        // keeps totalMillis from being a zero divisor in the tick percent.
        if (this.millisLeft <= 0) {
            onFinish();
            return this;
        }
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.sendMessageDelayed(this.handler.obtainMessage(1), this.interval);
        }
        return this;
    }
}
