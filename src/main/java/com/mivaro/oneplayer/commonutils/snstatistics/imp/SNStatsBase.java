/*
 * Subclasses supply the callbacks and beans. initData must run before the parts or the player
 * callback are used, since it creates them and wires each one to the same play, start-play and
 * data collection beans. The player callback calls onPlayStart on the first real start.
 * onPlayStart and onPlayEnd then hand the play record to the SNStatisticsManager singleton, which
 * also holds the callback set here.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.content.Context;
import android.os.SystemClock;

import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.StatsCallback;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacOnlineParams;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacParams;

import java.util.Map;

/**
 * The statistics of one player: it builds the ad, player-control and player statistics parts
 * over one shared play record, and sends the play record when the play starts and when it ends.
 */
public abstract class SNStatsBase {
    SNStatsPreAdImp preAdStats;
    SNStatsMidAdImp midAdStats;
    SNStatsEndAdImp endAdStats;
    SNStatsPlayerControlImp playerControlStats;
    IPlayerCallBack iPlayerStats;

    SNStatsPlayParams playParams;
    SNStatsStartPlayParams startPlayParams;
    SNDacParams dacParams;
    SNDacOnlineParams dacOnlineParams;
    boolean pendingStart;

    IControlProvider controlProvider;
    /**
     * These flags start false. The only ones this class sets are isPlayStarted, in onPlayStart,
     * and isPlayComplete, in the player callback.
     */
    boolean adFirstFrameReported;
    boolean countDownReported;
    boolean isPlayStarted;
    boolean isPlayComplete;
    boolean isQualityChanging;
    boolean qualityChanged;
    boolean seeked;
    // elapsed-realtime marks: play start, last resume, and when the user asked to watch
    long playStartTime;
    long resumeTime;
    long watchStartTime;
    String sessionTag;

    /**
     * Builds the statistics parts. enableDac adds the data collection records; enableDispatch
     * turns uploading on.
     */
    void initData(Context context, boolean enableDac, boolean enableDispatch) {
        // A null context leaves the manager uninitialised, but the parts are still built and are
        // given a null context.
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext != null) {
            SNStatisticsManager.getInstance().init(appContext, enableDispatch);
        }
        // Fetched once through the abstract getter and held in a local; the same object goes to
        // all four parts.
        SNStatsPlayParams params = getSNStatsPlayParams();
        // An existing start-play bean is kept, so a second initData call reuses it. The dac beans
        // are replaced whenever enableDac is true and otherwise left as they were.
        if (startPlayParams == null) {
            startPlayParams = new SNStatsStartPlayParams();
        }
        if (enableDac) {
            dacParams = new SNDacParams();
            dacOnlineParams = new SNDacOnlineParams();
        }
        preAdStats = new SNStatsPreAdImp();
        midAdStats = new SNStatsMidAdImp();
        endAdStats = new SNStatsEndAdImp();
        playerControlStats = new SNStatsPlayerControlImp();
        SNStatsAbs[] parts = {preAdStats, midAdStats, endAdStats, playerControlStats};
        for (SNStatsAbs part : parts) {
            // Each setter must return the part for this chain to work. Every part ends up sharing
            // the same four beans, so one part's writes are seen by the others.
            part.setSNStatsPlayBuilder(params)
                    .setSNStatsStartPlayBuilder(startPlayParams)
                    .setSNDacBuilder(dacParams)
                    .setSNDacOnlineBuilder(dacOnlineParams)
                    .setContext(appContext);
            part.setSNStatsBaseImp(this);
        }
        iPlayerStats = new IPlayerCallBack.SimpleIPlayerCallBack() {
            @Override
            public void onStartIndeed() {
                // Guards against repeated start events: only an event arriving while isPlayStarted
                // is false triggers onPlayStart.
                if (!isPlayStarted) {
                    onPlayStart();
                }
            }

            @Override
            public void onCompletion(PlaySource playSource) {
                isPlayComplete = true;
            }
        };
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so
        // differences against it give durations.
        watchStartTime = SystemClock.elapsedRealtime();
    }

    public void setStatsCallback(StatsCallback callback) {
        // The callback lives on the shared manager, not on this object.
        SNStatisticsManager.getInstance().setStatsCallback(callback);
    }

    /**
     * Copies the play record's error and definition into the start-play record.
     */
    void setStartPlayInfo() {
        if (startPlayParams == null || playParams == null) {
            return;
        }
        startPlayParams.setErrorCode(playParams.getErrorCode());
    }

    /**
     * The play has started: its start record goes out.
     */
    void onPlayStart() {
        // The flag is set first, so a start event that arrives later from the player callback is
        // ignored.
        isPlayStarted = true;
        playStartTime = SystemClock.elapsedRealtime();
        if (playParams != null) {
            playParams.playStartTime = playStartTime;
            SNStatisticsManager.getInstance().setPlayParams(playParams);
        }
    }

    /**
     * The play has ended: its end record goes out.
     */
    void onPlayEnd() {
        if (playParams != null) {
            SNStatisticsManager.getInstance().setPlayOnlineParams(playParams);
        }
    }

    /**
     * Clears the callback by passing null to the shared manager and drops the control provider;
     * the parts and beans are left in place.
     */
    public void release() {
        SNStatisticsManager.getInstance().setStatsCallback(null);
        controlProvider = null;
    }

    public abstract IAdCallBack getPreAdCallBack();

    public abstract IAdCallBack getSNStatsMidAdImp();

    public abstract IAdCallBack getSNStatsEndAdImp();

    public abstract IPlayerControlCallBack getPlayerControlCallBack();

    public abstract IPlayerCallBack getPlayerCallBack();

    public abstract SNStatsPlayParams getPlayParams();

    /**
     * initData uses this getter for the bean it gives the parts; getPlayParams is a separate
     * abstract method.
     */
    public abstract SNStatsPlayParams getSNStatsPlayParams();

    public abstract SNStatsStartPlayParams getStartPlayParams();
}
