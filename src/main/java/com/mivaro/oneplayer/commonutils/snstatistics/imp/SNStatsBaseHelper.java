/*
 * Concrete SNStatsBase that initialises itself from the constructor arguments and exposes the
 * inherited pre-, mid- and end-ad, player-control and player listeners as callback interfaces. The
 * play record and the start-play record are each created lazily on first request. The start-play
 * record is also refilled by setStartPlayInfo on every request.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * describe:播放器的统计类
 */
public class SNStatsBaseHelper extends SNStatsBase {
    public SNStatsBaseHelper(Context context, boolean enableDac, boolean enableDispatch) {
        initData(context, enableDac, enableDispatch);
    }

    @Override
    public IAdCallBack getPreAdCallBack() {
        return preAdStats;
    }

    @Override
    public IAdCallBack getSNStatsMidAdImp() {
        return midAdStats;
    }

    @Override
    public IAdCallBack getSNStatsEndAdImp() {
        return endAdStats;
    }
    @Override
    public IPlayerControlCallBack getPlayerControlCallBack() {
        return playerControlStats;
    }
    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return iPlayerStats;
    }

    @Override
    public SNStatsPlayParams getPlayParams() {
        return getSNStatsPlayParams();
    }

    /**
     * getPlayParams and this method return the same lazily created instance, so all callers share
     * one record.
     */
    @Override
    public SNStatsPlayParams getSNStatsPlayParams() {
        if (playParams == null) {
            playParams = new SNStatsPlayParams();
        }
        return playParams;
    }

    @Override
    public SNStatsStartPlayParams getStartPlayParams() {
        if (startPlayParams == null) {
            startPlayParams = new SNStatsStartPlayParams();
        }
        // Runs on every call, so the returned record reflects the state at the time of the
        // request. The pendingStart flag below limits only the log line, which is printed once
        // while that flag stays true.
        setStartPlayInfo();
        // 起播日志只打印一次
        if (!pendingStart) {
            pendingStart = true;
            LogUtils.error("透传给体育APP的起播日志：" + startPlayParams.toString());
        }
        return startPlayParams;
    }


}
