/*
 * A ViewModel base that owns one ElapsedTicker, registers itself as its listener and forwards
 * every tick's time to the subclass's dispatchTick. start replaces any existing ticker, and
 * onCleared releases it when the ViewModel is discarded.
 */
package com.mivaro.mobile.ebuy.common.countdowntimer.interval;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.common.countdowntimer.core.ElapsedTicker;
import com.mivaro.mobile.ebuy.common.countdowntimer.core.TickListener;

public abstract class BaseTimer extends ViewModel implements TickListener {
    /**
     * 毫秒的单位
     */
    public static long unitMillis = 1000L;
    /**
     * Minimum gap in ms between millisecond-stream updates in SecondTimer.
     */
    public static long minUpdateMillis = 100L;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ElapsedTicker countDown;

    @Override
    public void onTick(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6199, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dispatchTick(time);
    }

    public void start(Activity activity, long baseTime, long interval) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(baseTime), new Long(interval)}, this, changeQuickRedirect, false, 6200, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero base continues from the current ticker's derived time if one exists, and
        // otherwise from wall-clock time, so a restart keeps the running clock.
        if (baseTime == 0) {
            baseTime = currentTime();
        }

        // The old ticker is released first, so it stops calling this listener and unregisters its
        // lifecycle callbacks.
        if (countDown != null) {
            countDown.release();
            countDown = null;
        }

        countDown = new ElapsedTicker(activity, baseTime, interval);
        countDown.addListener(this);

        countDown.start();
    }

    public long currentTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6201, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Before the first start and after onCleared, this falls back to wall-clock time.
        if (countDown != null) {
            return countDown.getCurrentTime();
        } else {
            return System.currentTimeMillis();
        }
    }

    public abstract void dispatchTick(long time);

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing here stops ticks and removes the activity callbacks once the ViewModel is
        // cleared.
        if (countDown != null) {
            countDown.release();
            countDown = null;
        }
    }
}
