/*
 * Declares the abstract contract a concrete player fulfils: loading a source with bitstream,
 * decode type and autoplay choices, transport control (play, pause, stop, seek, reset, release),
 * queries for state, position, duration and video size, and audio and display settings. Callers
 * wire in a PlayerListener and AccurateRecorderOptions through setters before or during playback.
 * Only grabDisplayShot has a body, an empty default that subclasses able to capture frames
 * override. The static changeQuickRedirect field is the hook Robust's PatchProxy checks in patched
 * methods.
 */
package com.mivaro.oneplayer.commonutils.playerapi;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;

/**
 * 播放类通用基类
 */
public abstract class  AbsBasePlayerController {
    public static ChangeQuickRedirect changeQuickRedirect;

     public abstract void prepareWithParams(String url,int bitstreamnumber,int decodetype,boolean autoplay);
     /**
      * Unlike prepareWithParams, takes no decode type argument; setDecodeType is the separate
      * setter for that value.
      */
     public abstract void openSource(String url,int bitstreamnumber,boolean autoplay);

     public abstract void setDataSource(String url);

     public abstract void setAutoPlay(boolean isauto);

     public abstract void setDecodeType(int number);

     public abstract void setReferer(String uri);

     public abstract void setFullScreen(boolean statusback);

     public abstract void setTitle(final String title);

     public abstract void setBitstream(int number);

     public abstract int getDuration();

     /**
      * The player's state (Constant.PlayState).
      */
     public abstract int getPlayState();

     public abstract  void play();

     public abstract  void pause();

     public abstract  void stop();

     public abstract void release();

     public abstract void setVolume(float value);

     public abstract void reset();

     public abstract void setPlayerListener(PlayerListener listener);

     public abstract void setRecorderOptions(AccurateRecorderOptions bahaviorParams);
    /**
     * 设置播放速率
     */
     public  abstract  void  setPlaybackRate(float rate);
    /**
     * 获取播放器view
     */
     public abstract View getPlayerView();
    /**
     * 获取当前播放位置
     */
     public abstract int getCurrentPosition();
    /**
     * 跳转到position
     */
     public abstract void seekTo(int position);
    /**
     * 判断是否正在播放
     */
     public abstract boolean isPlaying();
    /**
     * 获取视频宽度
     */
     public abstract int getVideoWidth();
    /**
     * 获取视频高度
     */
     public abstract int getVideoHeight();

     public abstract void setMute(boolean mute);
    /**
     * 控制亮度的方法
     */
     public abstract void setBrightness(float value);

     /**
      * Saves a picture of the current frame under path; a player that cannot does nothing.
      */
     public void grabDisplayShot(String path) {
     }
}
