/*
 * Declares the callbacks for one ad slot: start, prepare, countdowns, clicks, shown views, policy,
 * errors, stop and statistics events. onStop and onAdPrepared both carry an AdSsaInfo, the same
 * type IControlProvider.getAdSsaInfo returns to the play statistics. The nested SimpleIAdCallBack
 * gives every method an empty body, so listeners extend it and override what they use. A new
 * interface method needs an empty body there too, or the adapter stops compiling.
 */
package com.mivaro.oneplayer.commonutils.control.callback;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;

/**
 * Events of one ad slot (pre-roll, mid-roll, end, pause) as the ad controls report them.
 */
public interface IAdCallBack {

    void onAdPlayerStart();

    void onClickAd(ClickMsg clickMsg);

    void onShowAdView(OutAdInfo outAdInfo);

    void onStop(AdSsaInfo adSsaInfo);

    void onCountDown(AdCountDownData adCountDownData);

    /**
     * preCountDown takes only a boolean, while onPreCountDown and onCountDown carry
     * AdCountDownData.
     */
    void preCountDown(boolean isPreCountDown);

    void onPreCountDown(AdCountDownData adCountDownData);

    void onAdPlayerError(int errorType, int errorCode);

    void onAdPolicy(int adStatus, VastMidRollAdPolicy policy);

    void onAdPlayerPrepared(boolean isPreparedYet);

    void onAdPrepared(AdSsaInfo adSsaInfo);

    void onError();

    void onStatsEvent(AdStatsEvent event);

    /**
     * Adapter: every body is empty, so a subclass overrides only the events it needs.
     */
    class SimpleIAdCallBack implements IAdCallBack {

        @Override
        public void onAdPlayerStart() {
        }

        @Override
        public void onClickAd(ClickMsg clickMsg) {
        }

        @Override
        public void onShowAdView(OutAdInfo outAdInfo) {
        }

        @Override
        public void onStop(AdSsaInfo adSsaInfo) {
        }

        @Override
        public void onCountDown(AdCountDownData adCountDownData) {
        }

        @Override
        public void preCountDown(boolean isPreCountDown) {
        }

        @Override
        public void onPreCountDown(AdCountDownData adCountDownData) {
        }

        @Override
        public void onAdPlayerError(int errorType, int errorCode) {
        }

        @Override
        public void onAdPolicy(int adStatus, VastMidRollAdPolicy policy) {
        }

        @Override
        public void onAdPlayerPrepared(boolean isPreparedYet) {
        }

        @Override
        public void onAdPrepared(AdSsaInfo adSsaInfo) {
        }

        /**
         * Both error paths, onError and onAdPlayerError, are empty here, so a subclass that
         * overrides neither ignores every ad error.
         */
        @Override
        public void onError() {
        }

        @Override
        public void onStatsEvent(AdStatsEvent event) {
        }
    }
}
