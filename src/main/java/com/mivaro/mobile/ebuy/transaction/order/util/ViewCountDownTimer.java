/*
 * Android countdown that holds its target only through a WeakReference, so a running timer does
 * not keep that object reachable. Subclasses implement onTimerTick and onTimerFinished, and onTick
 * and onFinish forward to them with the weak reference. Once the target has been collected, either
 * callback cancels the timer instead. Durations are given in seconds and converted to milliseconds
 * for CountDownTimer.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class ViewCountDownTimer<VIEW> extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    WeakReference<VIEW> viewRef;// 持有对象的弱引用

    /**
     * Divisor applied to the remaining milliseconds before each onTimerTick call; never zero after
     * construction.
     */
    private long timeValue;

    /**
     * @param viewRef   被弱引用持有的对象（也可以为接口）
     * @param duration  总的倒计时时长单位：秒
     * @param stepValue 每次的时间间隔单位：秒
     */
    public ViewCountDownTimer(VIEW viewRef, long duration, float stepValue) {
        // Uses the step length in milliseconds as the divisor, so step 1 reports whole seconds and
        // step 0.5 gives a divisor of 500, counting half-seconds.
        this(viewRef, duration, stepValue, (long) (stepValue * 1000));
    }

    /**
     * @param viewRef   被弱引用持有的对象（也可以为接口）
     * @param duration  总的倒计时时长单位：秒
     * @param stepValue 每次的时间间隔单位：秒
     * @param timeValue 转化时间值：剩余毫秒数除以此值后回调，比如转化为秒则 timeValue = 1000毫秒；为0时按1000处理。
     */
    public ViewCountDownTimer(VIEW viewRef, long duration, float stepValue, long timeValue) {
        // Adds 100 ms to the total: duration 60 with step 1 makes a 60100 ms timer ticking every
        // 1000 ms. The step is truncated to whole milliseconds by the cast.
        super(duration * 1000 + 100, (long) (stepValue * 1000));
        // A zero divisor becomes 1000 so onTick cannot divide by zero; any other value, negative
        // included, is kept.
        this.timeValue = (timeValue == 0) ? 1000 : timeValue;
        this.viewRef = new WeakReference<>(viewRef);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 12184, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the target gone there is nothing to update, so the timer stops itself rather than
        // running to the end.
        if (viewRef == null || viewRef.get() == null) {
            this.cancel();
            return;
        }
        // Integer division floors: 59999 ms left with timeValue 1000 gives 59.
        long time = millisUntilFinished / timeValue;
        onTimerTick(viewRef, time);
    }
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the finish callback when the target was collected.
        if (viewRef == null || viewRef.get() == null) {
            this.cancel();
            return;
        }
        onTimerFinished(viewRef);
    }

    public abstract void onTimerTick(WeakReference<VIEW> viewRef, long time);

    public abstract void onTimerFinished(WeakReference<VIEW> viewRef);

}
