package com.mivaro.oneplayer.control.control;

import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;

/**
 * Contract returned by ControlFactory, which always backs it with a PrivateControl.
 */
public interface IControl {

    void setUrl(String url);

    String getCurrentUrl();

    void play(PlayInfo playInfo);

    void seekTo(int msec);

    void setVolume(float volume);

    void setLooping(boolean looping);

    int getDuration();

    void setAutoPlay(boolean autoPlay);

    SNStatsPlayParams getPlayParams2();

    SNStatsStartPlayParams getStartPlayParams2();

    void setMute(boolean mute);

    void setSilent(boolean silent);

    void setSpeed(float speed);

    void setBitrate(int bitrate);

    void setTrackIndex(int trackIndex);

    void setSize(int screenWidth, int screenHeight);

    void setScale(float scale);

    void setBrightness(float brightness);

    void setPlayInfo(PlayInfo playInfo);

    void setFullScreen(boolean isFullScreen);

    void setDisplayMode(int options);

    void setWindowSize(int windowWidth, int windowHeight);

    void setStatsInfo(SNStatsInfoBean statsInfo);

    boolean isSupportedFormat(int mimeType);

    void reportEvent(int position, String psst, int pt);

    void setStartPosition(int startPosition);

    void stop();

    int getBufferedPosition();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Positions, duration and buffered position are int values while getTimestamp returns long;
     * implementations must keep these return types.
     */
    int getCurrentPosition();

    boolean isPlaying();

    long getTimestamp();

    void release2();
}
