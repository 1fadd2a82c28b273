/*
 * Clears the saved dmId when a broadcast with action "action_clear_dm_id" arrives, but only while
 * the switch startNotificationAlarm reads "1". onReceive drops null contexts and passes the rest
 * to startNotificationAlarm, which checks the switch before the action.
 */
package com.mivaro.mobile.snsm.host.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class AlarmReceiver extends BroadcastReceiver {
    /** 开关标记,默认:true */
    public static boolean isForeground = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a hot patch is loaded into changeQuickRedirect, PatchProxy runs the patched body
        // and this method returns at once.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18339, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        startNotificationAlarm(context, intent);
    }
    /**
     * 开关打开且收到清除动作时,清空保存的dmId
     *
     * @param context the context
     * @param intent  the intent
     */
    private void startNotificationAlarm(Context context, Intent intent) {
        // The switch defaults to "0" when it has no value, so with nothing stored no broadcast
        // clears anything.
        if (!"1".equals(SwitchManager.getInstance(context).getSwitchValue("startNotificationAlarm", "0"))) {
            return;
        }
        if ("action_clear_dm_id".equals(intent.getAction())) {
            // This writes an empty string under dmId rather than removing the key.
            SuningSP.getInstance().putPreferencesVal("dmId", "");
        }
    }

}
