/*
 * Lists what a player control offers. It has queries for position, duration, buffer size, state,
 * definition, scale mode, video width and play URL. It has commands to play, pause, resume, seek,
 * stop and destroy. It also sets quality, rate, volume, mute, looping, scaling and background
 * mode, handles ads, and passes statistics and preload requests.
 */
package com.mivaro.oneplayer.control.control;

import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;

/**
 * Contract returned by ControlFactory, which always backs it with a PrivateControl: the calls the
 * player bridge makes on it.
 */
public interface IControl {

    /**
     * Position and duration come in int form here and in long form from getDurationLong and
     * getLiveCurrentPosition, so pick the accessor whose type fits the value range you need.
     */
    int getCurrentPosition();

    int getDuration();

    void switchQuality(int bit, String streamType, int action);

    void seekTo(int position);

    void liveSeek(int position);

    void pause(boolean isChangeRate);

    void play(PlayInfo playInfo);

    void resume();

    void stop(int startPosition);

    void destroy(int mask);

    boolean isPlaying();

    boolean checkState(int state);

    int getVideoWidth();

    void setVideoScalingMode(int width, int height);

    void setVideoScaleRate(float rate_num);

    void startAccurateRecord(String scp);

    void stopAccurateRecord(boolean isCancelMsg);

    void setPlayRate(float speed);

    void stopAd(int width, int height);

    void setAdVolume(float volume);

    void setVolume(float adSpeed);

    int getBufferSize();

    void skipAd(int mediaInfo);

    void setStopFlag(boolean isstop);

    void setSnStatsInfoBean(SNStatsInfoBean infoBean);

    int getConnId();

    SNStatsStartPlayParams getStartPlayParams();

    SNStatsPlayParams getPlayParams();

    void startPreload();

    void setMute(boolean isMute);

    void loadBoxPlayInfo(PlayInfo playInfo);

    String getPlayUrl();

    void setBackground(boolean isBackground);

    long getDurationLong();

    void setLooping(boolean looping);

    long getLiveCurrentPosition();

    int getCurrentState();

    int getCurrentFt();

    int getScaleMode();
}
