/*
 * Drives one main-content player. It builds a kernel controller for a URL, starts playback once
 * start() has been requested and the kernel has reported prepared, and relays the kernel's
 * callbacks to the listener list held by ControlCore, most of them posted to the main thread. The
 * started and prepared flags hold the start-before-prepare handshake: whichever arrives second
 * triggers startPlayback. Prepare, buffering and first-frame events arm timeouts in ControlCore.
 * State changes, errors, completion, stop and destroy cancel them through resetPlayer or
 * onStateChange. Completion may be diverted into the end ad instead of reaching listeners.
 */
package com.mivaro.oneplayer.control.control.own.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.EndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.PlayerBufferingUtils;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.player.PlayerControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  描述 正片播放任务
 */
public class PlayerManager implements PlayerListener {
    /**
     * Kernel controller. createPlayer replaces it on each prepare while the container is alive,
     * and destroy sets it to null. Every public method that touches it checks for null first, so
     * calls before the first prepare are ignored.
     */
    private AbsBasePlayerController playerController;
    /**
     * Weak reference to the view container. If it has been cleared, createPlayer builds nothing
     * and the previous controller, already stopped by prepare, stays in this field.
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * started records a start request, prepared records onPrepared, startIndeed records info 403,
     * and showViewOnStart is the flag from startWithView. resetState clears the first three on
     * every prepare and reset, but not showViewOnStart.
     */
    private boolean started, prepared, startIndeed, showViewOnStart;
    /**
     * Position from a seekTo made before prepared. Only getStartPosition reads it, through play2.
     * resetState clears it back to 0.
     */
    private long pendingSeekMs;
    /**
     * Stuck timeout for buffering; -1 means not yet read from settings. handleInfoAction loads it
     * once and keeps it for the life of this object, because resetState does not clear it.
     */
    private long bufferTimeoutMs = -1;
    /**
     * Keeps onMaxBufferComplete to one call per prepare. It is set when the threshold is first
     * reached and cleared by resetState.
     */
    private boolean maxBufferNotified;
    /**
     * URL last handed to the kernel. It is null before the first prepare and "" after resetPlayer.
     * isDownloadPlay compares it with the download play string.
     */
    private String currentUrl;
    /**
     * -1 means unset, in which case getScalingMode falls back to the controller's getVideoHeight
     * value. createPlayer overwrites it from the player config on every new controller.
     */
    private int scalingMode = -1;
    /**
     * Set on every prepare, including to null by play2. It is never cleared, so it fires on each
     * onPrepared until the next prepare replaces it.
     */
    private PreparedCallback preparedCallback;

    /**
     * Shared hub for config, context, play info, flow state, the listener list, timeouts and the
     * main-thread runner. Almost every method depends on it.
     */
    private final ControlCore controlCore;

    /**
     * The width the kernel last reported for the video; 0 before it has.
     */
    private int videoWidth;

    /**
     * 构造函数
     */
    public PlayerManager(WeakReference<ViewGroup> surfaceView, ControlCore controlCore) {
        // Only stores references. No controller exists until the first prepare.
        this.containerRef = surfaceView;
        this.controlCore = controlCore;
    }

    /**
     * 方法回调
     */
    public interface PreparedCallback {
        /**
         * onPrepared calls this first, before its own controlCore null check and before prepared
         * becomes true, so isPrepared() still returns false inside the callback.
         */
        void onReady();
    }

    public boolean isPlaying() {
        // Returns false before any controller exists and after destroy.
        return playerController != null && playerController.isPlaying();
    }

    public void play2(String url, long startPosMs) {
        // The caller's position has the lowest priority; see getStartPosition. The null callback
        // also drops any callback left from an earlier prepare.
        prepare(url, getStartPosition(startPosMs), null);
    }

    /**
     * 准备播放
     */
    public void prepare(String playerStr, long startPosMs, PreparedCallback callback) {
        // Resets state, stops and replaces the controller, and works out the stream mode. It then
        // opens the source and arms the prepare timeout, which onPrepared or resetPlayer cancel.
        // Playback does not begin here: start() or startWithView must also be called, and
        // onPrepared must arrive.
        LogUtils.error("control 正片prepare()，playerStr：" + playerStr
                + "   ,startPosMs:" + startPosMs);
        this.preparedCallback = callback;
        // Clears started, so a start() issued before this prepare is forgotten. The caller must
        // start again after calling prepare.
        resetState();
        if (playerController != null) {
            // Only stops the old controller. Its view is not removed from the container here,
            // unlike in destroy.
            playerController.stop();
        }
        createPlayer();

        // Stream mode derivation, traced: no playInfo gives 0, which becomes 3. A local proxy URL
        // with playInfo mode 0 and API mode enabled gives 10 and forces fullscreen. Mode 23 with
        // preload top-control disabled becomes 12. Any other nonzero mode passes through
        // unchanged.
        int streamMode = 0;
        PlayInfo playInfo = controlCore.getPlayInfo();

        if(playInfo != null) {
            streamMode = playInfo.getStreamMode();

            // The proxy check runs before the 0-to-3 default, so only a mode still at 0 can be
            // turned into 10.
            if(StreamSdkManager.getInstance().isLocalProxyUrl(playerStr)) {
                Context context = controlCore.getContext();
                if (context != null
                        && streamMode == 0
                        && SettingConfig.PlayerInfo.isApiModeEnabled(context)) {

                    playInfo.setFullscreen(true);
                    streamMode = 10;
                }
            }
        }

        if(streamMode == 0) {
            streamMode = 3;
        }

        LogUtils.error("streamMode = " + streamMode);

        if (!SettingConfig.Download.isPreloadEnableTopControl(controlCore.getContext()) && streamMode == 23) {
            streamMode = 12;
            LogUtils.error("预加载关闭，用户用预加载模式的时候换回之前的短视频模式");
        }

        // Matters only when no controller was ever built, for example when the container was
        // already gone on the first prepare. In that case currentUrl and the timeouts are left
        // untouched.
        if (playerController == null) {
            return;
        }
        // Passes FlowManage's muted flag to the controller's setFullScreen before the source is
        // opened. setMuted uses the same call after prepare.
        playerController.setFullScreen(controlCore.getFlowManage().isMuted());
       // A start of 0 uses openSource. Any other start goes through prepareWithParams after an int
       // cast, so values above Integer.MAX_VALUE wrap.
       if (startPosMs == 0) {
           playerController.openSource(playerStr, streamMode,
                   controlCore.isBoxOrLive());
        } else {
            playerController.prepareWithParams(playerStr, (int) startPosMs, streamMode,
                    controlCore.isBoxOrLive());
        }
        // Recorded only after the open call. Until then isDownloadPlay still compares against the
        // previous value.
        currentUrl = playerStr;
        // Applies the mode createPlayer just read from config, or the getVideoHeight fallback when
        // that left -1.
        setVideoScalingMode(getScalingMode());
        // Marks FlowManage as pre-start. onPrepared clears the flag again with false.
        controlCore.getFlowManage().updatePreStart(true);
        controlCore.startPrepareTimeout();
        controlCore.startPrepareTimeout();
    }

