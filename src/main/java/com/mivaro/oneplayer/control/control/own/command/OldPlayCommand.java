/*
 * Runs the older serial file playback. It removes the watermark, fills the play info with the app
 * version and a file name taken from its url, and asks PlayHelper to start play. The first
 * callback keeps the box info, and the second opens a carrier session with that box info's
 * definitions, the play info and a CarrierOutPlayerControl. When the carrier reports the main
 * video resuming, a pre-roll ad plays first if ads are enabled; otherwise the main video starts at
 * PlayHelper's computed position. A carrier stop reports stop code 4 to the flow manager, and the
 * carrier receiver is registered at the end of execute2.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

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
 * 老版文件播放功能
 *
 */

public class OldPlayCommand extends Command {

    /**
     * Set by the startPlay box-info callback and read in the url callback; while it is null the
     * default definitions {0} are used.
     */
    private BoxPlayInfo boxPlayInfo;
    /**
     * Captured once at construction. prepareInfo and openSession use this reference, while
     * startPlayback and playWithInfo read core.getPlayInfo() again.
     */
    private final PlayInfo playInfo;
    /**
     * Read from the core in execute2 before startPlay, so it is available in the url callback.
     */
    private CarrierManager carrierManager;

    public OldPlayCommand(ControlCore core) {
        super(core);
        this.playInfo = core.getPlayInfo();
    }

    @Override
    public void execute2() {
        LogUtils.error("control execute() 操作：老play串行播放");

        core.getFlowManage().preStart(false);

        if (core == null || core.getPlayInfo() == null) {
            // 无效
            return;
        }

        ViewHelper.removeWatermark(core);

        prepareInfo();

        carrierManager = core.getCarrierManager();

        LogUtils.error("control 播放pp节目");
        // 播放节目
        PlayHelper.startPlay(core, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo data) {
                boxPlayInfo = data;
            }
        }, new Function<String, Long>() {
            @Override
            public void apply(String url, Long timestamp) {
                // Falls back to the single definition 0 when no box info arrived before this
                // callback.
                int[] definitions = new int[]{0};
                if (boxPlayInfo != null) {
                    definitions = boxPlayInfo.getDefinitions();
                }
                carrierManager.openSession(core.getContext(), definitions, playInfo, core.getCarrierCallBack(), false,
                        new CarrierOutPlayerControl(core, new CarrierOutPlayerControl.MainVideoFlow() {
                            // 主视频继续时，决定是否先播放前贴广告
                            @Override
                            public void onMainVideoResume(long progress) {
                                if (SettingConfig.AdInfo.isAdEnabled(core.getContext())
                                        && (core.getAppInfoProvider() == null || core.getAppInfoProvider().preAdEnable())) {
                                    playWithInfo(core.getBoxPlayInfo());
                                } else {
                                    startPlayback();
                                }
                            }
                        }) {
                            @Override
                            public void onCarrierStop() {
                                // 载体停止时记录停止原因
                                core.getFlowManage().stop(4);
                            }
                        }, PlayHelper.getSourceType(core), playInfo.isSkipStart());
            }

        });

        core.registerCarrierReceiver();
    }

    private void startPlayback() {
        core.getFlowManage().confirmPreStart();
        // Clears the pre-roll flag that playWithInfo sets, since the main video is starting
        // directly.
        core.getPlayInfo().setPreAdPlay(false);
        core.getPlayerManager().play2(core.getPlayInfo().getPlayStr2(), PlayHelper.computeStartPosition(core));
        core.getPlayerManager().start();
    }

    /**
     * 先播放前贴广告
     */
    private void playWithInfo(BoxPlayInfo boxPlayInfo) {
        core.getPlayInfo().setPreAdPlay(true);
        PlayHelper.handlePreAd2(boxPlayInfo, core);
    }

    /**
     * 准备一些文件所需要信息
     */
    private void prepareInfo() {
        // 设置当前app版本号
        playInfo.setAppVersionCode(GlobalConfig.getAppVerName());

        // 设置当前url对应的文件名
        if (!TextUtils.isEmpty(playInfo.getUrl())) {
            playInfo.setFileName(PlayHelper.getFileName(playInfo.getUrl()));
        }

    }

}
