/*
 * Shared base for statistics listeners that fill in play, start-play and DAC records around a
 * playback session. The records and the context are injected through chained setters. The
 * SNStatsBase set by setSNStatsBaseImp supplies session state such as the watch start time and
 * whether play started. The elapsed-realtime fields track start, heartbeat, pause and buffering
 * moments and are restarted together by resetData. playComplete closes a session: it finalises a
 * session that never started, stops the power monitor, fills the end-of-play fields and then calls
 * onPlayEnd on the base.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.battery.PowerMonitorHelper;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacOnlineParams;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacParams;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

/**
 * describe: 抽象类
 */
public abstract class SNStatsAbs {

    SNStatsPlayParams playParams;
    SNStatsStartPlayParams startPlayParams;
    SNDacParams dacParams;
    SNDacOnlineParams dacOnlineParams;

    /**
     * These timestamps come from elapsedRealtime, so they are only meaningful as differences
     * against that clock, not as wall time.
     */
    long startTime = SystemClock.elapsedRealtime();//当前时刻的毫秒
    long lastHeartBeatTime = SystemClock.elapsedRealtime();//上一次心跳的时刻
    boolean isPaused = false;//是否是暂停状态
    boolean isSeeking = false;//是否在拖拽中
    long pauseTime = SystemClock.elapsedRealtime();     // 暂停起始时间
    long bufferStartTime = SystemClock.elapsedRealtime();     // 缓冲起始时间
    Context context;

    SNStatsBase statsBase;

    SNStatsAbs() {
    }

    /**
     * Each setter returns this so the records and the context can be wired in one chained
     * expression.
     */
    SNStatsAbs setSNStatsPlayBuilder(SNStatsPlayParams playParams) {
        this.playParams = playParams;
        return this;
    }

    SNStatsAbs setSNStatsStartPlayBuilder(SNStatsStartPlayParams startPlayParams) {
        this.startPlayParams = startPlayParams;
        return this;
    }

    SNStatsAbs setSNDacBuilder(SNDacParams dacParams) {
        this.dacParams = dacParams;
        return this;
    }

    SNStatsAbs setSNDacOnlineBuilder(SNDacOnlineParams dacOnlineParams) {
        this.dacOnlineParams = dacOnlineParams;
        return this;
    }

    SNStatsAbs setContext(Context context) {
        this.context = context;
        return this;
    }

    void setSNStatsBaseImp(SNStatsBase statsBase) {
        this.statsBase = statsBase;
    }

    /**
     * 重置数据
     */
    void resetData() {
        // Restarts every timestamp at the current clock and clears the pause and seek flags, so
        // this object can be reused for a new session.
        startTime = SystemClock.elapsedRealtime();
        lastHeartBeatTime = SystemClock.elapsedRealtime();
        isPaused = false;//是否是暂停状态
        isSeeking = false;//是否在拖拽中
        pauseTime = SystemClock.elapsedRealtime();     // 暂停起始时间
        bufferStartTime = SystemClock.elapsedRealtime();     // 缓冲起始时间
    }

    /**
     * 获取url中的字段
     */
    String getUrlStrParam(Uri uri, String param) {
        // A missing or empty parameter gives "". Otherwise the value is URL-decoded as UTF-8 and
        // trimmed.
        String result = uri.getQueryParameter(param);
        if (!TextUtils.isEmpty(result)) {
            return String.valueOf(getDecodeParam(result));
        }
        return "";
    }

    private String getDecodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        String result = null;
        try {
            // URLDecoder also turns '+' into a space. If the charset is rejected, the result stays
            // null and "" is returned.
            result = URLDecoder.decode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result == null ? "" : result.trim();
    }

