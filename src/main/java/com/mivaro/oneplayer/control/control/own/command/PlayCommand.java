/*
 * Starts main playback. execute2 removes the watermark and fills version and file-name data into
 * the shared PlayInfo. It then asks PlayHelper for box play info and, when that arrives, opens a
 * carrier session with the definitions it lists. The carrier's main-video resume callback calls
 * playStream. playStream unlocks the flow and requests the stream for the chosen format. Its
 * callback then either hands off to the pre-roll ad path or marks the flow complete and plays the
 * main URL directly. The carrier's stop callback stops the flow, and the carrier receiver is
 * registered as the last step of execute2.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * Play  播放操作,是初始化播封套的命令
 */
public class PlayCommand extends Command {
    /**
     * Robust redirect slot: when it is set and PatchProxy reports the call as supported, each
     * guarded method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once from core in the constructor. prepareInfo and the carrier session use this
     * instance, while playUrl and preparePlay read core.getPlayInfo() again each time.
     */
    private final PlayInfo playInfo;
    /**
     * Assigned in execute2 before startPlayWithBoxInfo is called, so the box-info callback can
     * open the session on it.
     */
    private CarrierManager carrierManager;

    public PlayCommand(ControlCore core) {
        super(core);
        playInfo = core.getPlayInfo();
    }

    /**
     * Reached from the carrier resume callback with core's current box info and format type, not
     * with the box info handed to the startPlayWithBoxInfo callback.
     */
    private void playStream(final BoxPlayInfo boxPlayInfo, int formatType) {
        if (PatchProxy.proxy(new Object[]{boxPlayInfo, new Integer(formatType)}, this, changeQuickRedirect, false, 27457, new Class[]{BoxPlayInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (core == null) {
            return;
        }
        // A provider that reports the video cannot play ends the start here; when there is no
        // provider, playback goes ahead.
        if (core.getAppInfoProvider() != null) {
            if (!core.getAppInfoProvider().videoCanPlay()) {
                return;
            }
        }
        // Unlocks the flow before the stream request is issued, so it is already unlocked when the
        // callback below runs.
        core.getFlowManage().setLocked(false);
        PlayHelper.playStreamByIndex(core, formatType, new Function<String, Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply(String arg, Long aLong) {
                if (PatchProxy.proxy(new Object[]{arg, aLong}, this, changeQuickRedirect, false, 27462, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pre-roll goes ahead only if the ad setting is on and either there is no provider
                // or the provider allows pre-ads. For example, setting on with a null provider
                // goes to preparePlay, while setting off always plays the URL directly.
                if (SettingConfig.AdInfo.isAdEnabled(core.getContext())
                        && (core.getAppInfoProvider() == null || core.getAppInfoProvider().preAdEnable())) {
                    preparePlay(boxPlayInfo);
                } else {
                    // Marks the flow completed before playUrl switches it to the main video.
                    core.getFlowManage().markCompleted();
                    playUrl();
                }
            }
        });
    }

    /**
     * Plays the main video with no pre-ad: the flow is switched to the main video, the pre-ad flag
     * is cleared, then the URL and start position come from PlayHelper using core's state.
     */
    private void playUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        core.getFlowManage().playMainVideo();
        core.getPlayInfo().setPreAdPlay(false);
        // play2 loads the source at the computed start position, and start is called right after
        // to begin playback.
        core.getPlayerManager().play2(PlayHelper.getPlayUrl(core), PlayHelper.computeStartPosition(core));
        core.getPlayerManager().start();
    }

    /**
     * Pre-roll path: the pre-ad flag is set to true before PlayHelper.handlePreAd2 takes the box
     * info, so the flag is already set during that handoff.
     */
    private void preparePlay(BoxPlayInfo boxPlayInfo) {
        if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27459, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        core.getPlayInfo().setPreAdPlay(true);
        PlayHelper.handlePreAd2(boxPlayInfo, core);
    }


    /**
     * The flow's preStart(false) runs first. Then come watermark removal and info setup, and only
     * after those the asynchronous box-info request that leads to the carrier session.
     */
    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control execute() 操作：串行播放");
        core.getFlowManage().preStart(false);
        if (core == null || core.getPlayInfo() == null) {
            return;
        }
        //  移除水印
        ViewHelper.removeWatermark(core);
        //  1.设置点播需要的相关信息
        prepareInfo();
        carrierManager = core.getCarrierManager();
        LogUtils.error("control 播放pp节目");
        PlayHelper.startPlayWithBoxInfo(core, new Consumer<BoxPlayInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27463, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the carrier session with the definitions from the delivered box info, the
                // constructor's playInfo, core's carrier callback, the source type from PlayHelper
                // and playInfo's skip-start flag.
                carrierManager.openSession(core.getContext(), boxPlayInfo.getDefinitions(),
                        playInfo, core.getCarrierCallBack(), false, new CarrierOutPlayerControl(core, new CarrierOutPlayerControl.MainVideoFlow() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onMainVideoResume(long startTime) {
                                if (PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 27464, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Ignores startTime and restarts the stream from core's current
                                // box info and format type.
                                playStream(core.getBoxPlayInfo(), core.getPlayInfo().getFormatType());
                            }
                        }) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCarrierStop() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27465, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // When the carrier stops, the flow is stopped with code 4.
                                core.getFlowManage().stop(4);
                            }
                        },
                        PlayHelper.getSourceType(core), playInfo.isSkipStart());

            }
        });

        // Registered after the box-info request has been issued, whatever its outcome.
        core.registerCarrierReceiver();
    }

    /**
     * Records the app version name through setAppVersionCode. The file name is derived from the
     * URL only when the URL is non-empty; a null or empty URL leaves the file name as it was.
     */
    private void prepareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playInfo.setAppVersionCode(GlobalConfig.getAppVerName());
        //  设置文件名称
        if (!TextUtils.isEmpty(playInfo.getUrl())) {
            playInfo.setFileName(PlayHelper.getFileName(playInfo.getUrl()));
        }
    }
}
