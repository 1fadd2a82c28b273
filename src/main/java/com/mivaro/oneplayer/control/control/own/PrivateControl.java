/*
 * Serves as the facade of the player's control layer. Each public call either reads state from one
 * ControlCore or wraps the request in a Command and runs it through a single Invoke. For seek,
 * pause, resume, quality switch, play and destroy, the registered IPlayerControlCallBack listeners
 * are told first and the command runs afterwards. play() stores the PlayInfo and ad parameters on
 * the core, registers two broadcast receivers, then picks one play command from the preload flags,
 * URL, local segment and configuration. stop() and destroy() unregister those receivers. Commands
 * are built from the core, so the core is the state they share with this class.
 */
package com.mivaro.oneplayer.control.control.own;

import android.text.TextUtils;

import com.mivaro.oneplayer.ad.offline.DownloadVideoReceiver;
import com.mivaro.oneplayer.ad.offline.UnicomReceiver;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.IControl;
import com.mivaro.oneplayer.control.control.own.command.AccurateRecordStartCommand;
import com.mivaro.oneplayer.control.control.own.command.AccurateRecordStopCommand;
import com.mivaro.oneplayer.control.control.own.command.Cid2UrlPreloadCommond;
import com.mivaro.oneplayer.control.control.own.command.CidPreloadPlayCommond;
import com.mivaro.oneplayer.control.control.own.command.Command;
import com.mivaro.oneplayer.control.control.own.command.DestroyCommand;
import com.mivaro.oneplayer.control.control.own.command.Invoke;
import com.mivaro.oneplayer.control.control.own.command.LiveSeekCommand;
import com.mivaro.oneplayer.control.control.own.command.LocalSegmentPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.OldPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.ParallelPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.PauseCommand;
import com.mivaro.oneplayer.control.control.own.command.PlayCommand;
import com.mivaro.oneplayer.control.control.own.command.PlayRateCommand;
import com.mivaro.oneplayer.control.control.own.command.PreLoadStartCommand;
import com.mivaro.oneplayer.control.control.own.command.ResumeCommand;
import com.mivaro.oneplayer.control.control.own.command.SeamlessSwitchQualityCommand;
import com.mivaro.oneplayer.control.control.own.command.SetADVolumeCommand;
import com.mivaro.oneplayer.control.control.own.command.SetVideoScaleRateCommand;
import com.mivaro.oneplayer.control.control.own.command.SetVideoScalingModeCommand;
import com.mivaro.oneplayer.control.control.own.command.StopAdCommand;
import com.mivaro.oneplayer.control.control.own.command.StopCommand;
import com.mivaro.oneplayer.control.control.own.command.SwitchQualityCommand;
import com.mivaro.oneplayer.control.control.own.command.UrlPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.VodSeekCommand;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Map;

/**
 * control模块对外提供类
 */
public class PrivateControl implements IControl {

    /**
     * Holds only the most recently set command; every execute() call overwrites it before running
     * it.
     */
    private Invoke invoke;
    /**
     * Created once in the constructor and never replaced; every command and getter here works
     * through this object, so it carries playback, ad and statistics state between calls.
     */
    private ControlCore controlCore;
    /**
     * Created lazily on the first play() and reused afterwards, so unregistering in stop() or
     * destroy() acts on the same instance that was registered.
     */
    private DownloadVideoReceiver downloadVideoReceiver;
    private UnicomReceiver unicomReceiver;
    /*****************************************************生命周期方法******************************************************/
    public PrivateControl(ControlParam param) {
        // Runs before any call can reach the core, so no method here has to handle an
        // uninitialized invoke.
        LogUtils.error("control 自有播放器初始化... ");

        //初始化控制核心
        invoke = new Invoke();
        // The core gets the whole ControlParam, and later commands receive it instead of the
        // param.
        controlCore = new ControlCore(param);
    }

    /*****************************************************获取播放器参数******************************************************/

    /**
     * 获取当前播放位置, 广告播放时返回-1
     */
    @Override
    public int getCurrentPosition() {
        // Any ad that is showing (pre, mid, pause or end) masks the main video's position with -1.
        // Callers must treat a negative value as "not available", not as position zero.
        return controlCore.isAnyAdShowing() ? -1 : controlCore.getCurrentPosition();
    }

