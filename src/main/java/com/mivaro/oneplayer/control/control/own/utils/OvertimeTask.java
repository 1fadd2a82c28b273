/*
 * Holds a java.util.Timer and a timeout callback. A TimeOutTask linked back to its OvertimeTask,
 * when run by that timer, invokes the callback's onTimeOut.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class OvertimeTask {
    public OvertimeTask() {
    }

    /**
     * Each instance creates its own Timer, which starts a background thread when it is
     * constructed.
     */
    private Timer timer = new Timer();
    ITimeTaskCallBack callBack;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This class is static nested, so it reaches its owner only through the overtimeTask field,
     * which must be set before the task runs.
     */
    static class TimeOutTask extends TimerTask {
        static public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27645, new Class[0], void.class).isSupported) {
                return;
            }
            // The callback fires on the Timer's thread, and a null callback makes the timeout a
            // no-op.
            if (overtimeTask.callBack != null) {
                overtimeTask.callBack.onTimeOut();
            }
        }

        OvertimeTask overtimeTask;
    }
}
