/*
 * Wraps a single OnePlayerView and exposes it through the AbsBasePlayerController interface,
 * gating each forwarded call on the integer play state the view reports. The constructor builds
 * and initializes the view. prepareWithParams then sets the data source and prepares from a start
 * position. The rest forward playback, scaling, volume, looping, recording and cache calls only
 * when the private state predicates allow them. Failures and refused calls are logged, not thrown,
 * in most methods. stop() releases the view and nulls the shared reference, after which every
 * method only logs and returns its fallback value.
 */
package com.mivaro.oneplayer.player.core;

import android.content.Context;
import android.view.View;

import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.base.OnePlayerView;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.StrategyOptionsBean;

/**
 * 播放器的外观管理类：
 */
public class ControlCore extends AbsBasePlayerController {
    /**
     * Starts as the player name and, once the view exists, gets the view's string form appended,
     * so log lines from two instances with the same name can be told apart.
     */
    private String tag;
    private PlayerOptions options;
    /**
     * Read only by prepareWithParams to look up buffer and rate settings from SettingConfig.
     */
    private Context context;
    /**
     * 播放器的外观类
     */
    private OnePlayerView playerView;

    /**
     * The view is built with the bare player name and initialized with the media options, render
     * mode and auto-start flag taken from the options, all before any data source is set.
     */
    public ControlCore(Context context, final PlayerOptions options) {
        this.context = context;
        this.tag = options.playerName;
        this.options = options;
        playerView = new OnePlayerView(context, tag);
        playerView.initialize(options.mediaOptions, options.renderMode, options.autoStart);
        // Reassigned after the view is constructed, so the view itself received the unsuffixed
        // name.
        tag = this.tag + playerView.toString();
    }

