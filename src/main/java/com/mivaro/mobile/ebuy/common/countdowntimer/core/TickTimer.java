/*
 * Runs a periodic task on an Android Handler. start posts a message and calls onTick at once; each
 * handled message reposts itself after interval ms and calls onTick again. cancelTicks flags the
 * handler, removes its pending messages and drops it. pause and resume stop the chain and restart
 * it only if it was running. The handler binds to the Looper of the thread that calls start and
 * holds the timer only weakly.
 */
package com.mivaro.mobile.ebuy.common.countdowntimer.core;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 周期性毫秒任务
 */
public abstract class TickTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 间隔毫秒数
     */
    public long interval;
    public boolean pausedByActivity;
    private TickHandler handler; // 周期性任务


    /**
     * Intervals under 100 ms are raised to 100; for example, 50 becomes 100.
     */
    public TickTimer(long interval) {
        this.interval = interval;
        if (this.interval < 100) {
            this.interval = 100;
        }
    }


    public synchronized void cancelTicks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag stops a chain whose message is already being handled, and removeMessages drops
        // the queued one. Clearing the reference makes the next start build a fresh handler.
        if (handler != null) {
            handler.setCancelled(true);
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * 恢复任务
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6210, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Restarts only if the last pause actually stopped a running chain; otherwise resume does
        // nothing.
        if (pausedByActivity) { // 被activity暂停过
            start();
        }
    }

    /**
     * 暂停任务
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer counts as running only when a handler exists and has not been cancelled.
        if (handler != null && !handler.cancelled) { // 任务在运行中
            // 停止任务
            cancelTicks();
            pausedByActivity = true;
        } else {
            pausedByActivity = false;
        }
    }

    /**
     * 开启任务
     */
    public synchronized void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first guarantees that only one message chain is active.
        cancelTicks(); // 停止旧任务

        // 开启新任务
        handler = new TickHandler(this);
        // The message carries no delay, so onTick runs here and again as soon as the message is
        // handled; interval spacing starts after that.
        handler.sendMessage(handler.obtainMessage(1));

        onTick(); // 立即执行第一次任务
    }

    public abstract void onTick();


    public static class TickHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A weak reference lets the timer be garbage-collected while messages are queued; the
         * chain then stops at the next message.
         */
        private final WeakReference<TickTimer> owner;
        private boolean cancelled = false; // 是否停止任务

        TickHandler(TickTimer faSuCountDownTimer) {
            owner = new WeakReference<>(faSuCountDownTimer);
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6213, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            final TickTimer faSuCountDownTimer = owner.get();
            if (null == faSuCountDownTimer)
                return;

            // Checks the cancel flag under the handler's lock before rescheduling, so a cancelled
            // handler does not extend its chain.
            synchronized (TickHandler.this) {
                if (cancelled)
                    return;

                // The next message is queued before onTick runs, so each delay is measured from
                // the start of handling, not from the end of onTick.
                sendMessageDelayed(obtainMessage(1), faSuCountDownTimer.interval);

                faSuCountDownTimer.onTick();
            }

        }

    }

}
