package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Timer;

/**
 * new Timer() starts its background thread as soon as an OvertimeTask is built.
 */
public class OvertimeTask {
    public OvertimeTask() {
    }

    private Timer timer = new Timer();
    ITimeTaskCallBack callBack;

    public static ChangeQuickRedirect changeQuickRedirect;
}
