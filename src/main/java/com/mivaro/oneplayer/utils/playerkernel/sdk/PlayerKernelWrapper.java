/*
 * An abstract contract with no fields or bodies, so every behaviour, threading rule and call order
 * lives in the implementing class. Options travel in plain beans: MediaPlayerOptionsBean for
 * initialize, StrategyOptionsBean or separate int arguments for setDataSource, MediaSourceBean
 * arrays for multi-source play, and AccurateRecorderOptionsBean for recording. Kernel events come
 * back through the VideoViewListener given to setListener. Several operations come as overload
 * families that differ only in how many of these options they take.
 */
package com.mivaro.oneplayer.utils.playerkernel.sdk;

import android.view.View;

import java.util.Map;

/**
 * The player kernel as the player views use it: its view, data sources, prepare, play control,
 * recording and state. PlayerKernelManager implements it over the kernel's video view.
 */
public abstract class PlayerKernelWrapper {

    public abstract void initialize(MediaPlayerOptionsBean options, int renderType);

    public abstract void initialize(MediaPlayerOptionsBean options, int renderType, boolean isShowErrorDialog);

    public abstract View getView();

    public abstract void initialize();

    public abstract void initialize(MediaPlayerOptionsBean options);

    /**
     * The simplest overloads take only the url and play model. The others add a strategy bean, a
     * reconnect value, cache times, a bucket name, a shared-stream value or request headers.
     */
    public abstract void setDataSource(String localURL, int playModel);

    public abstract void setDataSource(String localURL, int playModel, StrategyOptionsBean options);

    public abstract void setDataSource(String localURL, int playModel, int isUseReConnectStrategy);

    /**
     * These two cache times match the fields of the same names in StrategyOptionsBean.
     */
    public abstract void setDataSource(String localURL, int playModel, int standardDataCacheTimeMs, int bufferingEndCacheTimeMs);

    /**
     * Headers go in as a map here, while StrategyOptionsBean carries them as a single headerInfo
     * string.
     */
    public abstract void setDataSource(String localURL, int playModel, int isUseReConnectStrategy, Map<String, String> headerMap);

    public abstract void setDataSource(String localURL, int playModel, String bucketName, StrategyOptionsBean strategyOptionsBean);

    public abstract void setDataSource(String localURL, int playModel, String bucketName, int isEnableSharedIOStream);

    public abstract void setDataSource(String localURL, int playModel, String bucketName, int isEnableSharedIOStream, Map<String, String> headerMap);

    /**
     * Each MediaSourceBean carries its own url, start and end positions, volume, speed and
     * duration.
     */
    public abstract void setMultiDataSource(MediaSourceBean[] sourceList, int playModel);

    public abstract void setListener(final VideoViewListener videoViewListener);

    public abstract void prepare();

    public abstract void prepareAsync();

    public abstract void prepareAsyncWithStartPos(int startPos);

    /**
     * This family grows by a start position, then whether play follows prepare, then a fast-seek
     * position.
     */
    public abstract void prepareAsyncWithStartPos(int startPos, boolean enablePlayAfterPrepared);

    public abstract void prepareAsyncWithStartPos(int startPos, boolean enablePlayAfterPrepared, int fastSeekPos);

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(int msec);

    public abstract void seekTo(int msec, boolean needReconnect);

    public abstract void seekToSource(int sourceIndex);

    public abstract void stop(boolean noWait);

    public abstract void backWardRecordAsync(String filePath);

    public abstract void backWardForWardRecordStart();

    public abstract void backWardForWardRecordEndAsync(String filePath);

    public abstract void accurateRecordStart(String filePath);

    /**
     * The bean form also sets the publish target, audio and video tracks, size, bitrate, frame
     * rate and key-frame interval.
     */
    public abstract void accurateRecordStart(AccurateRecorderOptionsBean options);

    public abstract void accurateRecordStop(boolean saveFile);

    public abstract void grabDisplayShot(String filePath);

    public abstract void release();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract long getDownLoadSize();

    public abstract long getTcpSpeed(int index);

    public abstract String getSourceRemoteAddr();

    public abstract boolean isPlaying();

    public abstract void setFilter(int type, String dir);

    public abstract void setVolume(float volume);

    public abstract void setPlayRate(float playRate);

    public abstract void setVideoScalingMode(int scalingMode);

    public abstract void setVideoScaleRate(float videoScaleRate);

    public abstract void setVideoRotationMode(int videoRotationMode);

    public abstract void setLooping(boolean looping);

    public abstract void setVariablePlayRateOn(boolean variablePlayRateOn);

    public abstract void preLoadDataSource(String filePath);

    public abstract void preLoadDataSource(String filePath, int playModel);

    public abstract void setDataCacheTimeMs(int dataCacheTimeMs);
}
