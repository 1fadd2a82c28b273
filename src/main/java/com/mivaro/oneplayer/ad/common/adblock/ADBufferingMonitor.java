/*
 * Times ad playback phases and fires a listener when one runs too long. Three timeouts (buffering,
 * first start and prepare) are each queued as a delayed message of a different code (1, 2 and 3)
 * on one Handler. The start/end calls add or remove these messages, and
 * onBufferingStart/onBufferingEnd also measure each buffering span on the monotonic clock. The
 * listener and its timeout must be set before the matching start call, or nothing is queued.
 */
package com.mivaro.oneplayer.ad.common.adblock;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 缓冲区监控
 */
public class ADBufferingMonitor {
    /**
     * Set from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes, so a span cannot go negative when the user changes the time.
     */
    private long  bufferingStartTime;
    private long totalBufferingCost;
    private long lastBufferingCost;
    private boolean buffering;

    //缓冲超时时间
    private long bufferingTimeout;
    //起播超时时间
    private long startTimeout;
    //prepare超时时间
    private long prepareTimeout;

    private Handler timeoutHandler;
    private OnBlockTimeoutListener bufferingListener;
    private OnBlockTimeoutListener startListener;
    private OnBlockTimeoutListener prepareListener;

    /**
     * Handler() binds to the Looper of the constructing thread, so the monitor must be built on a
     * thread that has one (such as the main thread), and listener callbacks run on that thread.
     */
    public ADBufferingMonitor() {
        timeoutHandler = new BlockTimeoutHandler();
    }

    /**
     * 开启起播超时监控
     */
    public void startStartTimeout() {
        if (startListener != null && startTimeout > 0) {
            timeoutHandler.sendEmptyMessageDelayed(2, startTimeout);
        }
    }

    /*
      开启prepare超时
     */
    public void startPrepareTimeout() {
        if (prepareListener != null && prepareTimeout > 0) {
            timeoutHandler.removeMessages(3);
            timeoutHandler.sendEmptyMessageDelayed(3, prepareTimeout);
        }
    }

    /**
     * prepare加载结束
     */
    public void endPrepare() {
        // Prepare time is counted as a buffering span, so this also closes any open span; when
        // none is open, onBufferingEnd only logs an error and returns.
        timeoutHandler.removeMessages(3);
        LogUtils.info("adlog: ADBlock prepare end");
        onBufferingEnd();
    }

    /**
     * 开始缓冲
     */
    public void onBufferingStart() {
        // A second start without an end is ignored, so the first start time is kept and only one
        // buffering timeout is queued.
        if (buffering) {
            LogUtils.error("adlog: ADBlock Call onBufferingEnd to stop the last buffering");
            return;
        }
        buffering = true;
        bufferingStartTime = SystemClock.elapsedRealtime();
        lastBufferingCost = 0;
        if (bufferingListener != null && bufferingTimeout > 0) {
            timeoutHandler.sendEmptyMessageDelayed(1, bufferingTimeout);
        }
        LogUtils.info("adlog: ADBlock buffering start");
    }

    /**
     * 缓冲结束
     */
    public void onBufferingEnd() {
        if (!buffering) {
            LogUtils.error("adlog: ADBlock Call onBufferingStart first to start monitor");
            return;
        }
        timeoutHandler.removeMessages(1);
        buffering = false;
        // Example: start at 10000 ms and end at 10750 ms gives lastBufferingCost 750, which is
        // then added to totalBufferingCost.
        lastBufferingCost = SystemClock.elapsedRealtime() - bufferingStartTime;
        LogUtils.info("adlog: ADBlock buffering end, buffering cost : " + lastBufferingCost);
        totalBufferingCost += lastBufferingCost;
    }

    public long getLastBufferingCost() {
        return lastBufferingCost;
    }

    public void reset() {
        LogUtils.error("adlog: ADBlock reset ");
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        timeoutHandler.removeMessages(3);
        buffering = false;
        bufferingStartTime = 0;
        totalBufferingCost = 0;
        // Of the configured timeouts only prepareTimeout is cleared, so startPrepareTimeout does
        // nothing until setPrepareTimeout is called again; the other timeouts, lastBufferingCost
        // and all listeners stay as they were.
        prepareTimeout = 0;
    }

    /**
     * 设置缓冲超时时间
     *
     * @param bufferingTimeout
     */
    public void setBufferingTimeout(long bufferingTimeout, OnBlockTimeoutListener listener) {
        // A timeout of zero or less, or a null listener, turns this check off, because
        // onBufferingStart then queues no message.
        this.bufferingTimeout = bufferingTimeout;
        this.bufferingListener = listener;
    }


    public void setStartTimeout(long startTimeout, OnBlockTimeoutListener listener){
        this.startTimeout = startTimeout;
        this.startListener = listener;
    }

    public void setPrepareTimeout(long prepareTimeout, OnBlockTimeoutListener listener){
        this.prepareTimeout = prepareTimeout;
        this.prepareListener = listener;
    }

    public interface OnBlockTimeoutListener {
        void onBlockTimeout();
    }

    public class BlockTimeoutHandler extends Handler {
        private BlockTimeoutHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // Any timeout that fires cancels all three pending ones, so at most one listener is
            // called until a start method queues a new message.
            removeMessages(1);
            removeMessages(2);
            removeMessages(3);
            if (msg.what == 1) {//缓冲超时
                LogUtils.error("adlog: ADBlock blocked, cost : " + bufferingTimeout);
                bufferingListener.onBlockTimeout();
            } else if (msg.what == 2) {//起播超时
                LogUtils.error("adlog: ADBlock blocked, cost : " + startTimeout);
                startListener.onBlockTimeout();
            } else if (msg.what == 3) {//prepare超时
                LogUtils.error("adlog: ADBlock blocked, cost : " + prepareTimeout);
                prepareListener.onBlockTimeout();
            }
        }
    }
}
