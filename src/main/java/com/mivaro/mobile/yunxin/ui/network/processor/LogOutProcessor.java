/*
 * Reports a logout entry. reportLog builds a new task with the given parameter string, tags it
 * with a page name and starts it without a result listener, so the caller never learns whether the
 * report arrived.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.LogOutTask;

/**
 * 登出log日志上报processor
 *
 */
public class LogOutProcessor {

    private Context context;

    public LogOutProcessor(Context context) {
        this.context = context;
    }

    /**
     * 上报登出
     *
     * @param params
     */
    public void reportLog(String params) {
        LogOutTask task = new LogOutTask(context);
        task.setParams(params);
        SuningLog.i("YXLogOutProcessor", "_fun#post:task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
}
