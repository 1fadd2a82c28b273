package com.mivaro.oneplayer.control.control.own.ad;

/**
 * The pre-roll ad control.
 */
public interface IPreAdControl extends IAdControl {

    /**
     * Starts a prebuffered ad.
     */
    void play();

    boolean resumeAd2();

    void updateAdState(int state);

    void setVideoScalingMode(int scalingMode);
}
