/*
 * Ad listener for mid-roll ads that reports ad preparation and ad stop as heartbeat events on the
 * shared play record. The action is chosen by whether the ad player has reported ready, and the
 * other callbacks are empty. onAdPlayerPrepared feeds the playerPrepared flag, onAdPrepared and
 * onStop read it, and onStop clears both flags for the next ad.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;

public class SNStatsMidAdImp extends SNStatsAbs implements IAdCallBack {
    /**
     * Set on the first onAdPrepared after a stop and cleared by onStop.
     */
    private boolean adPrepared = false;//广告素材是否加载完成
    /**
     * Holds the last value from onAdPlayerPrepared until onStop clears it. A ready report must
     * therefore arrive before onAdPrepared to affect the action that call sends.
     */
    private boolean playerPrepared = false;//播放器是否加载完成

    @Override
    public void onAdPlayerStart() {
    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {
    }

    @Override
    public void onShowAdView(OutAdInfo adPosition) {
    }

    @Override
    public void onStop(AdSsaInfo adSsaInfo) {
        // The stop event reuses the prepared and not-prepared actions, chosen by the flag as it
        // stands before the reset below.
        SNStatsHeartBeat.onEvent(playerPrepared ? HeartBeatAction.MID_AD_PLAYER_PREPARED : HeartBeatAction.MID_AD_PLAYER_NOT_PREPARED, playParams);
        adPrepared = false;
        playerPrepared = false;
    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {
    }


    @Override
    public void preCountDown(boolean isPreCountDown) {

    }

    @Override
    public void onPreCountDown(AdCountDownData data) {
    }


    public void onAdPlayerError(int errorType, int errorCode) {
    }

    @Override
    public void onAdPolicy(int throughTimeLimit, VastMidRollAdPolicy adPolicy) {
    }


    @Override
    public void onAdPlayerPrepared(boolean isPreparedYet) {
        this.playerPrepared = isPreparedYet;
    }


    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        // Both branches send the same action chosen by playerPrepared, so adPrepared only records
        // that a load happened. For example, onAdPlayerPrepared(true) followed by two onAdPrepared
        // calls sends MID_AD_PLAYER_PREPARED twice.
        if (!adPrepared) {
            adPrepared = true;
            //第一次加载完成时发送
            SNStatsHeartBeat.onEvent(playerPrepared ? HeartBeatAction.MID_AD_PLAYER_PREPARED : HeartBeatAction.MID_AD_PLAYER_NOT_PREPARED, playParams);
        } else {
            //之后再次加载完成时发送
            SNStatsHeartBeat.onEvent(playerPrepared ? HeartBeatAction.MID_AD_PLAYER_PREPARED : HeartBeatAction.MID_AD_PLAYER_NOT_PREPARED, playParams);
        }
    }


    public void onError() {
    }


    @Override
    public void onStatsEvent(AdStatsEvent event) {
    }
}
