/*
 * Sets out the operations a player uses to control inserted ads and the callbacks it receives from
 * them. Implementations show ads, seek within them, pause and resume them, and report their state.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;

/**
 * 插片广告控制类
 */
public interface IAdControl {

    void setAdIndex(int adIndex);

    void startAd(AdParam adParam, AdListener listener);

    /**
     * Takes whether another fragment follows and the current fragment index, and returns a
     * boolean.
     */
    boolean tryPlayAd(boolean hasNextFragment, int curFragmentIndex);

    void seekAd(int mSeekMilis);

    void pauseAd();

    void resumeAd();

    boolean isAdPlaying();

    AdSsaInfo getSsaInfo();

    void release();

    boolean isAdFinished();

    /**
     * Lifecycle events that an ad control sends to its caller.
     */
    interface AdListener {

        void onAdStart();

        void onAdPrepared();

        void onAdFinished();

        void onLastAdWillEnd();

        void onAdError();
    }

    /**
     * Empty implementations of every AdListener method, so a caller can override only the events
     * it needs.
     */
    class SimpleAdListener implements AdListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdStart() {

        }

        @Override
        public void onAdPrepared() {

        }

        @Override
        public void onAdFinished() {

        }

        @Override
        public void onLastAdWillEnd() {

        }

        @Override
        public void onAdError() {

        }
    }

}
