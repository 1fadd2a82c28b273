/*
 * Schedules reconnects when a 0015 request arrives. onRequest stops ReconnectAlarm, cancels any
 * pending reconnect task and posts a new one on mHandler after reconnectDelay. Each run raises the
 * delay by 3000 ms, fires a reconnect event, and resets the delay to 0 once it reaches 30000.
 * Posted delays therefore cycle 0, 3000, up to 27000, then 0 again. onResponse only logs.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.helper.ReconnectAlarm;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

/**
 * 断网重连停止重连及下次重连业务<br>
 */
public class StopAndReConnectionBusiness extends AbstractBusiness{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so the
     * task runs there.
     */
    private Handler mHandler = new Handler(){};

    /**
     * Shared state: onRequest reads it as the post delay and the task advances it.
     */
    private int reconnectDelay = 0;

    /** 延时任务 */
    private Runnable reconnectTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24211, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // The delay grows on each run, so the next request waits 3000 ms longer than this one.
            reconnectDelay = reconnectDelay + 3000;
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_RECONNECT, "0015 stop and recon");
            //最高延时30秒
            if (reconnectDelay >= 30000) {
                // Resetting at 30000 means the largest delay ever posted is 27000 ms.
                reconnectDelay = 0;
            }
        }
    };

    public StopAndReConnectionBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0015";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 24209, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.d("StopAndReConnectionBusiness", "_fun#request: connection error,stop reconnect and reconnect");

        ReconnectAlarm.getInstance().stopReconnect();
        // Removing first leaves at most one pending task, so a burst of requests yields one
        // reconnect.
        mHandler.removeCallbacks(reconnectTask);
        //重连
        mHandler.postDelayed(reconnectTask, reconnectDelay);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 24210, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.d("StopAndReConnectionBusiness", "_fun#response: connection stop and reconnection message");
    }
}
