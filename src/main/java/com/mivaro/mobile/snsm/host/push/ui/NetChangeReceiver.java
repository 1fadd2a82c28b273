/*
 * Reacts to connectivity broadcasts. After skipping the first broadcast it gets, it rechecks free
 * flow, sets the stored image mode from the network type, and on wifi starts a DmTask and asks
 * SuningDownloadService to run operation 105. The instance keeps the skip flag and the last DmTask
 * between broadcasts, so a task started on an earlier wifi event guards against starting a second
 * while it runs.
 */
package com.mivaro.mobile.snsm.host.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.dm.prefetch.DmTask;
import com.mivaro.mobile.snsm.util.FreeFlowManager;
import com.mivaro.service.ebuy.utils.NetUtils;

public class NetChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only until the first broadcast, which is dropped whatever its action; every later
     * broadcast is processed.
     */
    private boolean ignoreNextChange = true;

    /**
     * Task started when the network switches to wifi.
     */
    private SuningJsonTask downloadTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18347, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ignoreNextChange) {
            ignoreNextChange = false;
            return;
        }
        if (context == null) {
            return;
        }

        String actionStr = intent.getAction();
        // A broadcast without an action ends here, so the equals call below never sees null.
        if (actionStr == null) {
            return;
        }
        if (actionStr.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            FreeFlowManager.checkFreeFlow(context);
            String netType = NetUtils.getNetType(context);
            // 图片模式不为3时,按网络类型切换图片模式
            if (SuningSP.getInstance().getPreferencesVal("imageModel", 1) != 3 && !TextUtils.isEmpty(netType)) {
                if(netType.equalsIgnoreCase("wifi")){
                    SuningSP.getInstance().putPreferencesVal("imageModel", 1);
                } else {
                    SuningSP.getInstance().putPreferencesVal("imageModel", 2);
                }
            }
            if (!TextUtils.isEmpty(netType) && (netType.equalsIgnoreCase("wifi"))) {
                // A new DmTask starts only if this instance has none yet or the previous one is no
                // longer running, so repeated wifi broadcasts never run two at once.
                if (downloadTask == null || downloadTask != null && !downloadTask.isRunning()) {
                    downloadTask = new DmTask();
                    downloadTask.execute();
                }
                Intent serviceIntent = new Intent(context, SuningDownloadService.class);
                serviceIntent.putExtra("download_operation", 105);
                // A failure to start the service is logged and swallowed, so it cannot end the
                // broadcast with an exception.
                try {
                    context.startService(serviceIntent);
                } catch (Exception e) {
                    SuningLog.e("NetChangeReceiver", e);
                }
            }
        }
    }
}
