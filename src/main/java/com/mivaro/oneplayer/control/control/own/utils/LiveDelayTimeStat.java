/*
 * Listens to player state changes to add up, in milliseconds, how long a live stream has run
 * behind. Starting playback opens a timing window. Pausing or finishing a seek closes the window
 * and adds its length to the total. Stopping clears everything. setAccumulatedTime seeds the
 * starting delay, and reset returns the object to its initial state.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;

/**
 *
 * @Description 直播延时时间统计工具实现
 */

public class LiveDelayTimeStat extends IPlayerCallBack.SimpleIPlayerCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 缓存累计时间，注意以毫秒为单位
     */
    private int accumulatedTime = 0;
    /**
     * 延时时间是否计时
     */
    private boolean isTiming = false;

    /**
     * 是否处于暂停
     */
    private boolean isPaused = false;

    /**
     * States not listed below are ignored.
     */
    @Override
    public void onStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 27636, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        switch (state) {
            //开始播放
            case 5:
                // This marks the start of a timed window, and the pause case closes it.
                isTiming = true;
                // The wall-clock start of the current window.
                startTime = System.currentTimeMillis();
                break;
            //暂停
            case 4:
                // The check stops a second pause, or a pause before playback, from adding a window
                // twice.
                if (isTiming) {
                    // For example, if playback starts at 1000 ms and pauses at 4000 ms, 3000 is
                    // added.
                    accumulateTime();
                }
                isTiming = false;
                break;
            //暂停状态下拖动完毕
            case 8:
                // The window restarts here without adding anything, so the paused span before the
                // seek is not counted.
                startTime = System.currentTimeMillis();
                isPaused = true;
                break;
            //拖动完毕
            case 9:
                // This adds the span since the last start even when not timing, then opens a new
                // window.
                accumulateTime();
                startTime = System.currentTimeMillis();
                isPaused = false;
                break;
            //停止
            case 7:
                // Stopping discards the total and all flags.
                reset();
                break;
        }
    }

    private void accumulateTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27637, new Class[0], void.class).isSupported) {
            return;
        }
        // The long difference is narrowed to int. A window from 2000 to 2500 ms adds 500.
        accumulatedTime += (int) (System.currentTimeMillis() - startTime);
    }

    /**
     * 设置直播初始延时时间(ms)
     */
    public void setAccumulatedTime(int accumulatedTime) {
        // This replaces any total gathered so far rather than adding to it.
        this.accumulatedTime = accumulatedTime;
    }

    /**
     * startTime is not cleared, because state 5 sets it again before the next window.
     */
    public void reset() {
        accumulatedTime = 0;
        isTiming = false;
        isPaused = false;
    }
}
