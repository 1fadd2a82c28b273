/*
 * Keeps a static list of listeners and one receiver for the connectivity broadcast. The receiver
 * is registered on the application when the first listener is added. On each broadcast, dispatch
 * reads the active network once and tells every listener of that moment either "disconnected" or
 * the connected type. The list is guarded by the class lock, which the static synchronized methods
 * and dispatch share.
 */
package com.mivaro.mobile.snsm.display.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.snsm.SuningApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered listeners when the network connects (and of which type) or disconnects, from
 * the system's connectivity broadcast.
 */
public class NetworkUtils {

    public enum NetworkType {
        WIFI, MOBILE, OTHER
    }

    public interface NetworkStateListener {
        void onNetworkDisconnected();

        void onNetworkConnected(NetworkType networkType);
    }

    private static final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
    private static BroadcastReceiver receiver;

    public static synchronized void registerNetworkListener(NetworkStateListener listener) {
        // Null and duplicates are ignored, so a listener added twice is told only once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // The receiver is created only once; later listeners reuse it, and
        // unregisterNetworkListener only takes the listener off the list.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatch(context);
                }
            };
            // Registering on the application instance ties the receiver to the process rather than
            // to a caller's activity.
            SuningApplication.getInstance().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterNetworkListener(NetworkStateListener listener) {
        // Removing a listener that is not in the list changes nothing.
        listeners.remove(listener);
    }

    private static void dispatch(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity manager or no active network is reported as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        List<NetworkStateListener> copy;
        // Listeners are called from a copy taken under the lock, so they may register or
        // unregister from inside their callbacks without disturbing the loop.
        synchronized (NetworkUtils.class) {
            copy = new ArrayList<NetworkStateListener>(listeners);
        }
        for (NetworkStateListener listener : copy) {
            if (info == null || !info.isConnected()) {
                listener.onNetworkDisconnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onNetworkConnected(NetworkType.WIFI);
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                listener.onNetworkConnected(NetworkType.MOBILE);
            } else {
                listener.onNetworkConnected(NetworkType.OTHER);
            }
        }
    }
}
