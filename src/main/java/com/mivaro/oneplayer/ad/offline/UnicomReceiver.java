/*
 * Listens for connectivity broadcasts. Every broadcast pauses or resumes ad preloading according
 * to whether the device is on a mobile network. When the broadcast reports a connected network, it
 * also flushes the offline tracking log and the saved monitors. The registered flag stops register
 * and unregister from being applied twice.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.monitor.AdMonitorManager;
import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

public class UnicomReceiver extends BroadcastReceiver{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True after register succeeds and until unregister runs; it guards against registering this
     * receiver twice.
     */
    private boolean registered;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 26414, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean mobileNetwork = NetworkUtils.isMobileNetwork(context);
            // Runs for every connectivity broadcast, connected or not, so preloading is paused
            // whenever the current network is mobile.
            AdPreloadManager.getInstance(context).setMobilePaused(mobileNetwork);
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (netInfo != null) LogUtils.error(netInfo.toString());
            if (netInfo != null && netInfo.isConnected()) {
                LogUtils.error("网络连接，不通知");
                StatisticsInfoManager statisticsHelper = new StatisticsInfoManager();
                // The application context is passed because the send runs later on a pool thread,
                // after this receiver call has returned.
                statisticsHelper.sendLogToServer(context.getApplicationContext());
                new AdMonitorManager(context).sendSavedMonitors();

            }else{
                LogUtils.error("网络断开，不通知");
            }
        }
    }

    public void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26415, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(this, filter);
                registered = true;
            }
        } catch (Exception e) {
            LogUtils.error("UnicomReceiver registerReceiver " + e);
        }
    }

    public void unregister(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26416, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        } catch (Exception e) {
            LogUtils.error("UnicomReceiver unregisterReceiver " + e);
            // Cleared even when unregisterReceiver throws, for example when the receiver is not
            // registered with this context, so a later register can run again.
            registered = false;
        }
    }
}