    /**
     * Delegates with a start position of -1, which prepareWithParams treats like 0. The try/catch
     * here only catches what escapes prepareWithParams, since its callees already log their own
     * failures.
     */
    @Override
    public void openSource(String videoPath, int cacheSize, boolean isPreload) {
        try {
            // For example openSource("a.mp4", 2, false) ends in prepareAsyncWithStartPos(0, true,
            // renderStartBufferTimeMs).
            prepareWithParams(videoPath, -1, cacheSize, isPreload);
        } catch (Exception e1) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::prepareAsync失败!", e1);
        }

    }


    /**
     * Runs stop, set data source and prepare in that order, with buffer settings read fresh from
     * SettingConfig on every call. The state checks inside each step decide which of the three
     * actually reach the view.
     */
    @Override
    public void prepareWithParams(String videoPath, int startPlayTimeMs, int cacheSize, boolean isPreload) {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        // setMute(false) reaches playerView.stop(false) unless the state is -1, 0, 1 or 6.
        // setDataSource below only proceeds in idle (0) or stopped (6), so this call must stay
        // ahead of it.
        boolean muteFlag = false;
        setMute(muteFlag);
        int standardDataCacheTimeMs = 0;
        int bufferingEndMs = 0;
        if (isPreload) {
            standardDataCacheTimeMs = SettingConfig.PlayerInfo.getVodBufferDurationMax(context);
            bufferingEndMs = SettingConfig.PlayerInfo.getVodBufferDurationStartPlay(context);
        } else {
            standardDataCacheTimeMs = SettingConfig.PlayerInfo.getVodBufferDurationMax(context);
            bufferingEndMs = SettingConfig.PlayerInfo.getVodBufferDurationStartPlay(context);
        }
        // This value is not stored in the strategy bean. It goes to the prepare call as the buffer
        // required before rendering starts.
        int renderStartBufferTimeMs = SettingConfig.PlayerInfo.getRenderStartBufferTime(context);
        // The stored dynamic play rate setting is parsed as a float, with
        // SettingConfig.Constant.dynamicPlayRateDefault passed as the second argument.
        float gearDynamic = ParseUtil.parseFloat(SettingConfig.PlayerInfo.getDynamicPlayRate(context), SettingConfig.Constant.dynamicPlayRateDefault);
        int maxDataCacheTimeMs = SettingConfig.PlayerInfo.getMaxDataCacheTime(context);
        // Bundles the cache and rate settings handed to the view together with the URL and cache
        // size.
        StrategyOptionsBean strategyOptionsBean = new StrategyOptionsBean();
        strategyOptionsBean.standardDataCacheTimeMs = standardDataCacheTimeMs;
        strategyOptionsBean.bufferingEndCacheTimeMs = bufferingEndMs;
        strategyOptionsBean.dynamicPlayRate = gearDynamic;
        strategyOptionsBean.maxDataCacheTimeMs = maxDataCacheTimeMs;
        setDataSource(videoPath, cacheSize, strategyOptionsBean);
        // Only a positive start position is honoured. Zero and negative values, such as the -1
        // from openSource, prepare from 0. Accurate seek is always requested.
        if (startPlayTimeMs > 0) {
            prepareAsyncWithStartPos(startPlayTimeMs, true, renderStartBufferTimeMs);
        } else {
            prepareAsyncWithStartPos(0, true, renderStartBufferTimeMs);
        }
        PlayerLogUtils.logError("播放器::" + this.tag + "::prepareAsync startPlayTimeMs " + bufferingEndMs);
    }


    /**
     * @param startPlayTimeMs    起始播放位置（ms）
     * @param accurateSeek       是否准精度seek
     * @param startBufferTimeMs: 开始播放起的缓冲时长 单位ms
     */
    private void prepareAsyncWithStartPos(int startPlayTimeMs, boolean accurateSeek, int startBufferTimeMs) {
        // The view is prepared only after the state has left error (-1) and idle (0). This relies
        // on the preceding setDataSource having moved the state forward, since a refused
        // setDataSource leaves an idle player idle.
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        if (isInitialized()) {

            try {
                PlayerLogUtils.logError("播放器::" + this.tag + "::prepareAsyncWithStartPos::startPosMs=" + startPlayTimeMs + ", isAccurateSeek=" + accurateSeek + ", renderStartBufferTimeMs=" + startBufferTimeMs);
                playerView.prepareAsyncWithStartPos(startPlayTimeMs, accurateSeek, startBufferTimeMs);
            } catch (Exception e1) {
                PlayerLogUtils.logError("播放器::" + this.tag + "::prepareAsyncWithStartPos失败!", e1);
            }
        } else {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用prepareAsyncWithStartPos");
        }
    }

    /**
     * Passes the URL, cache size and strategy bean to the view, but only in idle (0) or stopped
     * (6). In any other state the call is logged and skipped, and no exception reaches the caller.
     */
    private void setDataSource(String videoPath, int cacheSize, StrategyOptionsBean strategyOptionsBean) {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isIdle() || isStopped()) {
                PlayerLogUtils.logError("播放器::" + this.tag + "::cacheType= " + cacheSize);

                playerView.setDataSource(videoPath, cacheSize, strategyOptionsBean);

            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setDataSource");
            }

        } catch (Exception e1) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setDataSource失败!", e1);
        }
    }

    /**
     * Despite the name, this forwards the URL to the view's preLoadDataSource. It needs a state
     * other than -1 and 0, unlike the private overload, which needs idle or stopped.
     */
    @Override
    public void setDataSource(String url) {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {
                playerView.preLoadDataSource(url);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用preload");
            }
        } catch (Exception e1) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::preload失败!", e1);

        }

    }


    /**
     * Returns false when the view is gone, when the state is error (-1), or when the view throws.
     * Callers therefore cannot tell "not playing" apart from "unavailable".
     */
    @Override
    public boolean isPlaying() {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return false;
        }
        try {
            if (isError()) {
                PlayerLogUtils.logError("播放器::" + this.tag + "::error 状态不能调用isPlaying!");
                return false;
            }
            return playerView.isPlaying();

        } catch (Exception e1) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::isPlaying失败!", e1);
            return false;
        }

    }

    /**
     * Falls back to 0 (idle) when the view is null or throws. Every private predicate reads the
     * state through here, so a missing or failing view looks idle to them; for example isIdle() is
     * true and isReady() is false.
     */
    @Override
    public int getPlayState() {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return 0;
        }
        try {
            return playerView.getState();
        } catch (Exception e1) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::getCurrentPlayState失败!", e1);
            return 0;
        }

    }

    /**
     * Returns the view's video scaling mode, not a height. The fallback value 1 is returned both
     * when the view is gone and when the state is -1 or 0.
     */
    @Override
    public int getVideoHeight() {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return 1;
        }

        if (isInitialized()) {
            return playerView.getVideoScalingMode();
        } else {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用getVideoScalingMode");
            return 1;
        }


    }


    /**
     * Forwarded without any state check, so a listener can be attached before a source is set.
     */
    @Override
    public void setPlayerListener(final PlayerListener playerListener) {

        if (null != playerView) {
            playerView.setPlayerListener(playerListener);
        } else {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
        }
    }


    /**
     * Returns null after stop() has released the view.
     */
    @Override
    public View getPlayerView() {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return null;
        }
        return playerView.getView();
    }


    /**
     * Calls start only when isPlaying() is false. Since isPlaying() is false in the error state,
     * start is still attempted there, and any exception is caught and logged.
     */
    @Override
    public void play() {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (!isPlaying()) {
                playerView.start();

            } else {
                PlayerLogUtils.logError("播放器::" + this.tag + "::播放器正在播放，请先调用pause方法!");
            }
        } catch (Exception e) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::start失败!", e);
        }

    }

    /**
     * The flag is passed to the view's stop call. The call reaches the view only in states 2, 3,
     * 4, 5 and 7, or any value outside -1..7, because isStarted excludes -1, 0 and 1 and isStopped
     * excludes 6.
     */
    @Override
    public void setMute(boolean muteFlag) {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        if (!isStarted() || isStopped()) {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用stop");
            return;
        }

        try {
            playerView.stop(muteFlag);

        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::stop失败!", e2);
        }
    }

    /**
     * Pauses only while isPlaying() reports true; in every other case, including error and a
     * missing view, the call is logged and skipped.
     */
    @Override
    public void pause() {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isPlaying()) {
                playerView.pause();
            } else {
                PlayerLogUtils.logError("播放器::" + this.tag + "::播放器不在播放，请先调用start方法!");
            }
        } catch (Exception e) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::pause失败!", e);

        }

    }

    /**
     * Releases the view and drops the only reference to it. The constructor is the only other
     * place playerView is assigned, so this instance cannot play again afterwards.
     */
    @Override
    public void stop() {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }

        try {
            playerView.release();
            // Placed after release, so if release throws, playerView stays set and stop can be
            // called again.
            playerView = null;
        } catch (Exception e) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::release失败!", e);
        }

    }


    /**
     * Requires a ready state (not -1, 0, 1 or 2) before clamping the target against the duration.
     */
    @Override
    public void seekTo(int msec) {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isReady()) {
                // The media duration. Example: a duration of 60000 and msec 58000 give a seek to
                // 55000. A duration of 0 leaves msec unchanged.
                int clamDuration = getDuration();
                // keep the seek target at least 5 seconds before the end
                if (clamDuration > 0 && msec > clamDuration - 5000) {
                    msec = clamDuration - 5000;
                } else if (clamDuration < 0) {
                    msec = 0;
                }
                playerView.seekTo(msec);

            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用seekTo方法!");

            }
        } catch (final Exception e) {

            PlayerLogUtils.logError("播放器::" + this.tag + "::seekTo失败!", e);

        }

    }

    /**
     * The rate is passed through unchanged, with no range check, whenever the state is past error
     * and idle.
     */
    @Override
    public void setPlaybackRate(float rate) {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {
                playerView.setPlayRate(rate);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setPlayRate");
            }
        } catch (final Exception e) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setPlayRate失败!", e);
        }
    }

    /**
     * Passes the path straight to the view's grabDisplayShot, but only in a ready state (not -1,
     * 0, 1 or 2).
     */
    @Override
    public void grabDisplayShot(String path) {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isReady()) {
                playerView.grabDisplayShot(path);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用grabDisplayShot");
            }
        } catch (Exception e) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::grabDisplayShot失败!", e);
        }
    }

    /**
     * Returns -1 as the "no position" value when the view is gone, the state is not ready, or the
     * view throws. These paths log at debug level, unlike the rest of the class.
     */
    @Override
    public int getCurrentPosition() {
        if (null == playerView) {
            PlayerLogUtils.logDebug("播放器::" + this.tag + "::mPlayerView is null !");
            return -1;
        }
        try {
            if (isReady()) {
                // The view is queried twice, once for the log and once for the return value, so
                // the two can differ by the time that passes between them.
                PlayerLogUtils.logDebug("播放器::" + this.tag + "::getCurrentPosition： " + playerView.getCurrentPosition());
                return playerView.getCurrentPosition();
            }
            int statePlayer = getPlayState();
            PlayerLogUtils.logDebug("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用getCurrentPosition!");
        } catch (Exception e) {
            PlayerLogUtils.logDebug("播放器::" + this.tag + "::getCurrentPosition失败!" + e);
        }
        return -1;
    }


    /**
     * The ad player (AdPlayerController) reads its play position under this name.
     */
    @Override
    public int getVideoWidth() {
        // Has exactly the same results as getCurrentPosition, including -1 when the position is
        // unavailable.
        return getCurrentPosition();
    }

    /**
     * Returns the view's duration in a ready state and -1 otherwise. seekTo depends on this -1 to
     * send its target to 0.
     */
    @Override
    public int getDuration() {

        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return -1;
        }
        try {
            if (isReady()) {
                return playerView.getDuration();
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用getCurrentPosition!");
                return -1;
            }
        } catch (Exception e2) {
            PlayerLogUtils.logError("getDuration失败!", e2);
            return -1;

        }


    }

    /**
     * The view's scale rate is reset to 1.0 before the new scaling mode is applied, so an earlier
     * rate set by release, reset or setVolume does not carry over.
     */
    @Override
    public void setBitstream(int videoScaling) {
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }

        try {
            if (isInitialized()) {
                playerView.setVideoScaleRate(1.0f);
                playerView.setVideoScalingMode(videoScaling);
                PlayerLogUtils.logError("播放器::" + this.tag + "::videoScaling::" + videoScaling);

            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setVideoScalingMode");
            }
        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setVideoScalingMode失败!", e2);
        }

    }

    /**
     * Despite the name, this only sets the view's scale rate to 0.5 and does not release anything.
     * stop() is the method that releases the view.
     */
    @Override
    public void release() {

        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::setVideoScaleRate50");
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {

                playerView.setVideoScaleRate(0.5f);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setVideoScaleRate50");
            }

        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setVideoScaleRate50失败!", e2);
        }
    }

    /**
     * Sets the view's scale rate to 0.7 in any state past error and idle; no other player state is
     * changed.
     */
    @Override
    public void reset() {

        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::setVideoScaleRate70");
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {

                playerView.setVideoScaleRate(0.7f);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setVideoScaleRate70");
            }

        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setVideoScaleRate70失败!", e2);
        }
    }

    /**
     * Forwards the argument as the view's scale rate unchanged. No bounds are applied, unlike the
     * volume clamp in setBrightness.
     */
    @Override
    public void setVolume(float scaleRate) {

        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::setVideoScaleRate::scaleRate=" + scaleRate);
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {
                playerView.setVideoScaleRate(scaleRate);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setVideoScaleRate");
            }

        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setVideoScaleRate失败!", e2);
        }
    }

    /**
     * Sets the view's volume. Negative input is raised to 0 before forwarding, for example -0.3
     * becomes 0. There is no upper bound.
     */
    @Override
    public void setBrightness(float volume) {
        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::setVolume::volume=" + volume);
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInitialized()) {
                if (volume < 0) {
                    volume = 0;
                }
                PlayerLogUtils.logError("播放器::" + this.tag + "::真正执行::setVolume::volume=" + volume);
                playerView.setVolume(volume);
            } else {
                int statePlayer = getPlayState();
                PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用setVolume");
            }
        } catch (Exception e2) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::setVolume失败!", e2);
        }
    }

    /**
     * Kept for the next data source; the kernel takes no referer header.
     */
    private String referer;

    /**
     * Only stores the value in the field and calls nothing on the view.
     */
    @Override
    public void setReferer(String uri) {
        this.referer = uri;
    }

    /**
     * Starts an accurate recording to the given URL in a ready state. This method has no
     * try/catch, so an exception thrown by the view reaches the caller.
     */
    @Override
    public void setTitle(String url) {
        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::accurateRecordStart::url=" + url);
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        if (isReady()) {
            playerView.startAccurateRecord(url);
        } else {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用accurateRecordStart::url= " + url);

        }

    }

    /**
     * Copies each field of the interface options into the kernel bean one to one, then starts
     * recording in a ready state. Like setTitle, view exceptions are not caught here.
     */
    @Override
    public void setRecorderOptions(AccurateRecorderOptions options) {
        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::accurateRecordStart::options=" + options.toString());
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        if (isReady()) {
            // A new bean is built on every call, so fields not copied here keep the bean's own
            // defaults.
            AccurateRecorderOptionsBean recorderOptionsBan = new AccurateRecorderOptionsBean();
            recorderOptionsBan.hasAudio = options.hasAudio();
            recorderOptionsBan.hasVideo = options.hasVideo();
            recorderOptionsBan.publishUrl = options.getPublishUrl();
            recorderOptionsBan.publishFps = options.getPublishFps();
            recorderOptionsBan.publishVideoWidth = options.getPublishVideoWidth();
            recorderOptionsBan.publishVideoHeight = options.getPublishVideoHeight();
            recorderOptionsBan.publishBitrateKbps = options.getPublishBitrateKbps();
            recorderOptionsBan.publishMaxKeyFrameIntervalMs = options.getPublishMaxKeyFrameIntervalMs();
            playerView.startAccurateRecord(recorderOptionsBan);
        } else {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用accurateRecordStart::options= " + options.toString());

        }
    }

    /**
     * Stops the accurate recording and passes the cancel flag through, only in a ready state. View
     * exceptions are not caught.
     */
    @Override
    public void setAutoPlay(boolean isCancel) {
        PlayerLogUtils.logError("播放器::" + this.tag + "::执行::accurateRecordStop::isCancel=" + isCancel);
        if (null == playerView) {
            PlayerLogUtils.logError("播放器::" + this.tag + "::mPlayerView is null !");
            return;
        }
        if (isReady()) {

            playerView.stopAccurateRecord(isCancel);
        } else {
            int statePlayer = getPlayState();
            PlayerLogUtils.logError("播放器::" + this.tag + "::" + getStateName(statePlayer) + "状态不能调用accurateRecordStop::isCancel= " + isCancel);

        }

    }


    /**
     * Sets the view's looping flag from the argument. It needs no state check, and when the view
     * is gone it returns without logging.
     */
    @Override

    public void setFullScreen(boolean isFullScreen) {

        if (null != playerView) {
            playerView.setLooping(isFullScreen);
        }
    }


    /**
     * True for 3 to 7 (prepared through completed) and for any value outside -1..7. False for
     * error, idle, initialize and preparing.
     */
    private boolean isReady() {
        int state = getPlayState();
        if (state != -1 && state != 0 && state != 1 && state != 2) {
            return true;
        }
        return false;
    }

    /**
     * True for every state except error (-1) and idle (0). This is the gate for preparing,
     * preloading, rate, scaling and volume calls.
     */
    private boolean isInitialized() {
        int state = getPlayState();
        if (state != -1 && state != 0) {
            return true;
        }
        return false;
    }

    /**
     * Like isInitialized but also excludes 1 (initialize), so a player that has only had its
     * source set does not count.
     */
    private boolean isStarted() {
        int state = getPlayState();
        if (state != -1 && state != 1 && state != 0) {
            return true;
        }
        return false;
    }

    /**
     * Also true when getPlayState itself could not reach the view? No: that path yields 0, so only
     * a real -1 from the view gives true.
     */
    private boolean isError() {
        int state = getPlayState();
        if (state == -1) {
            return true;
        }
        return false;
    }

    /**
     * Also true when the view is null or getState throws, because getPlayState returns 0 in both
     * cases.
     */
    private boolean isIdle() {
        int state = getPlayState();
        if (state == 0) {
            return true;
        }
        return false;
    }

    /**
     * State 6 is the only state besides idle in which the private setDataSource forwards a new
     * source.
     */
    private boolean isStopped() {
        int state = getPlayState();
        if (state == 6) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the cache time with no state check. The state is read only for the log line, and a
     * missing view returns silently without logging.
     */
    @Override
    public void setDecodeType(int cacheTimeMs) {
        if (null != playerView) {
            int state = getPlayState();
            playerView.setDataCacheTimeMs(cacheTimeMs);
            LogUtils.error("播放器::" + this.tag + "::" + getStateName(state) + "setDataCacheTimeMs: " + cacheTimeMs);
        }
    }

    /**
     * Maps -1..7 to the names used in log messages; any other value gets a generic "unknown state"
     * text.
     */
    private String getStateName(int state) {
        String result = "";
        switch (state) {
            case -1:
                result = "STATE_ERROR";
                break;
            case 0:
                result = "STATE_IDLE";
                break;
            case 1:
                result = "STATE_INITIALIZE";
                break;
            case 2:
                result = "STATE_PREPARING";
                break;
            case 3:
                result = "STATE_PREPARED";
                break;
            case 4:
                result = "STATE_PLAYING";
                break;
            case 5:
                result = "STATE_PAUSED";
                break;
            case 6:
                result = "STATE_STOPED";
                break;
            case 7:
                result = "STATE_PLAY_COMPLETED";
                break;
            default:
                result = "未知的播放状态!";
                break;
        }
        return result;
    }
}
