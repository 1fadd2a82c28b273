/*
 * Decides whether to request free mobile data or to restore the stored flag. With a network, the
 * "Mianliu" switch at "1" and a non-wifi connection, it runs a FreeFlowTask. With no network, the
 * switch off, or wifi, it calls broadcastFlowFlag instead. broadcastFlowFlag acts only when the
 * stored flag is "0": it writes "1" back and sends the change broadcast. A null context, a missing
 * service or an empty network type ends the check with neither action.
 */
package com.mivaro.mobile.snsm.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.net.FreeFlowTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.NetUtils;

public class FreeFlowManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String FLAG_ON = "1"; // "1"：移动免流开；
    public static String FLAG_OFF = "0"; // "0"：移动免流关。

    /**
     * Both methods return early when their PatchProxy.proxy check reports isSupported.
     */
    public static void checkFreeFlow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19539, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        NetConnectService connectService = (NetConnectService) Module.getService("net_connect");
        if (connectService == null) {
            return;
        }
        if (!connectService.isNetworkAvailable()) {
            broadcastFlowFlag(context);
            return;
        }
        String switchFlow = SwitchManager.getInstance(context).getSwitchValue("Mianliu", "0");
        if (TextUtils.isEmpty(switchFlow) || !switchFlow.equals("1")) {
            broadcastFlowFlag(context);
            return;
        }
        String netType = NetUtils.getNetType(context);
        // An unknown network type neither starts the task nor restores the flag.
        if (TextUtils.isEmpty(netType)) {
            return;
        }
        if (!netType.equalsIgnoreCase("wifi")) {
            FreeFlowTask flowTask = new FreeFlowTask(context);
            flowTask.execute();
        } else {
            broadcastFlowFlag(context);
        }
    }

    private static void broadcastFlowFlag(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19540, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP instance = SuningSP.getInstance();
        // An unset flag defaults to FLAG_ON, so nothing is broadcast until something has stored
        // "0".
        String freeFlowSPFlag = instance.getPreferencesVal("free_flow_flag_sp", FLAG_ON);
        if (FLAG_OFF.equals(freeFlowSPFlag)) {
            // The flag is stored before broadcasting, so repeated calls broadcast only once for
            // each change from off to on.
            instance.putPreferencesVal("free_flow_flag_sp", FLAG_ON);
            Intent intent = new Intent();
            intent.putExtra("free_flow_flag", FLAG_ON);
            intent.setAction("free_flow_flag_change_action");
            context.sendBroadcast(intent);
        }
    }
}
