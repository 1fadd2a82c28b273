/*
 * Keeps a static charging flag current: register installs one power connect/disconnect receiver
 * and seeds the flag from the sticky battery broadcast; unregister drops it. The flag keeps its
 * last value after unregistering.
 */
package com.mivaro.oneplayer.commonutils.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Follows whether the device is on its charger while the player runs.
 */
public class PowerUtil {
    private static volatile boolean charging;
    private static BroadcastReceiver connectionReceiver;

    public static boolean isCharging() {
        return charging;
    }

    public static synchronized void registerConnectionReceiver(Context context) {
        // Returns early while a receiver is held, so repeated calls register only one.
        if (context == null || connectionReceiver != null) {
            return;
        }
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two actions in the filter arrive here, so any action other than
                // connected means disconnected.
                charging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.getApplicationContext().registerReceiver(connectionReceiver, filter);
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery or when absent, so a null intent or 0 reads as not
        // charging.
        charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static synchronized void unregisterConnectionReceiver(Context context) {
        if (context == null || connectionReceiver == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(connectionReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
        // Cleared even if unregistering threw, so registering again works.
        connectionReceiver = null;
    }
}
