/*
 * Keeps a play-statistics record current and hands it to the statistics manager singleton as a
 * heartbeat event. Both public entry points first run the shared update, which refreshes the
 * heartbeat play time from the elapsed-realtime clock and bumps the sequence id. They then stamp
 * an action name and pass the same mutated object to setHeartBeatEvent. The periodic variant also
 * records the interval and uses the action "hb", and it drops the event when a context is given
 * and the app is judged not to be in the foreground.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.heartbeat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.List;

public class SNStatsHeartBeat {

    /**
     * Until a reported play time exists, heartbeat time is the time elapsed since playStartTime.
     * Afterwards it is the reported time plus any pause still in progress: play time 30000 with
     * status "4" and a pause begun 5000 ms ago gives 35000.
     */
    private static void updateCommonSNStatsPlayParams(SNStatsPlayParams snStatsPlayParams) {
        long playTime = ParseUtil.parseLong(snStatsPlayParams.getPlayTime());
        if (playTime <= 0) {
            if (snStatsPlayParams.playStartTime > 0) {
                snStatsPlayParams.setHbPlayTime(SystemClock.elapsedRealtime() - snStatsPlayParams.playStartTime);
            }
        } else {
            // With no pause start recorded, hbPlayTime keeps its previous value.
            if (snStatsPlayParams.pauseStartTime > 0) {
                String playStatus = snStatsPlayParams.getStatus();
                long pauseTime = 0;
                if (!TextUtils.isEmpty(playStatus) && playStatus.equals("4")) {//等于4就是在暂停中
                    pauseTime = SystemClock.elapsedRealtime() - snStatsPlayParams.pauseStartTime;
                }
                snStatsPlayParams.setHbPlayTime(playTime + pauseTime);
            }
        }
        // Runs on every call, even when neither time branch applied, so each event sent gets a new
        // sequence number.
        snStatsPlayParams.setPlayseqid(snStatsPlayParams.getPlayseqid() + 1);
    }

    public static void onEvent(String action, SNStatsPlayParams statsPlayParams) {
        if (statsPlayParams != null) {
            updateCommonSNStatsPlayParams(statsPlayParams);
            statsPlayParams.setActionevent(action);
            SNStatisticsManager.getInstance().setHeartBeatEvent(statsPlayParams);
        }
    }

    /**
     * 心跳
     */
    public static void onHBEvent(Context context, long interVal, SNStatsPlayParams statsPlayParams) {
        // 如果APP切换至后台，心跳不再发送
        if (context != null && !isRunningForeground(context)) {
            return;
        }
        if (statsPlayParams != null) {
            updateCommonSNStatsPlayParams(statsPlayParams);
            statsPlayParams.setHeartbeat(interVal);
            statsPlayParams.setActionevent("hb");
            SNStatisticsManager.getInstance().setHeartBeatEvent(statsPlayParams);
        }
    }

    /**
     * 当前应用是否处于前台
     */
    private static boolean isRunningForeground(Context context) {
        // Defaults to true whenever the check cannot be made: no context, no ActivityManager, a
        // null or empty process list, or any exception.
        if (context == null) {
            return true;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return true;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (appProcessInfos != null && appProcessInfos.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                        return true;
                    }
                }
                // Only a non-empty list with no foreground entry for this app's process name
                // yields false, which is the one case that suppresses the heartbeat.
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
}
