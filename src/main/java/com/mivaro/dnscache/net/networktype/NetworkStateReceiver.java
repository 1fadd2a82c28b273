/*
 * Listens for connectivity broadcasts once register has run. On each broadcast that leaves the
 * device connected, a new background thread re-detects the IP stack and asks HttpDnsManager to
 * refresh all entries.
 */
package com.mivaro.dnscache.net.networktype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.util.DnsUtils;

/**
 * 网络变化时重新检测IP协议栈，并按新网络重新解析（缓存按网络区分）。运行时注册
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static NetworkStateReceiver receiver;

    public static synchronized void register(Context context) {
        // The static guard makes repeated register calls do nothing, so only one receiver is
        // registered.
        if (receiver != null) {
            return;
        }
        receiver = new NetworkStateReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || !NetworkInfo2.NetworkStatus.isConnected()) {
            return;
        }
        // 检测要查询本地DNS，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ipType is updated before refreshAll is called, so the network key already
                // reflects the new stack when the refresh starts.
                NetworkInfo2.getInstance().ipType = DnsUtils.detectIpType();
                HttpDnsManager.getInstance().refreshAll();
            }
        }, "dns-network-change").start();
    }
}