    /**
     * 处理错误码
     *
     * @param central     中心错误码
     * @param errorDetail 错误类型
     */
    void setErrorCodeInfo(int central, int errorDetail) {
        // Both error code fields on playParams receive the same central code, and each record is
        // skipped when it is null.
        if (playParams != null) {
            playParams.setErrorCode(central);
            playParams.setOPerrorCode(central);
            playParams.setErrorType(errorDetail);
            //1和4作为播放失败，上报3，其他都上报5
            playParams.setIsPlaySuccess(errorDetail == 1 || errorDetail == 4 ? "3" : "5");
        }
        if (dacParams != null) {
            dacParams.setErrorcode(central);
        }
    }

    /**
     * 当前应用是否处于前台
     */
    boolean isRunningForeground(Context context) {
        if (context == null) {
            return true;
        }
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
            return false;
        }
        return true;
    }
    void playComplete() {

        // Runs only for a session the base never marked as started. The record is first marked
        // with status "1" and passed through onPlayStart before the end values are written.
        if (statsBase != null && playParams != null && !statsBase.isPlayStarted) {
            playParams.setPlayStatus("1");
            playParams.setStatus("1");
            if (TextUtils.isEmpty(playParams.getVideoId())) {
                // Without a video id this returns before stopping the power monitor and before
                // onPlayEnd, so none of the code below runs.
                return;
            }
            long playProgress = ParseUtil.parseLong(playParams.getPlayTime());
            long playEffectProgress = ParseUtil.parseLong(playParams.getPlayTimeEffective());
            String isAdRequest = playParams.getIsAdRequest();
            // 广告请求且播放时长为0时，用观看起始时间计算播放时长
            if (!TextUtils.isEmpty(isAdRequest) && isAdRequest.equals("1") && playProgress == 0 && statsBase.watchStartTime > 0) {
                playProgress = SystemClock.elapsedRealtime() - statsBase.watchStartTime;
                playParams.setPlayTime(playProgress);
            }
            // The detail value 5 passed here makes setErrorCodeInfo mark play success as "5".
            if (playParams.getErrorCode() == 0) {
                // 中心错误码为0时，设置中心错误码 90108
                setErrorCodeInfo(90108, 5);
            }
            statsBase.onPlayStart();
            // The play times read before onPlayStart are written back after resetPlayTime, so the
            // reset does not discard them.
            playParams.resetPlayTime();
            playParams.setPlayTime(playProgress);
            playParams.setPlayTimeEffective(playEffectProgress);
        }
        // Reached on every path except the missing-video-id return above.
        PowerMonitorHelper.getInstance(context).stop();
        if (playParams != null) {
            playParams.setPlayStatus("5");
            playParams.setStatus("5");
            // 结束时，统计从观看起始到播放完成的时间
            if (statsBase != null && statsBase.watchStartTime > 0) {
                playParams.setTimeBetweenAndReturn(String.valueOf(SystemClock.elapsedRealtime() - statsBase.watchStartTime));
            }
            // 结束时，如果是dashInterTrust就是drm播放
            if (statsBase != null && !TextUtils.isEmpty(statsBase.sessionTag) && statsBase.sessionTag.equals("dashInterTrust")) {
                playParams.setDrmPlay("1");
            }
        }
        if (dacParams != null) {
            if (statsBase != null) {
                if (dacParams.getIsSuccess() == 1) {
                    // For example, 12345 ms since playStartTime gives "12.3450". The default
                    // locale may use a different decimal separator.
                    float watchTime = (SystemClock.elapsedRealtime() - statsBase.playStartTime) / 1000f;//观看时长
                    String htime = String.format(Locale.getDefault(), "%.4f", watchTime);
                    dacParams.setWatchTime(htime);
                } else {
                    dacParams.setWatchTime("0");
                }
                // Truncated to whole seconds, so 12999 ms becomes 12.
                dacParams.setTimeBwteenAndRetrun((int) ((SystemClock.elapsedRealtime() - statsBase.watchStartTime) / 1000L));
            }
            // Uses wall-clock epoch seconds, unlike the elapsed-realtime differences above.
            dacParams.setPlayStopTime(Long.toString(System.currentTimeMillis() / 1000));
        }
        if (statsBase != null) {
            statsBase.onPlayEnd();
        }
    }
}