    /**
     * 获取播放时长, 广告播放时返回-1
     */
    @Override
    public int getDuration() {
        // Uses the same ad masking as getCurrentPosition. getDurationLong() further down skips
        // this check and always returns the core's value.
        return controlCore.isAnyAdShowing() ? -1 : controlCore.getDuration();
    }

    /**
     * 码流切换
     *
     * @param bit        要切到的码流
     * @param streamType 要切到的码流类型
     * @param action     切换行为
     */
    @Override
    public void switchQuality(int bit, String streamType, int action) {
        // Marked as a play request, the same as in play(), because a quality switch restarts
        // loading of the stream.
        GlobalConfig.setPlayRequested(true);
        //码流切换回调
        if (controlCore.getPlayerControlCallbacks() != null) {
            // Listeners hear only the target bit. They are notified before the command runs,
            // whichever switch path is then taken.
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                control.switchQuality(bit);
            }
        }

        //根据配置内容, 决定是否无缝切换码流
        if ((action == 0 && SettingConfig.PlayerInfo.isUseSeamlessBitstreamChange(controlCore.getContext())) || action == 1) {
            // Inside the seamless branch, a full switch is still used when the current or target
            // stream is "rtmp" or when the stream type changes. Example: current type "rtmp" with
            // action 1 gives SwitchQualityCommand. When there is no PlayInfo and the target is not
            // "rtmp", the seamless command is used.
            if ((controlCore.getPlayInfo() != null && TextUtils.equals(controlCore.getPlayInfo().getStreamType(), "rtmp")) ||
                    TextUtils.equals(streamType, "rtmp") || (controlCore.getPlayInfo() != null && !TextUtils.equals(controlCore.getPlayInfo().getStreamType(), streamType))) {
                execute(new SwitchQualityCommand(controlCore, bit, streamType));
            } else {
                execute(new SeamlessSwitchQualityCommand(controlCore, bit, streamType));
            }
        } else {
            execute(new SwitchQualityCommand(controlCore, bit, streamType));
        }
    }

    /*****************************************************回放播放器******************************************************/

    /**
     * seek
     *
     * @param position 跳转的位置
     */
    @Override
    public void seekTo(int position) {
        // Listeners learn the target position before the VOD seek command runs.
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                control.seekTo(position);
            }
        }
        execute(new VodSeekCommand(controlCore, position));
    }

    /**
     * 直播seek
     *
     * @param position 跳转的位置
     */
    @Override
    public void liveSeek(int position) {
        // Unlike seekTo(), no listener is notified for a live seek.
        execute(new LiveSeekCommand(controlCore, position));
    }

    /**
     * 暂停
     *
     * @param isChangeRate 是否是因为切换码流造成的暂停
     */
    @Override
    public void pause(boolean isChangeRate) {
        // Listeners get pause() without the isChangeRate flag, so they cannot tell a
        // quality-switch pause from a user pause.
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                control.pause();
            }
        }
        execute(new PauseCommand(controlCore, isChangeRate));
    }

    /**
     * 回放播放器播放
     *
     * @param playInfo 要播放的节目信息
     */
    @Override
    public void play(PlayInfo playInfo) {
        // The order matters. Mark the play as requested, make sure the download bridge is
        // initialized, register the receivers, notify listeners, then store the PlayInfo and
        // dispatch a command.
        GlobalConfig.setPlayRequested(true);
        // The isInitialized check makes repeated play() calls initialize the bridge only once.
        if (!DownloadBridge.getInstance().isInitialized()) {
          DownloadBridge.getInstance().init();
        }
        // Registered on every play() call, and undone in stop() and destroy().
        registerReceivers();
        //play回调
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                // Each listener gets its own provider that reads the core lazily. The values it
                // returns reflect the core's state at query time, including the PlayInfo and stats
                // set after this loop.
                control.play(playInfo, new IControlProvider() {

                    @Override
                    public Map<String, String> getSnsStatisticsMap() {
                        // Returns null when the app has not supplied an info provider.
                        return controlCore.getAppInfoProvider() == null ? null : controlCore.getAppInfoProvider().getSnsStatisticsMap();
                    }

                    @Override
                    public SNStatsInfoBean getSnStatsInfoBean() {
                        // Returns whatever bean was last given to setSnStatsInfoBean(), so it may
                        // be null.
                        return controlCore.getStatsInfo();
                    }

                    @Override
                    public AdSsaInfo getAdSsaInfo() {
                        // SSA info comes only from the pre-roll ad control. Mid, pause and end ads
                        // never contribute here.
                        if (controlCore.getPreAdControl() != null) {
                            return controlCore.getPreAdControl().getSsaInfo();
                        }
                        return null;
                    }
                });
            }
        }

        //清除错误码记录
        LogUtils.error("清除错误码记录");
        // Clears the stored error record so that an error saved for an earlier item is not
        // reported against this one.
        PreferencesUtils.setPreferences(controlCore.getContext(), "play_info_err", "err_content", "");

        //记录player info 信息
        controlCore.setPlayInfo(playInfo);

        // The play commands are built from controlCore alone, so both the PlayInfo and its ad
        // parameters must be stored on the core before a command is created below.
        controlCore.setAdParam(playInfo.getAdParam());

        //处理播放逻辑
        if (controlCore.getPlayInfo().isPreloadEnabled() && controlCore.getPlayInfo().isCid2UrlEnabled()) {
            execute(new Cid2UrlPreloadCommond(controlCore));
        } else {
            // Preload without cid-to-url applies only on WiFi. On other networks the request falls
            // through to URL, local segment or the full flow.
            if (NetworkUtils.isWifiNetwork(controlCore.getContext()) && controlCore.getPlayInfo().isPreloadEnabled()) {
                // WiFi下预加载
                execute(new CidPreloadPlayCommond(controlCore));
            } else {
                // A non-empty URL takes priority over a local segment when both are set.
                if (!TextUtils.isEmpty(controlCore.getPlayInfo().getUrl())) {
                    // 直接按url播放
                    execute(new UrlPlayCommand(controlCore));
                } else if (!TextUtils.isEmpty(controlCore.getPlayInfo().getLocalSegment())) {
                    // 离线视频
                    execute(new LocalSegmentPlayCommand(controlCore));
                } else {
                    //获取播放信息
                    String lastVid = null;
                    String lastSid = null;
                    // These two ids let ConfigUtil decide per item whether the new play flow
                    // applies.
                    lastVid = controlCore.getPlayInfo() == null ? null : controlCore.getPlayInfo().getVid();
                    lastSid = controlCore.getPlayInfo() == null ? null : controlCore.getPlayInfo().getSid();

                    // A missing player config, or a retryLimit of -1, means parallel play was
                    // never configured. In that case the setting switch chooses between parallel
                    // and sequential new play.
                    if (controlCore.getPlayerConfig() == null || controlCore.getPlayerConfig().getRetryLimit() == -1) {
                        // 没有配置过并行, 按开关配置
                        if (ConfigUtil.isUseNewPlay(controlCore.getContext(), controlCore.getPlayerConfig(), lastVid, lastSid)) {
                            // 并行流程
                            if (SettingConfig.PlayProcess.isParallelizedPlayAdReq(controlCore.getContext())) {
                                // Runs the ad request in parallel with fetching play information;
                                // PlayCommand is the non-parallel variant of the new flow.
                                execute(new ParallelPlayCommand(controlCore));
                            } else {
                                execute(new PlayCommand(controlCore));
                            }
                        } else {
                            // 串形流程
                            execute(new OldPlayCommand(controlCore));
                        }
                    } else {
                        //配置过并行, 按配置为第一优先级
                        if (ConfigUtil.isUseNewPlay(controlCore.getContext(), controlCore.getPlayerConfig(), lastVid, lastSid)) {
                            // Once retryLimit is configured, 0 selects the parallel flow and any
                            // other value selects PlayCommand. Example: retryLimit 3 with new play
                            // enabled gives PlayCommand. When isUseNewPlay is false,
                            // OldPlayCommand runs in either branch.
                            if (controlCore.getPlayerConfig().getRetryLimit() == 0) {
                                // 并行流程
                                execute(new ParallelPlayCommand(controlCore));
                            } else {
                                execute(new PlayCommand(controlCore));
                            }

                        } else {
                            // 串形流程
                            execute(new OldPlayCommand(controlCore));
                        }
                    }
                }
            }
        }
    }

    /**
     * 回放恢复播放
     */
    @Override
    public void resume() {
        // Listeners are notified before the resume command runs. setBackground(false) runs the
        // same command without this notification.
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                control.resume();
            }
        }
        execute(new ResumeCommand(controlCore));
    }

    /**
     * 回放播放器停止
     *
     * @param startPosition 下次进入播放器时的默认播放位置
     */
    @Override
    public void stop(int startPosition) {
        // Receivers are unregistered before the stop command. No listener is notified on stop.
        unregisterReceivers();
        execute(new StopCommand(controlCore, startPosition));
    }

    /**
     * 播放器销毁
     */
    @Override
    public void destroy(int mask) {
        // Teardown order: notify listeners, release the statistics helper, unregister receivers,
        // then run the destroy command with the given mask.
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack control : controlCore.getPlayerControlCallbacks()) {
                control.destroy();
            }
        }

        if (controlCore.getStatsHelper() != null) {
            controlCore.getStatsHelper().release();
        }
        unregisterReceivers();
        execute(new DestroyCommand(controlCore, mask));
    }

    /**
     * 当前播放器是否正在播放
     */
    @Override
    public boolean isPlaying() {
        // Asks the player manager directly, without going through a command or checking for ads.
        return controlCore.getPlayerManager().isPlaying();
    }


    @Override
    public boolean checkState(int state) {
        // The state value is passed on to the core's ad check for that type; the result says
        // nothing about the main player.
        return controlCore.isAdShowingForType(state);
    }

    /*****************************************************获取播放器参数******************************************************/

    /**
     * 获取宽度
     */
    @Override
    public int getVideoWidth() {
        // Returns 0 when no player manager exists yet, for example before the first play.
        return controlCore != null && controlCore.getPlayerManager() != null ? controlCore.getPlayerManager().getVideoWidth() : 0;
    }

    /*****************************************************其他******************************************************/

    /**
     * 设置视频缩放模式
     */
    @Override
    public void setVideoScalingMode(int width, int height) {
        // The width and height are passed through to the command unchanged.
        execute(new SetVideoScalingModeCommand(controlCore, width, height));
    }

    /**
     * 设置视频比例
     */
    @Override
    public void setVideoScaleRate(float rate_num) {
        execute(new SetVideoScaleRateCommand(controlCore, rate_num));
    }

    /**
     * 单独作为accurateRecord接口
     */
    @Override
    public void startAccurateRecord(String scp) {
        // Starts accurate recording through a command with the given scp string.
        execute(new AccurateRecordStartCommand(controlCore, scp));
    }

    /**
     * 单独作为accurateRecord接口
     */
    @Override
    public void stopAccurateRecord(boolean isCancelMsg) {
        // isCancelMsg is handed to the stop-record command unchanged.
        execute(new AccurateRecordStopCommand(controlCore, isCancelMsg));
    }

    /**
     * @param speed 播放速度
     */
    @Override
    public void setPlayRate(float speed) {
        // The speed goes to PlayRateCommand as given; this layer does not check its range.
        execute(new PlayRateCommand(controlCore, speed));
    }

    /*****************************************************广告播放器******************************************************/

    /**
     * 停止广告
     */
    @Override
    public void stopAd(int width, int height) {
        // The width and height go to the stop-ad command together with the request to stop the ad.
        execute(new StopAdCommand(controlCore, width, height));
    }

    /**
     * 广告播放器设置音量
     *
     * @param volume 设置广告的音量大小
     */
    @Override
    public void setAdVolume(float volume) {
        execute(new SetADVolumeCommand(controlCore, volume));
    }

    /**
     * 设置播放器和广告播放器的音量
     */
    @Override
    public void setVolume(float adSpeed) {
        // Checks for a null core because this method may be called on a partially set-up instance.
        if(controlCore==null){
            return;
        }
        if(controlCore.getPlayerManager()!=null){
            // The same value sets both the main player volume and the ad volume through
            // setAdVolume().
            controlCore.getPlayerManager().setPlayerVolume2(adSpeed);
        }
        setAdVolume(adSpeed);

    }

    /**
     * 获取缓存的大小
     *
     * @return 缓存大小
     */
    @Override
    public int getBufferSize() {
        // Reads the buffer size straight from the player manager, with no ad check.
        return controlCore.getPlayerManager().getBufferSize();
    }

    /**
     * 关闭广告, 0 表示关闭当前正在展示的广告
     */
    @Override
    public void skipAd(int mediaInfo) {
        // Code 0 releases only the first ad found playing, in the order pre, mid, pause, end.
        // Codes 1 to 4 release that one ad control whenever it exists, whether or not it is
        // playing. Any other code does nothing.
        if(mediaInfo==0){
            if (controlCore.getPreAdControl() != null && controlCore.getPreAdControl().isAdPlaying()) {
                controlCore.getPreAdControl().release();
            } else if (controlCore.getMidAdControl() != null && controlCore.getMidAdControl().isAdPlaying()) {
                controlCore.getMidAdControl().release();
            } else if (controlCore.getPauseAdControl() != null && controlCore.getPauseAdControl().isAdPlaying()) {
                controlCore.getPauseAdControl().release();
            } else if (controlCore.getEndAdControl() != null && controlCore.getEndAdControl().isAdPlaying()) {
                controlCore.getEndAdControl().release();
            }
        } else if(mediaInfo==1 && controlCore.getPreAdControl() != null){
            controlCore.getPreAdControl().release();
        } else if(mediaInfo==4 && controlCore.getPauseAdControl() != null){
            controlCore.getPauseAdControl().release();
        }else if(mediaInfo==2 && controlCore.getMidAdControl() != null){
            controlCore.getMidAdControl().release();
        }else if(mediaInfo==3 && controlCore.getEndAdControl() != null){
            controlCore.getEndAdControl().release();
        }
    }

    /*****************************************************开机广告播放******************************************************/

    @Override
    public void setStopFlag(boolean isstop) {
        // The flag goes to the core's setEnabled() unchanged.
        controlCore.setEnabled(isstop);
    }

    @Override
    public void setSnStatsInfoBean(SNStatsInfoBean infoBean) {
        // Stored on the core, where the providers handed out in play() read it on demand.
        controlCore.setStatsInfo(infoBean);
    }

    /**
     * 获取 connId
     *
     */
    @Override
    public int getConnId() {
        // Returns -1 when there is no core or no PlayInfo, i.e. before play() has run.
        if (controlCore != null && controlCore.getPlayInfo() != null) {
            return controlCore.getPlayInfo().getConnId();
        }
        return -1;
    }

    /**
     * 获取开始播放时snsStat需要的信息
     *
     * @return 开始播放时信息
     */
    @Override
    public SNStatsStartPlayParams getStartPlayParams() {
        // Returns null once destroy() has released the helper only if the core also drops it;
        // otherwise it reads from the helper that is still held.
        if (controlCore.getStatsHelper() != null) {
            return controlCore.getStatsHelper().getStartPlayParams();
        }
        return null;
    }

    /**
     * 获取播放过程snsStatInfo需要的信息
     *
     * @return 播放过程信息
     */
    @Override
    public SNStatsPlayParams getPlayParams() {
        // Returns null when the core has no statistics helper.
        if (controlCore.getStatsHelper() != null) {
            return controlCore.getStatsHelper().getPlayParams();
        }
        return null;
    }

    @Override
    public void startPreload() {
        // Starts preloading through a command that uses the PlayInfo already stored on the core.
        execute(new PreLoadStartCommand(controlCore));
    }

    /**
     * 静音
     */
    @Override
    public void setMute(boolean isMute) {
        if(controlCore==null){
            return;
        }
        // Mute maps to volume 0.0 and unmute to full volume 1.0 for both the main player and the
        // ad player.
        float volume = isMute?0.0f:1.0f;
        if(controlCore.getPlayerManager()!=null){
            controlCore.getPlayerManager().setPlayerVolume2(volume);
        }
        setAdVolume(volume);
    }

    /**
     * 获取boxplaybean vip子播放器使用
     *
     * @param playInfo
     */
    @Override
    public void loadBoxPlayInfo(PlayInfo playInfo) {
        // Runs the box play info flow on the core's current state.
        PlayHelper.startPlayWithBoxInfo(controlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
            }
        });
    }

    /**
     * 获取播放地址
     *
     * @return
     */
    @Override
    public String getPlayUrl() {
        // Returns null before a player manager exists.
        if(controlCore!=null && controlCore.getPlayerManager() != null){
            return controlCore.getPlayerManager().getCurrentUrl();
        }
        return null;
    }

    @Override
    public void setBackground(boolean isBackground) {
        // Uses the same commands as pause(false) and resume(), but no IPlayerControlCallBack
        // listener is notified.
        if(controlCore!=null){
            // the ads and the main player pause in the background and go on in front
            execute(isBackground ? new PauseCommand(controlCore, false) : new ResumeCommand(controlCore));
        }
    }

    @Override
    public long getDurationLong() {
        // Always returns the core's duration, with no ad masking, unlike getDuration().
        return controlCore.getDuration();
    }

    @Override
    public void setLooping(boolean looping) {
        // Looping is stored only when a player config exists; otherwise the call has no effect.
        if (controlCore.getPlayerConfig() != null) {
            controlCore.getPlayerConfig().setLooping(looping);
        }
    }

    @Override
    public long getLiveCurrentPosition() {
        // Returns the core's position even while an ad is showing.
        return controlCore.getCurrentPosition();
    }

    /**
     * The kernel's play state (Constant.PlayState), STATE_UNKNOWN before a player exists.
     */
    @Override
    public int getCurrentState() {
        return controlCore.getPlayerManager() != null ? controlCore.getPlayerManager().getBufferPercentage() : Constant.PlayState.STATE_UNKNOWN;
    }

    @Override
    public int getCurrentFt() {
        // Returns -1 before any PlayInfo has been stored.
        return controlCore.getPlayInfo() != null ? controlCore.getPlayInfo().getFormatType() : -1;
    }

    @Override
    public int getScaleMode() {
        // Defaults to fit-to-screen when no player manager exists yet.
        return controlCore.getPlayerManager() != null ? controlCore.getPlayerManager().getScalingMode() : Constant.ScreenFitType.FIT_TO_SCREEN;
    }

    /*****************************************************内部实现******************************************************/

    /**
     * 执行命令对象
     *
     * @param command 命令对象
     */
    private void execute(Command command) {
        // Setting and executing happen back to back, so each call runs exactly the command it
        // built.
        invoke.setCommand(command);
        invoke.executeCommand();
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // With no core or context, nothing is registered, and a later unregister call also skips.
        if(controlCore != null && controlCore.getContext() != null){
            if (downloadVideoReceiver == null) {
                downloadVideoReceiver = new DownloadVideoReceiver();
            }
            // Register is called on every play(), including on instances already registered by an
            // earlier play().
            downloadVideoReceiver.register(controlCore.getContext());

            if (unicomReceiver == null) {
                unicomReceiver = new UnicomReceiver();
            }
            unicomReceiver.register(controlCore.getContext());
        }
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceivers(){
        // Uses the same core context as registration, so the receivers are unregistered from the
        // context they were registered with.
        if(controlCore != null && controlCore.getContext() != null){
            if (downloadVideoReceiver != null) {
                downloadVideoReceiver.unregister(controlCore.getContext());
            }
            // Each receiver is checked for null separately because both stay null until the first
            // play().
            if (unicomReceiver != null) {
                unicomReceiver.unregister(controlCore.getContext());
            }
        }
    }

}