    /**
     * Priority order is pending seek, then a nonzero AbsAppInfoProvider start position, then the
     * argument. Example: pending 0, provider 30000, argument 5000 gives 30000. Pending 12000 gives
     * 12000 whatever the other two are.
     */
    private long getStartPosition(long startPosMs) {
        if (pendingSeekMs != 0) return pendingSeekMs;
        if (controlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
            long start = ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).getStartPlayPosition();
            if (start != 0) return start;
        }
        return startPosMs;
    }
    /**
     * Registers this object as the new controller's listener, so every kernel callback in this
     * class comes from the most recently created controller.
     */
    private void createPlayer() {
        if (containerRef == null || containerRef.get() == null) return;
        PlayerConfig playerConfig = controlCore.getPlayerConfig();
        // Writes the download cache path into ControlCore's shared PlayerConfig object before the
        // controller is built with it.
        playerConfig.setTag(DownloadBridge.getInstance().getCachePath());
        playerController = new PlayerControl(containerRef.get().getContext(),
                "正片", playerConfig);
        playerController.setPlayerListener(this);
        if (controlCore != null && controlCore.getPlayerConfig() != null) {
            // Replaces any mode set earlier through setVideoScalingMode with the config value each
            // time a new controller is built.
            scalingMode = controlCore.getPlayerConfig().getRetryCount(containerRef.get().getContext());
        }
    }

    /**
     * Before prepared, the flag only goes into FlowManage, which the next prepare reads at its
     * setFullScreen call. After prepared, it also goes to the controller straight away.
     */
    public void setMuted(boolean isMuted) {
        if (prepared && playerController != null) {
            playerController.setFullScreen(isMuted);
        }
        FlowManage manage = controlCore.getFlowManage();
        if (manage != null) {
            manage.setMuted(isMuted);
        }
    }

    /**
     * 开始播放
     */
    public synchronized void start() {
        // Same as startWithView(false): the view is attached at once when playback starts.
        startWithView(false);
    }

    /**
     * 开始播放
     */
    public synchronized void startWithView(boolean showView) {
        LogUtils.error("control 正片start() ");
        // Set even when not yet prepared, so that onPrepared can start playback later. A later
        // prepare clears it.
        started = true;
        showViewOnStart = showView;
        if (prepared) {
            startPlayback();
        } else {
            LogUtils.error("control 正片start()， 调用start方法，但是onPrepare未回调，播放器start不触发");
        }
    }

    @Override
    public boolean onInfo(int what, int extra) {
        LogUtils.info("control 正片onInfo()，justlook what：" + what + ",extra:" + extra);
        notifyInfo(what, extra);
        if (controlCore.getPlayerCallbacks() != null) {
            // Maps kernel info codes to state codes passed through onStateChange: 20000 to 12,
            // 20003 to 13, 20001 to 10, 20002 to 11, 401 to 8 and 402 to 9. Codes 8 and 9 also arm
            // and cancel the stuck timeout.
            if (what == 20000) {
                onStateChange(12);
            } else if (what == 20003) {
                onStateChange(13);
            } else if (what == 20001) {
                onStateChange(10);
            } else if (what == 20002) {
                onStateChange(11);
            } else if (what == 401) {
                onStateChange(8);
                handleInfoAction(8);
            } else if (what == 402) {
                onStateChange(9);
                handleInfoAction(9);
                // After buffering ends with 402, FlowManage resumes whatever it held for seek type
                // 1.
                controlCore.getFlowManage().resumeFromSeekType1();
            }
            if (what == 603) {
                LogUtils.error("control onInfo() 获取到第一个关键帧");
                // The play timeout is armed before listeners hear about the first key frame.
                handleInfoAction(603);
                notifyFirstKeyFrame();
            } else if (what == 403) {
                // With 403, playback has really begun. The view is attached and
                // onStartAndShowIndeed sent only when FlowManage says the main video is playing or
                // the format switch is ready.
                startIndeed = true;
                notifyStartIndeed();
                FlowManage manage = controlCore.getFlowManage();
                if (manage.isPlayingMainVideo()
                        || manage.isFtSwitchReady()) {
                    notifyStartAndShowIndeed();
                }
            } else if (what == 9000) {
                notifyVideoLoop();
            }
            if (what == 503) {
                // extra carries the buffered amount, compared in the units of the VOD max setting.
                // Example: max 30000 and extra 31000 call onMaxBufferComplete(30000) once. Later
                // 503 events are suppressed until resetState.
                PlayerBufferingUtils.reportBuffering2(controlCore, extra);
                int vodMax = SettingConfig.PlayerInfo.getVodBufferDurationMax(controlCore.getContext());
                notifyRealBufferDuration(extra,
                        SettingConfig.PlayerInfo.getVodBufferDurationStartPlay(controlCore.getContext()),
                        vodMax);
                if (!maxBufferNotified && extra >= vodMax) {
                    notifyMaxBufferComplete(vodMax);
                    maxBufferNotified = true;
                }
            }
            if (what == 9001) {
                notifyFullBufferComplete();
            }
            if (what == 504 && controlCore.getPlayInfo() !=null) {
                // For 504, extra is stored on PlayInfo as the network speed.
                controlCore.getPlayInfo().setNetworkSpeed((long) extra);
            }
            if (what == 6000) {
                // 6000 and 6001 report screenshot success and failure. 5005 and 5003 report
                // recording success and failure, with extra as the error code.
                notifyGrabDisplayShot(true);
            } else if (what == 6001) {
                notifyGrabDisplayShot(false);
            } else if (what == 5005) {
                notifyRecordSuccess();
            } else if (what == 5003) {
                notifyRecordFail(extra);
            }
        }
        return false;
    }

    /**
     * Like notifyFullBufferComplete, notifyMaxBufferComplete and notifyVideoLoop, this runs
     * synchronously on the calling thread and skips null entries instead of posting to the main
     * thread.
     */
    private void notifyRealBufferDuration(final int realDuration, final int startDuration, final int ftDuration) {
        List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            for (IPlayerCallBack listener : listenerList) {
                if (listener != null) {
                    listener.onRealBufferDuration(realDuration, startDuration, ftDuration);
                }
            }
        }
    }

    private void notifyFullBufferComplete() {
        List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            for (IPlayerCallBack listener : listenerList) {
                if (listener != null) {
                    listener.onFullBufferComplete();
                }
            }
        }
    }

    private void notifyMaxBufferComplete(final int maxBufferDuration) {
        List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            for (IPlayerCallBack listener : listenerList) {
                if (listener != null) {
                    listener.onMaxBufferComplete(maxBufferDuration);
                }
            }
        }
    }
    private void notifyVideoLoop() {
        List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            for (IPlayerCallBack listener : listenerList) {
                if (listener != null) {
                    listener.onVideoLoop();
                }
            }
        }
    }

    /**
     * Error code -38 is ignored completely: no reset, no autoplay change, no listener call. Any
     * other error resets state and timeouts, sets the controller's autoplay flag, and posts
     * onError to every listener.
     */
    @Override public boolean onError(final ErrMsg errMsg) {
        LogUtils.error("control 正片onError():" + errMsg.getErrorCode() + ",extra:"
                + errMsg.getExtra());
        int errCode = errMsg.getErrorCode();
        if (errCode == -38) return false;
        resetPlayer(false);
        if (playerController != null) playerController.setAutoPlay(true);
        SettingConfig.start(controlCore.getContext());
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                if (controlCore == null) {
                    return;
                }
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList == null) {
                    return;
                }
                for (IPlayerCallBack listener : listenerList) {
                    // A fresh list is built for each listener: the kernel error, followed by the
                    // stream SDK's error when getEmptyError returns one. getEmptyError is queried
                    // again for each listener.
                    ArrayList<ErrMsg> errMsgList = new ArrayList<>();
                    errMsgList.add(errMsg);
                    ErrMsg errInfo = StreamSdkManager.getInstance().getEmptyError();
                    if (errInfo != null) {
                        errMsgList.add(errInfo);
                    }
                    listener.onError(errMsgList);
                }
            }
        });
        return false;
    }

    private void notifyRecordSuccess() {
        if (controlCore == null) {
            return;
        }
        // Recording and screenshot results are posted to the main thread. The listener list is
        // read only when the posted task runs.
        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList == null) {
                    return;
                }
                for (IPlayerCallBack listener : listenerList) {
                    listener.onRecordSuccess();
                }
            }
        });
    }

    private void notifyRecordFail(final int errorCode) {
        if (controlCore == null) {
            return;
        }
        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList == null) {
                    return;
                }
                for (IPlayerCallBack listener : listenerList) {
                    listener.onRecordFail(errorCode);
                }
            }
        });
    }

    private void notifyGrabDisplayShot(final boolean isSuccess) {
        if (controlCore == null) {
            return;
        }
        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList == null) {
                    return;
                }
                for (IPlayerCallBack listener : listenerList) {
                    listener.onGrabDisPlayShot(isSuccess);
                }
            }
        });
    }

    /**
     * Clears per-play bookkeeping without stopping the controller. It empties currentUrl, cancels
     * the prepare, stuck and play timeouts, resets the flags, sends stop statistics (notifyStop
     * selects the variant), and resets the mid and end ads, delay stats and the ad preload pause
     * flag. Only currentUrl is cleared when controlCore is null.
     */
    private void resetPlayer(boolean notifyStop) {
        currentUrl = "";
        if (controlCore == null) return;
        controlCore.cancelPrepareTimeout();
        controlCore.cancelStuckTimeout();
        controlCore.cancelPlayTimeout();
        resetState();
        PlayHelper.sendStopStats(controlCore, notifyStop);
        if (controlCore.getMidAdControl() != null) controlCore.getMidAdControl().reset();
        if (controlCore.getEndAdControl() instanceof EndAdControlImpl) {
            ((EndAdControlImpl) controlCore.getEndAdControl()).cancelTimer();
        }
        controlCore.getDelayTimeStat().reset();
        AdPreloadManager.getInstance(controlCore.getContext()).setUserPaused(false);
    }

    /**
     * The width is stored on the callback thread before the main-thread post, so getVideoWidth
     * reflects it at once.
     */
    @Override public void onVideoSizeChanged(final int width, final int height) {
        LogUtils.error("control 正片onVideoSizeChanged() ");
        videoWidth = width;
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList != null) {
                    for (IPlayerCallBack listener : listenerList) {
                        listener.onVideoSizeChanged(width, height);
                    }
                }
            }
        });
    }

    @Override public void onSeekComplete() {
        LogUtils.error("control 正片onSeekComplete() ");
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList != null) {
                    for (IPlayerCallBack listener : listenerList) {
                        listener.onSeekComplete();
                    }
                }
            }
        });
    }

    @Override public void onBufferingUpdate(final int bufferingUpdate) {
        LogUtils.error("control 正片onBufferingUpdate(), bufferingUpdate=" + bufferingUpdate);
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList != null) {
                    for (IPlayerCallBack listener : listenerList) {
                        listener.onBufferingUpdate(bufferingUpdate);
                    }
                }
            }
        });
    }

    /**
     * The listener list is captured now and the notification posted. The status side effects below
     * run synchronously, so they may take effect before listeners see the state. Status 6 reports
     * closed, 4 playing, 8 buffering and 5 paused to the stream SDK. 6 and 5 cancel the refresh, 4
     * schedules it, and 6, 4, 5 and 9 cancel the stuck timeout.
     */
    @Override public void onStateChange(final int status) {
        LogUtils.error("control 正片onStateChange(),status=" + status);
        if (controlCore == null) return;
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList == null) return;
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                for (IPlayerCallBack listener : listenerList) {
                    listener.onStateChange(status);
                }
            }
        });
        if (status == 6) {
            if (controlCore.getPlayInfo() != null) {
                StreamSdkManager.getInstance().reportPlayStatus(controlCore.getPlayInfo().getPlayStr2(),
                        new PpboxPlayStatus(PpboxPlayStatus.PPBOX_CLOSED));
            }
            controlCore.cancelRefresh();
            controlCore.cancelStuckTimeout();
            controlCore.cancelPlayTimeout();
        } else if (status == 4) {
            if (controlCore.getPlayInfo() != null) {
                StreamSdkManager.getInstance().reportPlayStatus(controlCore.getPlayInfo().getPlayStr2(),
                        new PpboxPlayStatus(PpboxPlayStatus.PPBOX_PLAYING));
            }
            controlCore.scheduleRefresh();
            controlCore.cancelStuckTimeout();
            controlCore.cancelPlayTimeout();
        } else if (status == 8) {
            if (controlCore.getPlayInfo() != null) {
                StreamSdkManager.getInstance().reportPlayStatus(controlCore.getPlayInfo().getPlayStr2(),
                        new PpboxPlayStatus(PpboxPlayStatus.PPBOX_BUFFERING));
            }
        } else if (status == 9) {
            controlCore.cancelStuckTimeout();
        } else if (status == 5) {
            if (controlCore.getPlayInfo() != null) {
                StreamSdkManager.getInstance().reportPlayStatus(controlCore.getPlayInfo().getPlayStr2(),
                        new PpboxPlayStatus(PpboxPlayStatus.PPBOX_PAUSED));
            }
            controlCore.cancelRefresh();
            controlCore.cancelStuckTimeout();
            controlCore.cancelPlayTimeout();
        }
    }

    /**
     * 构建播放数据
     */
    private PlaySource buildPlaySource() {
        // Returns an empty PlaySource when there is no PlayInfo. Otherwise every field comes from
        // PlayInfo and config, so the source does not depend on this object's flags.
        PlaySource source = new PlaySource();
        if (controlCore != null && controlCore.getPlayInfo() != null) {
            source.setUrl(getPlayUrl(controlCore.getPlayInfo()));
            source.setLive(controlCore.isBoxOrLive());
            source.setPlayStr(controlCore.getPlayInfo().getPlayStr2());
            // Decode mode and view type are read from the config with a null context.
            source.setDecodeMode(controlCore.getPlayerConfig().getDecodeMode(null));
            source.setViewType(controlCore.getPlayerConfig().getViewType(null));
            source.setSectionId(controlCore.getPlayInfo().getSectionId());
            source.setChannelId(controlCore.getPlayInfo().getChannelId());
            source.setVid(controlCore.getPlayInfo().getVid());
            source.setPlayType(controlCore.getPlayInfo().getPlayType());
            source.setViewFrom(controlCore.getPlayInfo().getViewFrom());
            source.setStartPosition(controlCore.getPlayInfo().getSeekTime());
        }
        return source;
    }

    /**
     * 播放完成
     */
    @Override public void onCompletion() {
        // Resets first, then snapshots the source, so the snapshot does not depend on the flags
        // just cleared. If the end ad is enabled and not yet shown, it starts and the method
        // returns: listeners get no onCompletion and FlowManage.complete is not called. Otherwise
        // onCompletion is posted and FlowManage is completed.
        LogUtils.error("control 正片onCompletion() ");
        resetPlayer(false);
        final PlaySource source = buildPlaySource();
        if (playerController != null) {
            // The controller's autoplay flag is set to the inverse of ControlCore.isEnabled.
            playerController.setAutoPlay(!controlCore.isEnabled());
        }

        if (controlCore == null) {
            return;
        }
        if (controlCore.getEndAdControl() instanceof EndAdControlImpl) {
            EndAdControlImpl control = (EndAdControlImpl) controlCore.getEndAdControl();
            if (!control.isEndAdShown()) {
                if (controlCore.getAppInfoProvider() != null
                        && controlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
                    boolean enable =
                            ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).endAdEnable();
                    if (enable) {
                        ((EndAdControlImpl) controlCore.getEndAdControl()).startEndAd();
                        return;
                    }
                }
            }
        }
        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList != null) {
                    for (IPlayerCallBack listener : listenerList) {
                        listener.onCompletion(source);
                    }
                }
                // When ControlCore is disabled, both views are hidden after listeners have been
                // told.
                if (!controlCore.isEnabled()) {
                    hideView();
                }
            }
        });
        controlCore.getFlowManage().complete();
    }

    /**
     * Hides both the container's primary view and the player's own view. It does not detach either
     * one.
     */
    private void hideView() {
        if (controlCore != null && controlCore.getContainerInfo() != null) {
            ViewHelper.setViewVisibility(false, controlCore.getContainerInfo().primaryView, controlCore);
        }
        if (playerController != null) {
            ViewHelper.setViewVisibility(false, playerController.getPlayerView(), controlCore);
        }
    }

    /**
     * 成功加载视频后回调
     */
    @Override public void onPrepared() {
        // Runs the external callback, cancels the prepare timeout and sets prepared. It then sets
        // the volume and starts playback if start() came first. Listeners get onPrepared
        // synchronously on this thread, after startPlayback, and the FlowManage pre-start flag is
        // cleared last.
        LogUtils.error("control 正片onPrepared() ");
        if (preparedCallback != null) preparedCallback.onReady();
        if (controlCore == null) return;
        controlCore.cancelPrepareTimeout();
        prepared = true;

        if (controlCore.isBoxOrLive()
                && controlCore.getFlowManage() != null
                && controlCore.getFlowManage().isMuted()
                && controlCore.getPreAdControl() != null && controlCore.getFlowManage().isPreAdPending()) {
            // A live source that is muted with a pre-ad pending gets volume 0. In every other case
            // FlowManage's stored volume is applied.
            controlCore.getPlayerManager().setPlayerVolume2(0);
        } else {
            controlCore.getPlayerManager().setPlayerVolume2(controlCore.getFlowManage().getVolume());
        }
        if (started) startPlayback();
        List<IPlayerCallBack> list = controlCore.getPlayerCallbacks();
        if (list != null) {
            for (IPlayerCallBack listener : list) {
                listener.onPrepared();
            }
        }
        controlCore.getFlowManage().updatePreStart(false);
        float playVolume = controlCore.getFlowManage().getVolume();
        // Volume is applied again only inside (0, 1]. Example: 0.5 is set again and 0 is skipped,
        // which leaves the earlier value in place.
        if (playVolume > 0 && playVolume <= 1) {
            playerController.setVolume(playVolume);
        }
    }

    /**
     * 播放视频
     */
    private void startPlayback() {
        // A preload request consumes one start: the flag is cleared and nothing plays. started
        // stays true, so the next start call plays.
        if (controlCore == null) return;
        FlowManage manage = controlCore.getFlowManage();
        if (manage == null) return;
        if (controlCore.getPlayInfo() != null && controlCore.getPlayInfo().isPreload()) {
            LogUtils.error("control play() 预加载，不播放");
            controlCore.getPlayInfo().setPreload(false);
            return;
        }

        // Plays only when no pre-ad is pending and FlowManage is not paused. Otherwise FlowManage
        // is asked to confirm the resume and the controller stays idle.
        if (!manage.isPreAdPending() && !manage.isPaused()) {
            LogUtils.error("control 正片主视频播放");
            applyPlayerConfig();
            if (playerController != null) {
                playerController.play();
                // The view is attached now unless a view was requested for a live source. In that
                // case it is attached when info 403 leads to notifyStartAndShowIndeed.
                if (!showViewOnStart || !controlCore.isBoxOrLive()) {
                    ViewHelper.attachPlayer2(controlCore.getContainer(), playerController.getPlayerView(), controlCore, false);
                }
                notifyStarted();
                notifyFinalPlay();
            }
            // FlowManage resumes seek type 2 and switches to the main video when a format switch
            // is ready, even if the controller was null.
            controlCore.getFlowManage().resumeFromSeekType2();
            if (controlCore.getFlowManage().isFtSwitchReady()) {
                controlCore.getFlowManage().playMainVideo();
            }
            controlCore.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BoxPlayInfo info = controlCore.getBoxPlayInfo();
                    PlayHelper.reportPlay(info, controlCore);
                    PlayHelper.reportDac(info, controlCore);
                    PlayHelper.reportOnline(info, controlCore);
                }
            });
            // Marks the ad preloader as paused by the user while main playback runs. resetPlayer
            // sets it back to false.
            AdPreloadManager.getInstance(controlCore.getContext()).setUserPaused(true);
        } else {
            LogUtils.error("control play() 当前状态不能播放,");
            manage.confirmResume();
        }
    }

    /**
     * Passes the live or VOD buffer-duration maximum from settings to the controller's
     * setDecodeType, chosen by isBoxOrLive. startPlayback calls it before each play.
     */
    public void applyPlayerConfig() {
        if (playerController != null ) {
            if (controlCore.isBoxOrLive()) {
                playerController.setDecodeType(
                        SettingConfig.PlayerInfo.getLiveBufferDurationMax(controlCore.getContext()));
            } else {
                playerController.setDecodeType(
                        SettingConfig.PlayerInfo.getVodBufferDurationMax(controlCore.getContext()));
            }
        }
    }

    /**
     * Does not touch bufferTimeoutMs, currentUrl, scalingMode, showViewOnStart or
     * preparedCallback. Those survive a reset.
     */
    private void resetState() {
        maxBufferNotified = false;
        started = false;
        prepared = false;
        startIndeed = false;
        pendingSeekMs = 0;
        PlayerBufferingUtils.reset();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Leaves the started and prepared flags as they are, so resume can play directly. The
        // preload ad list is saved whether or not a controller exists.
        LogUtils.error("control 正片pause() ");
        PlayerBufferingUtils.reset();
        if (playerController != null) {
            playerController.pause();
        }
        AdPreloadManager.getInstance(controlCore.getContext()).savePreloadAdList();
    }

    /**
     * 恢复
     */
    public void resume() {
        // Unlike startPlayback, this does not check pre-ad or pause state in FlowManage. It plays
        // and reattaches the view whenever a controller exists.
        LogUtils.error("control 正片resume() ");
        if (playerController != null) {
            playerController.play();
            ViewHelper.attachPlayer2(controlCore.getContainer(), playerController.getPlayerView(), controlCore, false);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // stop and suspend both take the autoplay flag from ControlCore.isEnabled. They differ
        // only in the notifyStop flag given to the stop statistics: true here, false in suspend.
        stopPlayer(controlCore != null && controlCore.isEnabled(), true);
    }

    /**
     * 停止播放
     */
    public void suspend() {
        stopPlayer(controlCore != null && controlCore.isEnabled(), false);
    }

    /**
     * 停止播放
     */
    public void stopPlayer(boolean isAutoPlay, boolean notifyStop) {
        // Resets state but keeps the controller. The controller's autoplay flag becomes the
        // inverse of isAutoPlay, and when isAutoPlay is false both views are hidden. The loop
        // setting is removed as well.
        LogUtils.error("control 正片stop() ");
        resetPlayer(notifyStop);
        if (playerController != null) {
            playerController.setAutoPlay(!isAutoPlay);
        }
        if (!isAutoPlay) {
            hideView();
        }
        controlCore.cancelStuckTimeout();
        controlCore.cancelPlayTimeout();
        SettingConfig.removeLoopConfig();
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Unlike stopPlayer, this removes the player view from the container when it is still
        // alive, stops the controller and drops it. The next prepare then builds a fresh one.
        LogUtils.error("control 正片destroy() ");
        resetPlayer(false);
        if (playerController != null) {
            if(containerRef != null && containerRef.get() != null)
                containerRef.get().removeView(playerController.getPlayerView());
            playerController.stop();
            playerController = null;
        }
        controlCore.cancelStuckTimeout();
        controlCore.cancelPlayTimeout();
        SettingConfig.removeLoopConfig();
    }

    /**
     * 获取当前播放点
     */
    public int getCurrentPosition() {
        // 0 when no controller exists. getDuration follows the same rule.
        return playerController != null ? playerController.getCurrentPosition() : 0;
    }

    /**
     * 获取时长
     */
    public int getDuration() {
        return playerController != null ? playerController.getDuration() : 0;
    }

    /**
     * 移动播放器位置
     */
    public void seekTo(long positionMs) {
        LogUtils.error("control 正片seekTo() ");
        // Before onPrepared the position is only stored. onPrepared does not apply it; play2 picks
        // it up as the start position, while a direct prepare clears it. The long is cast to int.
        if (prepared) {
            if (playerController != null) {
                playerController.seekTo((int) positionMs);
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    /**
     * 设置播放速率
     */
    public void setPlayRate(final float rate) {
        // The rate goes to the controller if one exists, and onPlayRate is posted to listeners
        // either way.
        LogUtils.error("control setPlayRate 设置播放速率: " + rate);
        if (playerController != null) {
            playerController.setPlaybackRate(rate);
        }
        controlCore.runOnMainThread(new Runnable() {
            @Override public void run() {
                List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
                if (listenerList != null) {
                    for (IPlayerCallBack listener : listenerList) {
                        if (listener != null) {
                            listener.onPlayRate(rate);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取截图
     */
    public void grabDisplayShot(String dirPath) {
        LogUtils.error("control grabDisplayShot 截图: " + dirPath);
        if (playerController != null) {
            playerController.grabDisplayShot(dirPath);
        }
    }

    /**
     * 设置音量
     */
    public void setPlayerVolume2(float playerVolume2) {
        // Also stored in FlowManage, which onPrepared reads to set the volume on the next prepared
        // controller.
        if(null != playerController) {
            LogUtils.error("control setPlayerVolume() 设置音量：" + playerVolume2);
            playerController.setVolume(playerVolume2);
        }
        if (controlCore.getFlowManage() != null) {
            controlCore.getFlowManage().setVolume(playerVolume2);
        }
    }

    /**
     * 定义屏幕比例
     */
    public void setVideoScalingMode(int scalingMode) {
        // Stored only while a controller exists. FIT_STRETCH calls reset, FIT_ORIGINAL calls
        // release, and any other value goes to setBitstream as it is.
        LogUtils.error("control 正片setVideoScalingMode() ");
        if (playerController != null) {
            this.scalingMode = scalingMode;
            if (scalingMode == Constant.ScreenFitType.FIT_STRETCH) {
                playerController.reset();
            } else if (scalingMode == Constant.ScreenFitType.FIT_ORIGINAL) {
                playerController.release();
            } else {
                playerController.setBitstream(scalingMode);
            }
        }
    }

    public void setPlayerSpeed(float playRate) {
        if (playerController != null) {
            playerController.setVolume(playRate);
        }
    }

    /**
     * 开始个性剪辑
     */
    public void startAccurateRecording(String title) {
        // These recording calls forward to the controller when one exists and otherwise do
        // nothing.
        if(null != playerController) {
            LogUtils.error("control accurateRecordStart() 音视频录制:：" + title);
            playerController.setTitle(title);
        }
    }

    public void startAccurateRecordingWithOptions(AccurateRecorderOptions accurateRecorderOptions) {
        if(null != playerController) {
            LogUtils.error("control accurateRecordStart() 音视频录制:：" + accurateRecorderOptions.toString());
            playerController.setRecorderOptions(accurateRecorderOptions);
        }
    }

    /**
     * 停止个性剪辑
     */
    public void stopAccurateRecording(boolean restartFlag) {
        if(null != playerController) {
            LogUtils.error("control accurateRecordStop() 音视频录制:：" + restartFlag);
            playerController.setAutoPlay(restartFlag);
        }
    }

    /**
     * 获取缓冲百分比
     */
    public int getBufferPercentage() {
        // its callers (the prepare timeout, stop, buffering reports) read the player's state
        return playerController != null ? playerController.getPlayState() : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * The buffer size the player config asks for.
     */
    public int getBufferSize() {
        // 0 when ControlCore has no player config.
        return controlCore.getPlayerConfig() == null ? 0 : controlCore.getPlayerConfig().getBufferSize(controlCore.getContext());
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStartIndeed() {
        return startIndeed;
    }

    public int getScalingMode() {
        // -1 falls back to the controller's getVideoHeight. prepare calls this only after a
        // controller has been built.
        return scalingMode == -1 ? playerController.getVideoHeight() : scalingMode;
    }

    /**
     * A live source uses its live URL when that is non-empty. Everything else, including live with
     * an empty live URL, uses PlayInfo's plain URL.
     */
    private String getPlayUrl(PlayInfo playInfo) {
        String url;
        if (controlCore.isBoxOrLive() && !TextUtils.isEmpty(playInfo.getLivePlayUrl())) {
            url = playInfo.getLivePlayUrl();
        } else {
            url = playInfo.getUrl();
        }
        return url;
    }

    /**
     * Runs synchronously on the kernel callback thread without skipping null entries, before
     * onInfo applies its own mapping.
     */
    private void notifyInfo(final int what, final int extra) {
        if (controlCore == null) return;
        final List<IPlayerCallBack> list = controlCore.getPlayerCallbacks();
        if (list == null) return;

        for (IPlayerCallBack listener : list) {
            listener.onInfo(what, extra);
        }
    }

    /**
     * Each listener gets onFtFinalPlay with PlayInfo's format type. For download playback,
     * onDownloadVideoPlay comes first and the download format is used instead. Listeners are
     * skipped when PlayInfo is null at run time.
     */
    private void notifyFinalPlay() {
        if (controlCore == null) return;
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override public void run() {
                    for (IPlayerCallBack listener : listenerList) {
                        if (listener != null && controlCore.getPlayInfo() != null) {
                            int streamType = controlCore.getPlayInfo().getFormatType();
                            if (isDownloadPlay()) {
                                listener.onDownloadVideoPlay();
                                streamType = controlCore.getPlayInfo().getDownloadFormat();
                            }
                            listener.onFtFinalPlay(streamType);
                        }
                    }
                }
            });
        }
    }

    /**
     * True only when the download play string is non-empty and equal to currentUrl. After
     * resetPlayer, currentUrl is "", so this is false.
     */
    public boolean isDownloadPlay() {
        return controlCore != null && controlCore.getPlayInfo() != null
                && !TextUtils.isEmpty(controlCore.getPlayInfo().getDownloadPlayStr()) && TextUtils.equals(
                controlCore.getPlayInfo().getDownloadPlayStr(), currentUrl);
    }

    /**
     * A fresh PlaySource is built for each listener when the post runs. Stream info is looked up
     * by the play string, or "" when there is no PlayInfo.
     */
    private void notifyStarted() {
        if (controlCore == null) return;
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override public void run() {
                    for (IPlayerCallBack listener : listenerList) {
                        if (listener != null) {
                            listener.onStarted(buildPlaySource(),
                                    StreamSdkManager.getInstance()
                                            .getStreamInfo(controlCore.getPlayInfo() == null ? "" : controlCore.getPlayInfo()
                                                    .getPlayStr2()));
                        }
                    }
                }
            });
        }
    }

    private void notifyStartIndeed() {
        if (controlCore == null) return;
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override public void run() {
                    for (IPlayerCallBack listener : listenerList) {
                        listener.onStartIndeed();
                    }
                }
            });
        }
    }

    /**
     * Each listener gets onGotFirstKeyFrame with a fixed 1 and the stats helper's start
     * parameters, or null when there is no stats helper.
     */
    private void notifyFirstKeyFrame() {
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack listener : listenerList) {
                        SNStatsStartPlayParams startPlayParams = null;
                        if(controlCore.getStatsHelper() !=null ) {
                            startPlayParams = controlCore.getStatsHelper().getStartPlayParams();
                        }
                        listener.onGotFirstKeyFrame(1, startPlayParams);
                    }
                }
            });
        }
    }

    /**
     * Switches FlowManage to the main video synchronously, then posts the view attach and
     * onStartAndShowIndeed. If the controller is gone by the time the post runs, no listener is
     * told.
     */
    private void notifyStartAndShowIndeed() {
        if (controlCore != null && controlCore.getFlowManage() != null) {
            controlCore.getFlowManage().playMainVideo();
        }

        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override public void run() {
                    if (playerController == null) {
                        LogUtils.error("PlayerManager onStartAndShowIndeed() mPlayerControl == null");
                        return;
                    }
                    ViewHelper.attachPlayer2(controlCore.getContainer(), playerController.getPlayerView(), controlCore,
                            false);
                    for (IPlayerCallBack listener : listenerList) {
                        if (listener != null) {
                            listener.onStartAndShowIndeed();
                        }
                    }

                }
            });
        }
    }

    /**
     * One post per listener rather than one loop inside a single post. The type is 1 for titles
     * and 2 for trailers, as checkSkipPoints uses them.
     */
    public void notifySkipTitles(final int skipTitlesAndTrailerType,
            final boolean skipTitlesAndTrailerEnable) {
        if (controlCore == null) return;
        final List<IPlayerCallBack> listenerList = controlCore.getPlayerCallbacks();
        if (listenerList != null) {
            for (final IPlayerCallBack listener : listenerList) {
                controlCore.runOnMainThread(new Runnable() {
                    @Override public void run() {
                        listener.onSkipTitlesOrTrailers(skipTitlesAndTrailerType,
                                skipTitlesAndTrailerEnable);
                    }
                });
            }
        }
    }

    /**
     * For 8, arms the stuck timeout from the cached setting, with 180000 ms (three minutes) when
     * the setting is 0 or negative; that default is then cached. For 9, cancels it. For 603, arms
     * the play timeout, with the setting read fresh each time and 60000 ms as the default.
     */
    private void handleInfoAction(int what) {
        if (what == 8) {
            if (bufferTimeoutMs == -1) {
                bufferTimeoutMs =
                        SettingConfig.PlayerInfo.getVideoStuckTimeout(controlCore.getContext());
            }
            if (bufferTimeoutMs <= 0) bufferTimeoutMs = 180000;
            controlCore.startStuckTimeout(bufferTimeoutMs);
        } else if (what == 9) {
            controlCore.cancelStuckTimeout();
        } else if (what == 603) {
            long loadTimeout = SettingConfig.PlayerInfo.getVideoLoadTimeout(controlCore.getContext());
            if (loadTimeout <= 0) loadTimeout = 60000;
            controlCore.startPlayTimeout(loadTimeout);
        }
    }

    public View getPlayerView() {
        // null before the first prepare and after destroy.
        return playerController != null ? playerController.getPlayerView() : null;
    }

    /**
     * Point times come from the core argument in seconds and are turned into milliseconds.
     * Provider positions, already in milliseconds, fill in when a point is negative. Flow state
     * comes from controlCore. Example: start point -1 and provider {90000, 0} give a title mark of
     * 90000. An end point of 2400 gives 2400000.
     */
    public void checkSkipPoints(ControlCore core) {
        if(controlCore == null) return;
        IAppInfoProvider provider = core.getAppInfoProvider();
        boolean skipTitlesAndTrailerEnable =
                provider != null && provider.skipTitlesAndTrailers();
        int current = getCurrentPosition();
        // 1: 片头，2: 片尾
        int startTitlePositionMilliSec = PlayHelper.getPointTime(core,
                1) * 1000;
        int endTrailerPositionMillis = PlayHelper.getPointTime(core,
                2) * 1000;
        long[] positions = getSkipPositions();
        if (positions != null) {
            if (startTitlePositionMilliSec < 0 && positions[0] > 0) {
                startTitlePositionMilliSec = (int) positions[0];
            }
            if (endTrailerPositionMillis < 0 && positions[1] > 0) {
                endTrailerPositionMillis = (int) positions[1];
            }
        }
        boolean isAdStarted;
        boolean isFullScreen = false;
        boolean isReconnect = false;
        FlowManage manage = controlCore.getFlowManage();
        if (manage != null) {
            isAdStarted = manage.isPreFlowPreAd();
            isFullScreen = manage.isFullscreen();
            isReconnect = manage.isReconnecting();
        } else {
            isAdStarted = false;
        }

        // The title skip fires only while reconnecting with no pre-flow ad and past the title
        // mark. It notifies type 1 and sets FlowManage's fullscreen flag.
        if (isReconnect && !isAdStarted && startTitlePositionMilliSec > 0
                && current >= startTitlePositionMilliSec) {
            notifySkipTitles(1, skipTitlesAndTrailerEnable);
            controlCore.getFlowManage().setFullscreen(true);
        }
        // The trailer skip fires only when the fullscreen flag read above was false and playback
        // is past the trailer mark. It sets reconnecting, notifies type 2, and completes playback
        // at once when the provider enables skipping.
        if (!isFullScreen && endTrailerPositionMillis > 0
                && current >= endTrailerPositionMillis) {
            if(controlCore.getFlowManage() != null) {
                controlCore.getFlowManage().setReconnecting(true);
            }
            notifySkipTitles(2, skipTitlesAndTrailerEnable);
            if (skipTitlesAndTrailerEnable) onCompletion();
        }
    }

    /**
     * Provider positions are used only when the title point is exactly -1 and the provider is an
     * AbsAppInfoProvider. Index 0 is the title mark and index 1 the trailer mark.
     */
    private long[] getSkipPositions() {
        if (controlCore == null) {
            return null;
        }
        if (PlayHelper.getPointTime(controlCore,
                1) == -1
                && controlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
            return ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).position();
        }
        return null;
    }

    /**
     * null before the first prepare, "" after any reset, otherwise the URL last opened.
     */
    public String getCurrentUrl() {
        return currentUrl;
    }
}
