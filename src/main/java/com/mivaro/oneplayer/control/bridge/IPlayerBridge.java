/*
 * Declares the control surface a player bridge exposes: starting playback or a boxplay from a
 * request, and pausing (with or without an ad). It also covers stopping and destroying, optionally
 * with a reason code, and seeking on-demand or live streams. Switching definition, fit type, scale
 * and play rate, volume, mute, looping and recording are part of it as well. Implementations hold
 * the playing state these calls act on.
 */
package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayerBridge {
    /**
     * With source retention the annotation exists only at compile time; the three int constants
     * carry the values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Seamless {
        int DEFAULT = 0;
        int SEAMLESS = 1;
        int UNSEAMLESS = 2;
    }


    void play(BaseRequest request);

    void pause(boolean withAd);

    void stop();

    void stopWithReason(int reason);

    void resume();

    void destroy();

    void destroyWithReason(int reason);

    void setVideoVolume(float volume);

    void setVideoMute(boolean mute);

    void setLooping(boolean looping);

    void preLoadStart();

    void keepLastFrame(boolean keepLastFrame);

    void setSsaBeanInfo(SNStatsInfoBean snStatsInfoBean);

    void requestBoxplay(BaseRequest request);

    void vodSeek(int seekTime);

    void liveSeek(int seekTime);

    void changeFt(int ft, String fileId, int sdkPlayerId);

    void changeFitType(int fitType);

    void setFitTypeAndPlayer(int fitType, int playerType);

    void setVideoScaleRate(float scaleRate);

    void startRecord(String tofileUrl);

    void stopRecord(boolean isCancel);

    void setPlayRate(float rate);
}
