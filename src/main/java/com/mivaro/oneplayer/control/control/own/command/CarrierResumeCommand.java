/*
 * Resumes after a carrier dialog along one of three paths, checked in order. If the play info has
 * a channel name and the player is not prepared, the player is started. Otherwise, if the flow is
 * in pre-start and the main video is not playing, a fresh play command runs. Otherwise the first
 * playing ad is resumed or skipped, or the player is resumed in main-video mode when no ad is
 * playing. A pre flow that stopped normally ends the command before any of this.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;

/**
 * 运营商恢复播放命令：恢复正片、重新进入播放流程或恢复广告的播放
 */
public class CarrierResumeCommand extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CarrierResumeCommand(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        // 获取播放流程管理
        FlowManage flowManage = core.getFlowManage();
        if (flowManage == null) {
            return;
        }
        // A normal stop of the pre flow is final; only an abnormal stop is resumed.
        if (flowManage.isPreFlowStop() && !flowManage.isPreFlowStoppedAbnormally()) {
            return;
        }
        if (core.getPlayInfo() != null && !TextUtils.isEmpty(core.getPlayInfo().getChannelName()) &&
                core.getPlayerManager() != null && !core.getPlayerManager().isPrepared()) {
            core.getPlayerManager().start();
        } else if (flowManage.isPreFlowPreStart() && !flowManage.isPlayingMainVideo()) { // 进入主流程
            Invoke invoke = new Invoke();
            // Vid and section id are null when there is no play info; `ConfigUtil.isUseNewPlay`
            // then decides between `PlayCommand` and `OldPlayCommand` with those values.
            String cid = core.getPlayInfo() == null ? null : core.getPlayInfo().getVid();
            String albumCid = core.getPlayInfo() == null ? null : core.getPlayInfo().getSectionId();

            if (ConfigUtil.isUseNewPlay(core.getContext(), core.getPlayerConfig(), cid, albumCid)) {
                invoke.setCommand(new PlayCommand(core));
            } else {
                invoke.setCommand(new OldPlayCommand(core));
            }
            invoke.executeCommand();
        } else { // 广告播放中
            // Ads are checked in the order pre, end, mid, and only the first playing one is
            // handled. If the provider allows that ad type, the flow goes back to the pre flow and
            // the ad resumes. Otherwise the main video plays and the ad gets the SKIP_AD index.
            if (core.getPreAdControl() != null && core.getPreAdControl().isAdPlaying()) {
                if (core.getAppInfoProvider() != null && core.getAppInfoProvider().preAdEnable()) {
                    flowManage.goPreFlow();
                    core.getPreAdControl().resumeAd();
                } else {
                    flowManage.playMainVideo();
                    core.getPreAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
                }
            } else if (core.getEndAdControl() != null && core.getEndAdControl().isAdPlaying()) {
                // `endAdEnable()` exists only on `AbsAppInfoProvider`; with any other provider the
                // end ad is skipped.
                if (core.getAppInfoProvider() != null && core.getAppInfoProvider() instanceof AbsAppInfoProvider && ((AbsAppInfoProvider) core.getAppInfoProvider()).endAdEnable()) {
                    flowManage.goPreFlow();
                    core.getEndAdControl().resumeAd();
                } else {
                    flowManage.playMainVideo();
                    core.getEndAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
                }
            } else if (core.getMidAdControl() != null && core.getMidAdControl().isAdPlaying()) {
                if (core.getAppInfoProvider() != null && core.getAppInfoProvider().midAdEnable()) {
                    flowManage.goPreFlow();
                    core.getMidAdControl().resumeAd();
                } else {
                    flowManage.playMainVideo();
                    core.getMidAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
                }
            } else if (core.getPlayerManager() != null) {
                flowManage.playMainVideo();
                core.getPlayerManager().resume();
            }
        }
    }
}
