/*
 * Logs each broadcast it receives and calls sendDelayedMessage on the WorkHandler given at
 * construction, ignoring the intent's contents.
 */
package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must not be null: onReceive calls it without a check.
     */
    private WorkHandler listener;

    public NetBroadcastReceiver(WorkHandler listener){
        this.listener=listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 30420,
                new Class[]{Context.class, Intent.class}, void.class).isSupported){
            return;
        }
        StatLogger.info("NetBroadCastReceiver","onReceive");
        this.listener.sendDelayedMessage();
    }
}
