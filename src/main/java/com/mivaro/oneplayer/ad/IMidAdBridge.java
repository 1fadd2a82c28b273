/*
 * Narrows IAdBridge for the mid-roll slot: the host starts the slot, keeps feeding it the main
 * video's position, seeks and screen changes, and ends it with a stop or destroy that carries a
 * stop type. Several IAdBridge methods are declared again here with the same signatures.
 */
package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;

/**
 * The mid-roll ad slot: it follows the main video's progress and starts its ads at the policy's
 * times.
 */
public interface IMidAdBridge extends IAdBridge {

    void init(Context context, AdParam adParam, IOutAction outAction, IOutPlayerController outPlayerController, IOutInfoProvider outInfoProvider);

    void start();

    void pause();

    void resume();

    void stop(int stopType);

    void destroy(int stopType);

    boolean isAdActive();

    boolean isAdStopped();

    ViewGroup getAdView();

    void setAdVisible(boolean visible);

    AdSsaInfo getAdSsaInfo();

    boolean dispatchNextClickEvent(boolean show, int time);

    boolean preloadFirstMaterial();

    void setSeekByUser(boolean seekByUser);

    void changeScreenType(int orientation);

    void onPlayProgress(int currentPos);
}
