package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;

/**
 * Ad events that the app that hosts the player listens to.
 */
public interface IAdStatusCallback {

    void onAdPlayerPrepared();

    void onShowAdView();

    void onClickAd(AdClickMsg msg);

    void preCountDown(boolean isPreCountDown);

    void onPreCountDown(AdCountDownMsg msg);

    void onCountDown(AdCountDownMsg msg);

    void onStop();
}
