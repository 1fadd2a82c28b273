/*
 * Base for send tasks that record when they were created and how long they may wait, on a clock
 * shifted by YunxinChatConfig.yxTimeStep. Subclasses supply the remaining SendResultListener
 * methods.
 */
package com.mivaro.mobile.yunxin.ui.service.im.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.SendResultListener;

/**
 * 任务
 */
public abstract class TimeoutTask implements SendResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long createTime;
    private long timeout;

    public TimeoutTask() {
        // The default wait is 60 * 1000 = 60000 ms, one minute.
        this(60 * 1000L);
    }

    public TimeoutTask(long timeout) {
        this.createTime = nowMillis();
        this.timeout = timeout;
    }

    public static long nowMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24301, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Subtracts the configured step from the device clock. With a device time of 100000 and a
        // step of 2000, it returns 98000. createTime uses this same clock, so elapsed time is
        // nowMillis() minus getCreateTime().
        return System.currentTimeMillis() - YunxinChatConfig.yxTimeStep;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * The default does nothing, so subclasses that ignore incoming messages need not override it.
     */
    public void onReceive(String message) {

    }
}
