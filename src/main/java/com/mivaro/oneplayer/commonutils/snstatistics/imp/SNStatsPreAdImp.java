/*
 * Records pre-roll ad timing and ad result fields into the play statistics parameters as the ad
 * player reports its events. onShowAdView stamps startTime. The first onAdPrepared of each play
 * computes the ad show and wait times and sets playTimePending. onStop turns the time since
 * adStartTime into play and heartbeat ad durations and copies the ad result fields. The statsBase
 * flags, which SNStatsPlayerControlImp.play clears, keep the first-frame and countdown data to one
 * recording per play.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class SNStatsPreAdImp extends SNStatsAbs implements IAdCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed-realtime stamp of the first ad frame, set in onAdPrepared; while it stays 0, onStop
     * skips both duration fields.
     */
    private long adStartTime = 0;
    /**
     * True from the first ad frame until the next onStop writes playTime, so playTime is written
     * once per first frame while hbAdPlayTime is rewritten on every stop.
     */
    private boolean playTimePending = false;
    @Override
    public void onShowAdView(OutAdInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26945, new Class[]{OutAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // startTime is the base for timeAd in onAdPrepared and for the ad-request-to-start time in
        // onAdPlayerStart.
        startTime = SystemClock.elapsedRealtime();
        LogUtils.error("SNStats  统计" + "广告View展示 SNStatsPreAdImp" + " ===== onShowAdView"
                + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (statsBase == null ? 0 : statsBase.playStartTime)));

    }

    @Override
    public void onAdPrepared(AdSsaInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26948, new Class[]{AdSsaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call per play takes this branch; later calls, or any call made while
        // statsBase is null, only send an AD_PREPARED heartbeat.
        if (statsBase != null && !statsBase.adFirstFrameReported) {
            LogUtils.error("SNStats  统计" + "第一帧广告播放"
                    + " SNStatsPreAdImp" + " ===== onAdPrepared"
                    + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (statsBase == null ? 0 : statsBase.playStartTime)));
            statsBase.adFirstFrameReported = true;
            playTimePending = true;
            adStartTime = SystemClock.elapsedRealtime();
            if (playParams != null) {
                playParams.adFirstFrameTime = SystemClock.elapsedRealtime();
                playParams.setIsAdRequest("1");

                if (statsBase != null && statsBase.playStartTime > 0) {
                    long t;
                    // Measures from resumeTime when it is set and later than playStartTime,
                    // otherwise from playStartTime. Example: playStartTime 1000, resumeTime 5000
                    // and now 5800 give t = 800; with resumeTime 0 the result is 4800.
                    if (statsBase.resumeTime > 0 && statsBase.resumeTime > statsBase.playStartTime) {
                        t = SystemClock.elapsedRealtime() - statsBase.resumeTime;
                    } else {
                        t = SystemClock.elapsedRealtime() - statsBase.playStartTime;
                    }
                    long d = playParams.getAdShowConsuming();
                    // An existing positive value is kept unless it is larger than t, so the
                    // smaller positive value wins: d = 0 or d = 900 with t = 800 becomes 800,
                    // while d = 500 stays.
                    if (d <= 0 || d > t) {
                        playParams.setAdShowConsuming(t);//广告开始播放时获得消耗时长
                    }//end if <=0
                }//end if >0
                // Skipped while startTime is 0 or negative.
                if (startTime > 0)
                    playParams.setTimeAd(String.valueOf(SystemClock.elapsedRealtime() - startTime));//广告开始播放时消耗时长计算
            }//end if null
            if (startPlayParams != null && data != null) {
                // 2: cached ad, 1: otherwise
                startPlayParams.setPlayADType(data.isFirstAdCachePlay() ? 2 : 1);
                startPlayParams.setSdk_downloadAdConsuming(data.getFirstAdLoadTime());
                startPlayParams.setMerge_asConsuming(data.getAdApiRequestTime(), 0);
            }
            // The first-frame heartbeat is sent after the parameter updates, so it carries the new
            // ad timing.
            SNStatsHeartBeat.onEvent(HeartBeatAction.AD_FIRST_FRAME, playParams);
        } else {
            SNStatsHeartBeat.onEvent(HeartBeatAction.AD_PREPARED, playParams);
        }//end if
    }

    @Override
    public void onStop(AdSsaInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26944, new Class[]{AdSsaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("SNStats  统计" + "广告播放onStop" + " SNStatsPreAdImp"
                + " ===== onStop" + " time:" + System.currentTimeMillis()
                + ",pt:" + (SystemClock.elapsedRealtime() - adStartTime));

        if (playParams != null) {
            boolean isAppTellNoAd = false;
            if (null != data) {
                // Here a cached first ad is coded "1" and any other ad "2", the reverse of the 2/1
                // coding used for startPlayParams.
                playParams.setPreAdPlayType(data.isFirstAdCachePlay() ? "1" : "2");
                playParams.setAdResponseTime(String.valueOf(data.getAdApiRequestTime()));
                playParams.setAdResponseFailMsg(String.valueOf(data.getAdRequestFailReason()));//广告请求失败原因
                playParams.setAdRequestCount(String.valueOf(0));//总共请求广告数量
                playParams.setfAdLoadTime(String.valueOf(data.getFirstAdPlayLoadTime()));

                playParams.setAdDownLoadTimeOutReason(String.valueOf(data.getMaterialDownLoadError()));//素材下载超时原因
                playParams.setAdDownLoadCount(String.valueOf(0));//总共下载广告数量
                playParams.setAllAdPlayFinish(String.valueOf(data.isAllAdPlayed()));//广告全部播放完成
                playParams.setAdPlayFail(String.valueOf(data.getAdNotPlayCompleteReason()));//广告播放失败原因
                playParams.setAdresponse1("" + data.getWrapperAd());
                playParams.setFad2("" + data.getFirstAdMaterialType());
                playParams.setAdrequest3("" + data.getAdCount());//广告请求数量
                playParams.setXKXAdRequestTime("" + data.getXkxAdRequestTime());
                // Marks the app-reported case so that the setting-based reason below does not
                // overwrite "1".
                if (data.isAppTellNoAd()) {
                    playParams.setAdUnRequestReason("1");
                    isAppTellNoAd = true;
                }
            }
            // Without a reason from the app, derive it from the ad setting
            if (!isAppTellNoAd) {
                // "0" when ads are enabled in the settings, "2" when they are not.
                playParams.setAdUnRequestReason(SettingConfig.AdInfo.isAdEnabled(context) ? "0" : "2");
            }
            // Example: adStartTime 10000 and a stop at 25000 give 15000 for both fields; a second
            // stop at 30000 updates only hbAdPlayTime, to 20000, because playTimePending was
            // already cleared.
            if (adStartTime > 0) {
                long t = SystemClock.elapsedRealtime() - adStartTime;
                if (playTimePending) {
                    playTimePending = false;
                    playParams.setPlayTime(t);
                }
                playParams.setHbAdPlayTime(t);
            }

        }
        // Writes the same startPlayParams values as onAdPrepared, this time from the data
        // available when the ad stops.
        if (startPlayParams != null && data != null) {
            // 2: cached ad, 1: otherwise
            startPlayParams.setPlayADType(data.isFirstAdCachePlay() ? 2 : 1);
            startPlayParams.setSdk_downloadAdConsuming(data.getFirstAdLoadTime());
            startPlayParams.setMerge_asConsuming(data.getAdApiRequestTime(), 0);
        }
        //DAC
        if (dacParams != null) {
            if (null != data) {
                dacParams.setTimeAdDownload("" + data.getFirstAdLoadTime());
                dacParams.setTimeAdReq("" + data.getAdApiRequestTime());
            }
            // The player status is set even when data is null.
            dacParams.setPlayerStatus("50");//播放器状态
        }
        SNStatsHeartBeat.onEvent(HeartBeatAction.AD_STOP, playParams);
    }

    /**
     * The callbacks from here until onCountDown keep no statistics.
     */
    @Override
    public void onAdPlayerPrepared(boolean data) {
    }

    public void onError() {
    }

    public void onAdPlayerError(int what, int extra) {
    }

    @Override
    public void onClickAd(ClickMsg data) {

    }

    @Override
    public void preCountDown(boolean data) {

    }

    @Override
    public void onStatsEvent(AdStatsEvent data) {

    }

    @Override
    public void onPreCountDown(AdCountDownData data) {

    }

    @Override
    public void onCountDown(AdCountDownData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26947, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Per play, only the first countdown with a positive current time is recorded; a value of
        // 0 does not use up the flag, so 0 followed by 15 records 15.
        if (statsBase != null && !statsBase.countDownReported) {
            if (data.getCurrentTime() > 0) {
                statsBase.countDownReported = true;
                if (playParams != null) {
                    playParams.setAdSeconds(String.valueOf(data.getCurrentTime()));
                }
                if (dacParams != null) {
                    dacParams.setAdseconds(data.getCurrentTime());
                    dacParams.setTimeAdShow("" + data.getCurrentTime());
                }
            }
        }
    }

    @Override
    public void onAdPolicy(int what, VastMidRollAdPolicy policy) {
    }

    @Override
    public void onAdPlayerStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dacParams != null) {
            // Time from the startTime stamped in onShowAdView to the ad player starting; if
            // startTime is still 0, the result is the raw elapsedRealtime value.
            dacParams.setTimeBetweenAdReqAndStart(String.valueOf(SystemClock.elapsedRealtime() - startTime));
        }
    }
}
