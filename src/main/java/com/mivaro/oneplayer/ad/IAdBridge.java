package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;

/**
 * One ad slot as the ad controls drive it: init and start, then player events, pause, resume and
 * stop.
 */
public interface IAdBridge {

    void init(Context context, AdParam param, IOutAction action, IOutPlayerController controller, IOutInfoProvider provider);

    void stop();

    void resume();

    void pause();

    /**
     * Resumes a paused ad; true when it plays again.
     */
    boolean continueAd();

    void pauseAd();

    void updateAdState(int state);

    void onPlayerTime(int value);

    void onPlayerEvent(int event);

    void onPlayerState(int state);

    boolean isAdShowing();

    boolean isAdReady();

    ViewGroup getAdView();

    AdSsaInfo getSsaInfo();

    boolean onAdEvent(boolean flag, int code);

    boolean isAdActive();
}
