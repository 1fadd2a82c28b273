package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public class OvertimeTask$1 extends TimerTask {
    static public ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27645, new Class[0], void.class).isSupported) {
            return;
        }
        // The callback is read when the timer fires, on the Timer's thread. If it was set to null
        // before then, the timeout does nothing.
        if (overtimeTask.callBack != null) {
            overtimeTask.callBack.onTimeOut();
        }
    }

    OvertimeTask overtimeTask;
}
