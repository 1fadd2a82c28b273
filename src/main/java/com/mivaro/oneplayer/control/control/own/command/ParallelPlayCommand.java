/*
 * Runs parallel playback, in which the pre-roll ad loads while box play info is fetched and a
 * carrier session is opened. Once the carrier says the main video can resume, the code picks
 * between the ad and the main video. execute2 locks the flow, prepares the ad and requests play
 * info, and the carrier callback then calls playAd2 or playMainVideo2. The ad path resumes an ad
 * that is already ready, or polls every 100 ms until a configured timeout and then falls back to
 * the main video. State is shared through the core's FlowManage, whose completed flag gates
 * playMainVideo2, and through boxPlayInfo, which must be set before the main video can start.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.ad.PreAdControlImpl;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 并行模式
 */

public class ParallelPlayCommand extends Command {

    /**
     * PatchProxy reads this static in every method below. When it reports the call as supported,
     * the method returns at once, or returns the proxy's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CarrierManager carrierManager;
    /**
     * Created by startAdCountdown. It is cancelled by playMainVideo2 or by a tick that starts the
     * ad, and cancelling stops any further onTick and onFinish callbacks.
     */
    private CountDownTimer countDownTimer;
    /**
     * prepareAd either reuses this from the core or creates it and registers it on the core. It
     * stays null when pre-roll ads are disabled, so playAd2 returns early and playMainVideo2 skips
     * its ad-completed check.
     */
    private IPreAdControl preAdControl;
    private final PlayInfo playInfo;
    /**
     * Set only in the play-info callback; playMainVideo2 returns without playing while it is still
     * null.
     */
    private BoxPlayInfo boxPlayInfo;

    public ParallelPlayCommand(ControlCore core) {
        super(core);
        // Cached when the command is built; initPlayInfo and the carrier session use this
        // instance, while playMainVideo2 reads core.getPlayInfo() again.
        playInfo = core.getPlayInfo();
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control execute() 操作：并行播放");
        // The flow is locked and marked pre-started before any ad or play-info work, so every
        // later callback sees this state.
        core.getFlowManage().setLocked(true);
        core.getFlowManage().preStart(true);
        if (core == null || core.getPlayInfo() == null) {
            return;
        }
        ViewHelper.removeWatermark(core);
        // Order matters: playInfo gets its version and file name before the carrier session
        // receives it. prepareAd runs before requestPlayInfo, so the ad loads while play info is
        // fetched, and the flow is already completed when ads are off.
        initPlayInfo();
        carrierManager = core.getCarrierManager();
        prepareAd();
        requestPlayInfo();
        core.registerCarrierReceiver();
    }

