package com.mivaro.oneplayer.commonutils.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery level when a play's statistics end.
 */
public class PowerMonitorHelper {
    private static PowerMonitorHelper instance;
    private final Context context;
    private int lastLevel = -1;

    private PowerMonitorHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PowerMonitorHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PowerMonitorHelper(context);
        }
        return instance;
    }

    /**
     * Takes the battery level (percent, -1 when unknown) at the end of the play.
     */
    public void stop() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        lastLevel = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public int getLastLevel() {
        return lastLevel;
    }
}
