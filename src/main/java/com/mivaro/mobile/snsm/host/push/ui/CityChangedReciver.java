/*
 * Logs the action of each received broadcast under the tag "Locate Receiver" and compares it with
 * "com.mivaro.mobile.ebuy.CITY_CHANGED".
 */
package com.mivaro.mobile.snsm.host.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CityChangedReciver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A loaded hot patch replaces this body entirely, including the log line.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18340, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        SuningLog.i("Locate Receiver", "Received: " + action);
        if (action.equals("com.mivaro.mobile.ebuy.CITY_CHANGED")) {

        }
    }

}