    private void requestPlayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control execute() 请求play信息");
        // The callback stops the flow with code 2 when the app info provider is missing or refuses
        // playback. Otherwise it stores the box info and opens the carrier session with its
        // definitions, playInfo, the source type and the carrier parameter.
        PlayHelper.startPlayWithBoxInfo(core, new Consumer<BoxPlayInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27442, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (core.getAppInfoProvider() == null || !core.getAppInfoProvider().videoCanPlay()) {
                    LogUtils.error("control accept() 上层业务不然继续播放");
                    core.getFlowManage().stop(2);
                    return;
                }
                ParallelPlayCommand.this.boxPlayInfo = boxPlayInfo;
                LogUtils.error("control accept() 调用运营商模块");
                carrierManager.openSession(core.getContext(), boxPlayInfo.getDefinitions(), playInfo,
                        core.getCarrierCallBack(), false, new CarrierOutPlayerControl(core, new CarrierOutPlayerControl.MainVideoFlow() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onMainVideoResume(long systime) {
                                if (PatchProxy.proxy(new Object[]{Long.valueOf(systime)}, this, changeQuickRedirect, false, 27443, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The main video plays directly when the ad flow is already
                                // completed (ad finished, disabled, timed out or failed) or
                                // pre-roll ads are off; otherwise the ad is tried first.
                                if (core.getFlowManage().isCompleted() || !isPreAdEnabled()) {
                                    playMainVideo2();
                                } else {
                                    playAd2();
                                }
                            }
                        }) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCarrierStop() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27444, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // When the carrier stops the session, the whole flow stops with
                                // code 4.
                                core.getFlowManage().stop(4);
                            }
                        }, PlayHelper.getSourceType(core), playInfo.getCarrierParam());
            }
        });
    }

    /**
     * Returns null when the core or its play info is missing. A non-empty section id wins: it is
     * copied and chid is set to empty, otherwise chid is the vid. Client and user fields are
     * copied only when their sources are non-null, and live is 1 for box or live content, else 0.
     */
    private AdParam buildAdParam(ControlCore controlCore) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{controlCore}, this, changeQuickRedirect, false, 27433, new Class[]{ControlCore.class}, AdParam.class);
        if (proxy.isSupported) {
            return (AdParam) proxy.result;
        }
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return null;
        }
        PlayInfo playInfo2 = controlCore.getPlayInfo();
        AdParam adParam = new AdParam("300001");
        adParam.parallel = true;
        if (!TextUtils.isEmpty(playInfo2.getSectionId())) {
            adParam.sectionId = playInfo2.getSectionId();
            adParam.setChid("");
        } else {
            adParam.setChid(playInfo2.getVid());
        }
        adParam.setVvid(playInfo2.getVvid());
        adParam.sid = playInfo2.getSid();
        if (controlCore.getPlayerConfig() != null) {
            adParam.clientType = controlCore.getPlayerConfig().getClientType();
            adParam.clientVersion = controlCore.getPlayerConfig().getClientVersion();
        }
        if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null) {
            adParam.userName = controlCore.getAppInfoProvider().getUserModel().userName;
            adParam.adPlatform = controlCore.getAppInfoProvider().getUserModel().adPlatform;
        }
        adParam.setLive(controlCore.isBoxOrLive() ? 1 : 0);
        return adParam;
    }

    private void prepareAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control preparePreAd() 准备广告");
        // With ads disabled the flow is marked completed at once, so onMainVideoResume and
        // playMainVideo2 go straight to the main video.
        if (!isPreAdEnabled()) {
            core.getFlowManage().markCompleted();
            return;
        }
        AdParam buildAdParam = buildAdParam(core);
        preAdControl = core.getPreAdControl();
        // A new control is built only when the core has none. It reports playing from the player
        // manager and always reports ads as enabled.
        if (preAdControl == null) {
            preAdControl = new PreAdControlImpl(core, new IOutInfoProvider() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isPlaying() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27445, new Class[0], Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    return core.getPlayerManager().isPlaying();
                }

                @Override
                public boolean isAdEnabled() {
                    return true;
                }
            });
            core.setPreAdControl(preAdControl);
        }
        preAdControl.startAd(buildAdParam, new IAdControl.SimpleAdListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27446, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.error("control 广告准备好了，调用continue方法可以播放了");
                // Tells FlowManage that the ad is ready; playAd2 and the countdown ticks check
                // isPendingResume before resuming the ad.
                core.getFlowManage().confirmResume();
            }

            @Override
            public void onAdFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After the flow has stopped, a finished ad must not start the main video.
                // Completed is marked first because playMainVideo2 refuses to play while an ad
                // control exists and the flow is not completed.
                if (!core.getFlowManage().isStopped()) {
                    LogUtils.error("control 广告结束了，播放正片");
                    core.getFlowManage().markCompleted();
                    playMainVideo2();
                }
            }
        });
    }

    private void playAd2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (preAdControl == null) {
            return;
        }
        LogUtils.error("control playAd() 播放广告");
        final FlowManage flowManage = core.getFlowManage();
        // The pre-ad flow is restarted before readiness is checked, and the check below picks
        // between resuming now and waiting.
        flowManage.restartPreAd();
        if (core.getFlowManage().isPendingResume()) {
            // Ready ad: advance the flow and resume the ad on the main thread. If resumeAd2
            // returns false, mark the flow completed and play the main video instead.
            core.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27448, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("control playAd() 广告准备好了，直接播放广告");
                    flowManage.goNextFlow2();
                    if (!preAdControl.resumeAd2()) {
                        LogUtils.error("control playAd() 播放广告失败,直接播放正片");
                        core.getFlowManage().markCompleted();
                        playMainVideo2();
                    }
                }
            });
            return;
        }
        LogUtils.error("control playAd() 广告没有准备好，等待一定时间，如果一定时间广告还没有准备好就播放正片；一定时间内广告准备好了，就播放广告。。。");
        // Ad not ready: the countdown is built on the main thread, so the Android CountDownTimer
        // delivers its ticks there.
        core.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27449, new Class[0], Void.TYPE).isSupported) {
                    startAdCountdown();
                }
            }
        });
    }

    private void startAdCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timeout in milliseconds comes from settings. For example, a value of 3000 with 100
        // ms ticks gives about 30 checks for a ready ad before onFinish plays the main video.
        final int parallelizedAdTimeoutAfterPlay = SettingConfig.PlayProcess.getParallelizedAdTimeoutAfterPlay(core.getContext());
        countDownTimer = new CountDownTimer((long) parallelizedAdTimeoutAfterPlay, 100) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (!PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 27450, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    LogUtils.error("control onTick() ");
                    final FlowManage flowManage = core.getFlowManage();
                    // This mirrors playAd2's ready branch. The timer is then cancelled so that
                    // neither later ticks nor onFinish run after the ad has been started.
                    if (core.getPreAdControl() != null && core.getFlowManage().isPendingResume()) {
                        LogUtils.error("control playAd() 等到了，广告准备好了，直接播放广告");
                        flowManage.goNextFlow2();
                        if (!preAdControl.resumeAd2()) {
                            LogUtils.error("control playAd() 播放广告失败,直接播放正片");
                            core.getFlowManage().markCompleted();
                            playMainVideo2();
                        }
                        countDownTimer.cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27451, new Class[0], Void.TYPE).isSupported) {
                    LogUtils.error("control onFinish() 等待+" + parallelizedAdTimeoutAfterPlay + "时间后，广告还没有准备好，播放正片");
                    // Timeout fallback: completed is marked first so that playMainVideo2 passes
                    // its ad check.
                    core.getFlowManage().markCompleted();
                    playMainVideo2();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing until both play info and box play info exist, or while an ad control exists and
     * the flow is not completed. The countdown is cancelled first so a pending timer cannot call
     * back later. It then picks one of four ways to start the player.
     */
    private void playMainVideo2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core.getPlayInfo() == null || boxPlayInfo == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (preAdControl != null && !core.getFlowManage().isCompleted()) {
            LogUtils.error("control playMainVideo() 广告没有结束，不播放正片");
            return;
        }
        core.getFlowManage().playMainVideo();
        final PlayInfo playInfo2 = core.getPlayInfo();
        // Box or live only: restore full volume, resume when the buffer percentage equals 5, and
        // reattach the player view to the container.
        if (core.isBoxOrLive()) {
            LogUtils.error("control playMainVideo() 是直播，恢复音量");
            core.getPlayerManager().setPlayerVolume2(1.0f);
            if (core.getPlayerManager().getBufferPercentage() == 5) {
                core.getPlayerManager().resume();
            }
            ViewHelper.attachPlayer2(core.getContainer(), core.getPlayerManager().getPlayerView(), core, false);
        }
        // While FlowManage still allows pre-start, the stream is loaded through loadPlayUrl; box
        // or live content first requests box info again.
        if (core.getFlowManage().isPreStartAllowed()) {
            LogUtils.error("control playMainVideo() 播放串尚未获取到，先获取播放串");
            if (core.isBoxOrLive()) {
                PlayHelper.startPlayWithBoxInfo(core, new Consumer<BoxPlayInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(BoxPlayInfo boxPlayInfo) {
                        if (!PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27452, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
                            loadPlayUrl(playInfo2);
                        }
                    }
                });
            } else {
                loadPlayUrl(playInfo2);
            }
        } else if (core.getFlowManage().isPreStartSkippable()) {
            if (!core.isBoxOrLive()) {
                LogUtils.error("control playMainVideo() 播放器在准备中，非直播播放");
                core.getPlayerManager().start();
            }
        } else if (core.getPlayerManager().isPrepared()) {
            if (!core.isBoxOrLive()) {
                LogUtils.error("control playMainVideo() 播放器准备完成，非直播播放");
                core.getPlayerManager().start();
            }
        } else {
            // Fallback: prepare with the stored play string and the computed start position, then
            // start.
            LogUtils.error("control playMainVideo() 有播放串，走正常prepare start逻辑");
            core.getPlayerManager().prepare(core.getPlayInfo().getPlayStr2(), PlayHelper.computeStartPosition(core), null);
            core.getPlayerManager().start();
        }
    }

    /**
     * Plays the stream for the play info's format type. The callback confirms pre-start and
     * prepares the player only if it is not yet prepared and the play string is non-empty, then
     * calls start in every case.
     */
    private void loadPlayUrl(final PlayInfo playInfo2) {
        if (!PatchProxy.proxy(new Object[]{playInfo2}, this, changeQuickRedirect, false, 27438, new Class[]{PlayInfo.class}, Void.TYPE).isSupported) {
            PlayHelper.playStreamByIndex(core, playInfo2.getFormatType(), new Function<String, Long>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void apply(String playUrl, Long serialNumber) {
                    if (!PatchProxy.proxy(new Object[]{playUrl, serialNumber}, this, changeQuickRedirect, false, 27453, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
                        core.getFlowManage().confirmPreStart();
                        if (!core.getPlayerManager().isPrepared() && !TextUtils.isEmpty(core.getPlayInfo().getPlayStr2())) {
                            core.getPlayerManager().prepare(core.getPlayInfo().getPlayStr2(), PlayHelper.computeStartPosition(core), null);
                        }
                        core.getPlayerManager().start();
                    }
                }
            });
        }
    }

    /**
     * False when the global ad setting is off, or when a provider exists and disables pre-roll. A
     * missing provider does not disable ads.
     */
    private boolean isPreAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27439, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!SettingConfig.AdInfo.isAdEnabled(core.getContext()) || (core.getAppInfoProvider() != null && !core.getAppInfoProvider().preAdEnable())) {
            return false;
        }
        return true;
    }

    /**
     * The file name is derived only when the URL is non-empty.
     */
    private void initPlayInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27440, new Class[0], Void.TYPE).isSupported) {
            playInfo.setAppVersionCode(GlobalConfig.getAppVerName());
            if (!TextUtils.isEmpty(playInfo.getUrl())) {
                playInfo.setFileName(PlayHelper.getFileName(playInfo.getUrl()));
            }
        }
    }
}
