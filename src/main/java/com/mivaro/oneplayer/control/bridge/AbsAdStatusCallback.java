/*
 * Gives each ad status event an empty body, so a listener can extend this class and override only
 * the events it cares about. This includes the hooks for player errors, outside ad info,
 * statistics events and the mid-roll policy. Until a subclass overrides a hook, it does nothing
 * with its arguments, and nothing else reacts to the event here.
 */
package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;

public abstract class AbsAdStatusCallback implements IAdStatusCallback {

    @Override
    public void onAdPlayerPrepared() {

    }

    @Override
    public void onShowAdView() {

    }

    @Override
    public void onClickAd(AdClickMsg msg) {

    }

    @Override
    public void preCountDown(boolean isPreCountDown) {

    }

    @Override
    public void onPreCountDown(AdCountDownMsg msg) {

    }

    @Override
    public void onCountDown(AdCountDownMsg msg) {

    }

    @Override
    public void onStop() {

    }

    public void onAdPlayerError(int what, int extra) {

    }

    public void onShowAdView(OutAdInfo outAdInfo) {

    }

    public void onError() {
    }

    public void onStatsEvent(AdStatsEvent event) {

    }

    public void onAdPolicy(int type, VastMidRollAdPolicy policy) {

    }
}
