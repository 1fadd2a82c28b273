package com.mivaro.oneplayer.control.bridge;

/**
 * The ad side of the player bridge that the host app calls.
 */
public interface IAdBridge {

    boolean isAdPlaying(int event);

    void setAdVolume(float volume);

    void stopAdByCode(int event);

    void stopAd(int event, int code);

    void performClickAd(int id);
}
