/*
 * State for the stop step, tagged with code 7. It holds a stop type given at construction and a
 * done flag that callers set and read to learn when stopping has finished.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * No toString override exists, so logging a StopFlow prints only the BaseFlow code and message.
 */
public class StopFlow extends BaseFlow {

    public int getStopType() {
        return stopType;
    }

    /**
     * Assigned only by the constructor.
     */
    private int stopType;

    public void setStopPending(boolean stopPending) {
        this.stopPending = stopPending;
    }

    private boolean stopPending;

    public boolean getStopDone() {
        return stopDone;
    }

    public void setStopDone(boolean stopDone) {
        this.stopDone = stopDone;
    }

    private boolean stopDone;

    public StopFlow(int stopType) {
        super(7, "停止");
        this.stopType = stopType;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
