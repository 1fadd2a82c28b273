/*
 * Does nothing until the caller runs or posts it once. After that, each run shows the text with
 * the count and, while the count is above zero, lowers it and reposts itself a second later on the
 * same handler.
 */
package com.mivaro.mobile.yunxin.ui.service.task;

import android.os.Handler;

import com.mivaro.mobile.yunxin.ui.view.common.LoadingView;

/**
 * Shows "text (n)" on a loading view and counts n down once a second from timeOut to 0.
 */
public class CountdownRunnable implements Runnable {

    private final Handler handler;
    private final LoadingView loadingView;
    private final String text;
    private int remaining;
    private boolean cancelled;

    public CountdownRunnable(Handler handler, LoadingView loadingView, String text, int timeOut) {
        this.handler = handler;
        this.loadingView = loadingView;
        this.text = text;
        this.remaining = timeOut;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    public int getRemaining() {
        return remaining;
    }

    @Override
    public void run() {
        if (cancelled || loadingView == null) {
            return;
        }
        loadingView.showMessage(text + "(" + remaining + ")");
        // With timeOut 3 the view shows (3), (2), (1) and (0) over four runs; the (0) run posts
        // nothing further.
        if (remaining > 0) {
            remaining--;
            handler.postDelayed(this, 1000);
        }
    }
}
