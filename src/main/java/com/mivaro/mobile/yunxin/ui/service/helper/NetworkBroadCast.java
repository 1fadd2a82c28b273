/*
 * Broadcast receiver that passes connectivity changes to registered listeners and turns the
 * "intent.action.reconnect" broadcast, the one ReconnectAlarm schedules, into a ConnectionManager
 * reconnect attempt. The listener list is static, so listeners added through addListener apply to
 * every receiver instance.
 */
package com.mivaro.mobile.yunxin.ui.service.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Receives connectivity changes and reconnect alarms
 * <p>
 */
public class NetworkBroadCast extends BroadcastReceiver {

    private static List<NetworkChangeListener> listeners = new ArrayList<>();

    public interface NetworkChangeListener {
        void onNetworkChanged(int netType);
    }

    public static void addListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            SuningLog.w("NetWorkBroadCast", "NetWorkBroadCast recived null action");
            return;
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The network type is read once per broadcast, and that same value goes to every
            // listener in the order they were added.
            int netType = NetworkUtils3.getNetworkType(context);
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(netType);
            }
        } else if ("intent.action.reconnect".equals(intent.getAction())) {
            SuningLog.w("NetWorkBroadCast", "NetWorkBroadCast recived reconnect action");
            ConnectionManager.getInstance().tryReconnect();
        }
    }
}
