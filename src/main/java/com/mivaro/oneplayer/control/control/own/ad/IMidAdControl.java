package com.mivaro.oneplayer.control.control.own.ad;

/**
 * The mid-roll ad control.
 */
public interface IMidAdControl extends IAdControl {

    void setAdVisible(boolean visible);

    void stopProgressTimer();

    /**
     * Drops the mid-roll of the stopped video.
     */
    void reset();

    void setSeeking(boolean seeking);
}
