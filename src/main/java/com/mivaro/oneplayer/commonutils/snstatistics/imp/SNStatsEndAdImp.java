/*
 * Ad listener for end-of-content ads that turns ad preparation and ad stop into heartbeat events
 * on the shared play record. Its other callbacks are empty. The adPrepared flag separates the
 * first preparation after a stop from later ones, and onStop clears it so the next preparation
 * counts as the first again.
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

public class SNStatsEndAdImp extends SNStatsAbs implements IAdCallBack {
    /**
     * Set by the first onAdPrepared and cleared in onStop.
     */
    private boolean adPrepared = false;//广告素材是否加载完成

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
            SNStatsHeartBeat.onEvent(HeartBeatAction.END_AD_STOP, playParams);
        // Cleared after the event is sent, so a later onAdPrepared sends END_AD_PREPARED again
        // rather than the repeat action.
        adPrepared = false;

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
    }




    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        // For example, prepared, prepared, stop, prepared sends END_AD_PREPARED,
        // END_AD_PREPARED_AGAIN, END_AD_STOP, END_AD_PREPARED.
        if (!adPrepared) {
            adPrepared = true;
            //第一次加载完成时发送
            SNStatsHeartBeat.onEvent(HeartBeatAction.END_AD_PREPARED, playParams);
        } else {
            //之后再次加载完成时发送
            SNStatsHeartBeat.onEvent(HeartBeatAction.END_AD_PREPARED_AGAIN, playParams);
        }
    }


    public void onError() {
    }



    @Override
    public void onStatsEvent(AdStatsEvent event) {
    }
}
