/*
 * Runs one Handler message loop and passes each tick on to listeners, each registered with a
 * CouponTimerModel whose end time sets its own countdown. start() fixes targetTime and posts the
 * first message. handleMessage then reposts itself about every tickInterval until targetTime
 * passes, and then dispatchZero sends zeros. On each tick, a listener whose end time is under 24
 * hours ahead gets the split remainder, and one whose end time has passed gets onFinish and is
 * removed.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.common.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.CouponTimerModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class CountdownTimer {
    /**
     * When a method's opening PatchProxy call reports isSupported, that method returns at once and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //倒计时暂停标志  Boolean.TRUE 倒计时暂停，Boolean.FALSE 继续倒计时
    private boolean paused = Boolean.FALSE;
    //倒计时开始到结束的时间差 单位 毫秒
    private long durationMillis;

    private long tickOffset;
    private final long tickInterval;
    /**
     * Deadline on elapsedRealtime, which keeps counting in deep sleep and ignores wall-clock
     * changes.
     */
    private long targetTime;
    /**
     * 24 hours in ms; an end time must be closer than this to tickOffset for onTick to be sent.
     */
    private long maxCountdownMillis=24*60*60*1000;
    /**
     * Registering a listener again replaces its model; the weakly consistent iterator allows
     * removal during a loop.
     */
    private ConcurrentHashMap<CountdownListener, CouponTimerModel> timerModels;
    private CountdownHandler handler;


    public CountdownTimer(long durationMillis) {
        this(durationMillis, 1000);
    }

    public CountdownTimer(long durationMillis, long tickInterval) {
        this.durationMillis = durationMillis;
        this.tickInterval = tickInterval;
        // The handler binds to the constructing thread's Looper, so every callback runs on that
        // thread.
        handler = new CountdownHandler(this);
        timerModels = new ConcurrentHashMap<>();

    }


    public static class CountdownHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so queued messages don't keep the timer alive; once the timer is collected, the
         * loop stops reposting.
         */
        private final WeakReference<CountdownTimer> ownerRef;

        CountdownHandler(CountdownTimer mCountTimer) {
            ownerRef = new WeakReference<>(mCountTimer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,11648,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }
            CountdownTimer mCountTimer = ownerRef.get();
            if (mCountTimer == null) {
                return;
            }
            synchronized (this) {
                if (mCountTimer.paused) {
                    return;
                }
                final long remaining = mCountTimer.targetTime - SystemClock.elapsedRealtime();
                if (remaining <= 0) {
                    // Deadline reached: zeros go out and nothing is reposted, which ends the loop.
                    mCountTimer.dispatchZero();
                } else if (remaining < mCountTimer.tickInterval) {
                    // Less than one interval left: no tick now; wake at the deadline so the next
                    // pass takes the zero branch.
                    sendMessageDelayed(obtainMessage(1), remaining);
                } else {
                    // Read before dispatch so the listeners' time comes off the delay: an interval
                    // of 1000 and 30 ms of work give 970.
                    final long lastTime = SystemClock.elapsedRealtime();
                    mCountTimer.dispatchTick(remaining);

                    long delay;
                    delay = lastTime + mCountTimer.tickInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += mCountTimer.tickInterval;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    }

    /**
     * Sends an all-zero onTick to each listener; it calls no onFinish and unregisters no one.
     */
    private void dispatchZero() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<CountdownListener> it = timerModels.keySet().iterator();
        while (it.hasNext()) {
            CountdownListener listener = it.next();
            listener.onTick(0, 0, 0, 0, 0);
        }
    }

    private void dispatchTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 11641, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Equals durationMillis plus the time since start: a duration of 10,000 with 7,000 left
        // gives 13,000, so durationMillis must share the scale of the parsed end times.
        tickOffset = 2 * durationMillis - millisUntilFinished;
        Iterator<CountdownListener> it = timerModels.keySet().iterator();
        while (it.hasNext()) {
            CountdownListener listener = it.next();
            CouponTimerModel model = timerModels.get(listener);
            if (model == null) {
                continue;
            }
            long endTime = CouponUtils.parseDateToMillis(model.getEndTime());
            long startTime = endTime - maxCountdownMillis;
            // Both bounds are strict: at or before startTime nothing is sent, and exactly endTime
            // counts as finished.
            if (tickOffset < endTime && tickOffset > startTime) {
                dispatchRemaining(endTime - tickOffset, listener);
            } else if (tickOffset >= endTime) {
                if (listener != null) {
                    listener.onFinish();
                    unregister(listener);
                }
            }
        }
    }

    private void dispatchRemaining(long millisUntilFinished, CountdownListener listener) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished, listener}, this, changeQuickRedirect, false, 11643, new Class[]{Long.TYPE, CountdownListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 3,723,456 ms splits into 0 days, 1 h, 2 min, 3 s and 456 ms; when called from
        // dispatchTick, days is always 0 because the window is under 24 hours.
        long days = millisUntilFinished / (24 * 60 * 60 * 1000);
        millisUntilFinished -= days * (24 * 60 * 60 * 1000);

        long hours = millisUntilFinished / (60 * 60 * 1000);
        millisUntilFinished -= hours * (60 * 60 * 1000);

        long minutes = millisUntilFinished / (60 * 1000);
        millisUntilFinished -= minutes * (60 * 1000);

        long seconds = millisUntilFinished / 1000;
        millisUntilFinished -= seconds * 1000;

        listener.onTick(days, hours, minutes, seconds, millisUntilFinished);

    }

    /**
     * 更新某个坑Listener的数据模型
     */

    public void register(CountdownListener listener, CouponTimerModel model) {
        if (PatchProxy.proxy(new Object[]{listener, model}, this, changeQuickRedirect, false, 11645, new Class[]{CountdownListener.class, CouponTimerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        timerModels.put(listener, model);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // A null token clears every pending message; because the fields are then nulled,
            // release must be the last call this timer takes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timerModels != null) {
            timerModels.clear();
            timerModels = null;
        }
    }

    public void unregister(CountdownListener... listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11647, new Class[]{CountdownListener[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the first listener given; with no arguments it clears every registration.
        if (listener.length > 0) {
            timerModels.remove(listener[0]);
        } else {
            timerModels.clear();
        }
    }

    /**
     * 开始计时
     */

    public synchronized final CountdownTimer start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11644, new Class[0], CountdownTimer.class);
        if (result.isSupported) {
            return (CountdownTimer) result.result;
        }
        paused = Boolean.FALSE;
        if (durationMillis <= 0) {
            dispatchZero();
            return this;
        }
        //当前系统时间+
        targetTime = SystemClock.elapsedRealtime() + durationMillis;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }


}
