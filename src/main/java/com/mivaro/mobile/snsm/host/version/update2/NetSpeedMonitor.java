/*
 * Samples the device's received-byte counter once a second on a Timer thread and posts the
 * download rate to the caller's Handler as a "N KB/S" or "N.NN KB/S" string. start() records a
 * baseline byte count and time. Each tick of updateSpeed() measures against the previous sample
 * and then moves the baseline forward. stop() cancels the timer and zeroes the baseline, so a
 * later start() begins fresh. The single instance keeps the Context and Handler from the first
 * getInstance call.
 */
package com.mivaro.mobile.snsm.host.version.update2;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedMonitor {

    private static NetSpeedMonitor instance;
    private long lastRxKb = 0;
    private long lastTimeMillis = 0;
    private Timer timer;
    private TimerTask timerTask;
    private boolean running;
    private Context context;

    private Handler handler;

    private NetSpeedMonitor(Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
    }

    /**
     * Later calls return the existing instance and ignore their arguments, so the Handler passed
     * first keeps receiving every speed message.
     */
    public static NetSpeedMonitor getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new NetSpeedMonitor(context, handler);
        }
        return instance;
    }

    public void start() {
        if (!running) {
            running = true;
            lastRxKb = getTotalRxKb();
            lastTimeMillis = System.currentTimeMillis();

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    SuningLog.i("NetWorkSpeedUtils", "---startShowNetSpeed--run---");
                    updateSpeed();
                }
            };
            // A cancelled Timer cannot be scheduled again, so each start creates a new one; the
            // first tick runs after 100 ms and then every 1000 ms.
            timer = new Timer();
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /**
     * The per-UID counter serves only as a support check; the value returned is the device-wide
     * received total in KB, or 0 when per-UID stats are unsupported.
     */
    private long getTotalRxKb() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : TrafficStats.getTotalRxBytes() / 1024;
    }

    private void updateSpeed() {
        long nowTotalRxKb = getTotalRxKb();
        long nowTimeMillis = System.currentTimeMillis();
        // The KB delta times 1000 over the elapsed ms gives whole KB/s, and the remainder in
        // speed2 supplies the digits after the point, cut to two. For 5 KB in 1003 ms: 5000/1003 =
        // 4 and 5000 % 1003 = 988, shown as "4.98 KB/S".
        long speed = ((nowTotalRxKb - lastRxKb) * 1000 / (nowTimeMillis - lastTimeMillis));
        long speed2 = ((nowTotalRxKb - lastRxKb) * 1000 % (nowTimeMillis - lastTimeMillis));
        lastTimeMillis = nowTimeMillis;
        lastRxKb = nowTotalRxKb;

        // This runs on the timer thread; the Handler's looper decides which thread handles the
        // message.
        Message msg = handler.obtainMessage();
        msg.what = 11;
        // 根据网络状态区别对待，如果无网络，则下载速度为0
        if (isNetworkAvailable2()) {
            if (speed2 <= 0) { // 无小数，只显示整数部分
                msg.obj = String.valueOf(speed) + " KB/S";
            } else {
                if (String.valueOf(speed2).length() > 2) {
                    speed2 = Long.valueOf(String.valueOf(speed2).substring(0, 2));
                }
                msg.obj = String.valueOf(speed) + "." + String.valueOf(speed2) + " KB/S";
            }
        } else { // 网络断开
            msg.obj = "0 KB/S";
        }
        handler.sendMessage(msg);
    }

    public void stop() {
        SuningLog.i("NetWorkSpeedUtils", "---release---");
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        lastRxKb = 0;
        lastTimeMillis = 0;
    }

    public boolean isNetworkAvailable2() {
        return ((NetConnectService) SuningApplication.getInstance().getService("net_connect"))
                .isNetworkAvailable();
    }
}
