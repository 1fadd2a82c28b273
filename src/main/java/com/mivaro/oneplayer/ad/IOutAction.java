/*
 * Declares the callbacks an ad session reports to its host: ad view display, clicks, countdowns,
 * stats events, ad player readiness and start, preloading, and dismissal. AdBrideImpl.init
 * requires a non-null implementation and hands it to the ad wrapper. SimpleOutAction is a
 * ready-made base: it writes a log line for most callbacks, leaves onAdDismiss empty and keeps the
 * empty default of onAdPrepared. Subclasses can override just the callbacks they need.
 */
package com.mivaro.oneplayer.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.utils.log.LogUtils;

public interface IOutAction {
    void onShowAdView(AdInfo adInfo);

    void onClickAd(ClickMsg clickMsg);

    void onPreCountDown(AdCountDownData adCountDownData);

    void onStatsEvent(AdStatsEvent adStatsEvent);

    void onAdShowCountDown(boolean show);

    void onCountDown(AdCountDownData adCountDownData);

    void onAdPlayerPrepared(boolean prepared);

    void onAdPlayerStart();

    void onAdDismiss();

    void onLastAdWillEnd();

    void onPreLoadAd(int seconds, VastMidRollAdPolicy midRollAdPolicy);

    void onStop2();

    void onAdApiPreLoadComplete();

    /**
     * The ad information is ready to play; nothing to do by default.
     */
    default void onAdPrepared() {
    }

    /**
     * Each logging method first asks PatchProxy, so an installed patch can replace it. Otherwise
     * it writes one log line and keeps nothing from its arguments.
     */
    public static class SimpleOutAction implements IOutAction {
        /**
         * Patch hook shared by all instances, read by each PatchProxy.proxy call in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This has no patch check and no log, so dismissal is silently ignored.
         */
        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onStop2() {
            // The log text says onStop rather than onStop2.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26021, new Class[0], Void.TYPE).isSupported) {
                LogUtils.info("adlog: onStop");
            }
        }

        @Override
        public void onAdApiPreLoadComplete() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26022, new Class[0], Void.TYPE).isSupported) {
                LogUtils.info("adlog: onAdApiPreLoadComplete");
            }
        }

        @Override
        public void onShowAdView(AdInfo adInfo) {
            if (!PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 26023, new Class[]{AdInfo.class}, Void.TYPE).isSupported) {
                LogUtils.info("adlog: onShowAdView");
            }
        }

        @Override
        public void onAdPlayerStart() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26024, new Class[0], Void.TYPE).isSupported) {
                LogUtils.info("adlog: onAdPlayerStart");
            }
        }

        @Override
        public void onAdShowCountDown(boolean show) {
            // The boolean is boxed as a Byte, 1 or 0, for the argument array, while its declared
            // type stays boolean.
            if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26025, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                LogUtils.info("adlog: onAdShowCountDown: " + show);
            }

        }

        @Override
        public void onAdPlayerPrepared(boolean prepared) {
            if (!PatchProxy.proxy(new Object[]{new Byte(prepared ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26026, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                // Unlike onAdShowCountDown, this leaves the flag out of the log.
                LogUtils.info("adlog: onAdPlayerPrepared");
            }
        }

        @Override
        public void onClickAd(ClickMsg clickMsg) {
            if (!PatchProxy.proxy(new Object[]{clickMsg}, this, changeQuickRedirect, false, 26027, new Class[]{ClickMsg.class}, Void.TYPE).isSupported) {
                LogUtils.info("adlog: onClickAd");
            }
        }

        @Override
        public void onPreCountDown(AdCountDownData adCountDownData) {
            if (!PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 26028, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
                // The remaining seconds are read from the data and appended; for example, 5
                // seconds left gives "adlog: onPreCountDown: 5".
                LogUtils.info("adlog: onPreCountDown: " + adCountDownData.getRemainSeconds());
            }
        }

        @Override
        public void onCountDown(AdCountDownData adCountDownData) {
            if (!PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 26029, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
                LogUtils.info("adlog: onCountDown: " + adCountDownData.getRemainSeconds());
            }
        }

        @Override
        public void onLastAdWillEnd() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26030, new Class[0], Void.TYPE).isSupported) {
                LogUtils.info("adlog: onLastAdWillEnd");
            }
        }

        @Override
        public void onStatsEvent(AdStatsEvent adStatsEvent) {
            if (!PatchProxy.proxy(new Object[]{adStatsEvent}, this, changeQuickRedirect, false, 26031, new Class[]{AdStatsEvent.class}, Void.TYPE).isSupported) {
                // A null event logs an empty id instead of reading from it.
                LogUtils.info("adlog: onStatsEvent " + (adStatsEvent == null ? "" : adStatsEvent.getAdId()));
            }
        }

        @Override
        public void onPreLoadAd(int seconds, VastMidRollAdPolicy midRollAdPolicy) {
            if (!PatchProxy.proxy(new Object[]{seconds, midRollAdPolicy}, this, changeQuickRedirect, false, 26032, new Class[]{Integer.TYPE, VastMidRollAdPolicy.class}, Void.TYPE).isSupported) {
                // Only seconds is logged; midRollAdPolicy goes to PatchProxy but is not used by
                // this body.
                LogUtils.info("adlog: preLoadAdSec: " + seconds);
            }
        }
    }
}
