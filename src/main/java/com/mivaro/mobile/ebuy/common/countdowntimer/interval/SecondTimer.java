/*
 * Turns each tick into two LiveData streams: one updated when the time crosses a whole-second
 * boundary, and one updated at most every minUpdateMillis. Each stream is skipped while its
 * LiveData is null; secondsData is created lazily by its getter. setValue needs the main thread,
 * which holds when the ticker was started there.
 */
package com.mivaro.mobile.ebuy.common.countdowntimer.interval;

import android.arch.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecondTimer extends BaseTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Times of the last published values; both start at 0, so the first qualifying tick always
     * publishes.
     */
    private long lastMillis = 0;
    private long lastSeconds = 0;

    private MutableLiveData<Long> millisData;
    private MutableLiveData<Long> secondsData;

    public MutableLiveData<Long> getSecondsData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6205, new Class[0], MutableLiveData.class);
        if (patchProxyResult.isSupported) {
            return (MutableLiveData) patchProxyResult.result;
        }
        // Until this is first called, updateSeconds publishes nothing.
        if (secondsData == null) {
            secondsData = new MutableLiveData<>();
        }
        return secondsData;
    }

    private void updateMillis(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6206, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.millisData == null)
            return;
        // With a gap of 100 and a last value of 1,000, a tick at 1,050 is skipped and a tick at
        // 1,100 is published.
        if (time - lastMillis >= minUpdateMillis) {
            lastMillis = time;
            millisData.setValue(time);
        }
    }

    private void updateSeconds(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6207, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.secondsData == null)
            return;
        // Compares whole-second indices, not the raw difference. A last value of 1,900 and a tick
        // at 2,000 give 2 - 1 = 1 and publish; a last value of 2,000 and a tick at 2,900 give 0
        // and skip.
        if ((time / unitMillis) - (lastSeconds / unitMillis) >= 1) {
            lastSeconds = time;
            secondsData.setValue(time);
        }
    }

    @Override
    public void dispatchTick(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6208, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The seconds stream is updated before the millisecond stream on each tick.
        updateSeconds(time);
        updateMillis(time);
    }
}
