/*
 * Singleton that schedules reconnect broadcasts through AlarmManager with a growing delay. Each
 * startReconnect fires "intent.action.reconnect" after the current delay and then doubles the
 * delay, up to a 60-second cap; stopReconnect cancels the alarm and restores the 4-second start.
 * It reads the context inherited from BaseChatManager, and when that context is null,
 * getAlarmManager returns null and no alarm is set.
 */
package com.mivaro.mobile.yunxin.ui.service.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.im.chat.BaseChatManager;

public class ReconnectAlarm extends BaseChatManager {
    private AlarmManager alarmManager;
    /**
     * Milliseconds. Successive calls schedule after 4000, 8000, 16000 and 32000, then 60000 for
     * every later call, because doubling 32000 gives 64000, which exceeds the cap.
     */
    private int retryDelay = 4 * 1000;

    private PendingIntent pendingIntent;
    private static final ReconnectAlarm instance = new ReconnectAlarm();

    private ReconnectAlarm() {
    }

    public static ReconnectAlarm getInstance() {
        return instance;
    }

    private AlarmManager getAlarmManager(Context context) {
        if (context == null) {
            return null;
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    public void startReconnect() {
        SuningLog.i("ReconnectAlarm", "_fun#startReconnect: start reconnect after " + retryDelay + "ms");
        try {
            // The PendingIntent is built once and reused, so the cancel and set below act on the
            // same alarm.
            if (pendingIntent == null) {
                Intent mintent = new Intent("intent.action.reconnect");
                pendingIntent = PendingIntent.getBroadcast(context, 0, mintent, 0);
            }
            // Checks the field rather than calling getAlarmManager, so the first call cancels
            // nothing; later calls cancel the earlier alarm before setting the new one.
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            if (getAlarmManager(context) != null) {
                // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
                getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + retryDelay,
                        pendingIntent);
            }
            // The increase comes after scheduling, so the delay just logged is the one actually
            // used and the next call waits twice as long.
            increaseRetryDelay();
        } catch (Exception e) {
        }
    }

    public void stopReconnect() {
        SuningLog.i("ReconnectAlarm", "_fun#stopReconnect: stop reconnect ");

        // Both fields are set only once startReconnect has run, so calling stop before that leaves
        // the delay untouched.
        if (alarmManager != null && pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
            }
            resetRetryDelay();
        }
    }

    private synchronized void increaseRetryDelay() {
        if (retryDelay * 2 > 60 * 1000) {
            retryDelay = 60 * 1000;
        } else {
            retryDelay = retryDelay * 2;
        }
    }

    private synchronized void resetRetryDelay() {
        this.retryDelay = 4 * 1000;
    }
}
