/*
 * Resumes whatever the current flow stage has paused, taking the first case that matches, in
 * order. An abnormally stopped pre-flow is handed to CarrierResumeCommand. A stopped pre-flow does
 * nothing. A channel whose player is not prepared just starts the player. A pre-start flow with no
 * main video and no pending pre-ad runs a new PlayCommand or OldPlayCommand. A playing pre-, end-
 * or mid-roll ad in its matching stage is resumed or skipped. Otherwise the main video resumes.
 * When no early return fires, the prebuffering flag is then cleared and the player config applied
 * again.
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

public class ResumeCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResumeCommand(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        FlowManage flowManage = core.getFlowManage();
        // Checked before isPreFlowStop. An abnormal stop is resumed through its own Invoke and
        // returns before the trailing prebuffering and config steps.
        if (flowManage != null && flowManage.isPreFlowStoppedAbnormally()) {
            Invoke run = new Invoke();
            run.addCommand(new CarrierResumeCommand(core));
            run.execute();
            return;
        }

        // A missing flow manager also ends the command here.
        if (flowManage == null || flowManage.isPreFlowStop()) {
            return;
        }

        // Non-empty channel name with an unprepared player: only start is called, and the method
        // returns before the trailing steps.
        if (core.getPlayInfo() != null && !TextUtils.isEmpty(core.getPlayInfo().getChannelName())
                && core.getPlayerManager() != null
                && !core.getPlayerManager().isPrepared()) {
            core.getPlayerManager().start();
            return;
        }

        if (flowManage.isPreFlowPreStart() && !flowManage.isPlayingMainVideo() && !flowManage.isPreAdPending()) {

            Invoke run = new Invoke();
            String vid = core.getPlayInfo() == null ? null : core.getPlayInfo().getVid();
            String sectionId = core.getPlayInfo() == null ? null : core.getPlayInfo().getSectionId();
            // ConfigUtil chooses between PlayCommand and OldPlayCommand from context, player
            // config, vid and section id; vid and section id are null when play info is missing.
            if (ConfigUtil.isUseNewPlay(core.getContext(), core.getPlayerConfig(), vid, sectionId)) {
                run.addCommand(new PlayCommand(core));
            } else {
                run.addCommand(new OldPlayCommand(core));
            }
            run.execute();
        } else if (core.getPreAdControl() != null && core.getPreAdControl().isAdPlaying() && (flowManage.isPreFlowPreAd() || flowManage.isPreAdPending())) {
            if (core.getAppInfoProvider() != null && core.getAppInfoProvider().preAdEnable()) {
                // While prebuffering, the pre-ad is played and the flag is cleared. Otherwise the
                // flow returns to the pre-flow and the ad resumes.
                if (core.getPlayInfo().isPrebuffering()) {
                    core.getPreAdControl().play();
                    core.getPlayInfo().setPrebuffering(false);
                } else {
                    flowManage.goPreFlow();
                    core.getPreAdControl().resumeAd();
                }
            } else {
                // 直接播放正片
                flowManage.playMainVideo();
                // Pre-ads not allowed, or no provider: the flow moves to the main video and the
                // pre-ad index is set to the skip value.
                core.getPreAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
            }
        } else if (core.getEndAdControl() != null
                && core.getEndAdControl().isAdPlaying()
                && flowManage.isPreFlowPlayEndAd()) {
            // End ads resume only when the provider is an AbsAppInfoProvider whose endAdEnable is
            // true; any other provider type skips the end ad.
            if (core.getAppInfoProvider() != null && core.getAppInfoProvider() instanceof AbsAppInfoProvider
                    && ((AbsAppInfoProvider) core.getAppInfoProvider()).endAdEnable()) {
                flowManage.goPreFlow();
                core.getEndAdControl().resumeAd();
            } else {
                // 直接播放正片
                flowManage.playMainVideo();
                core.getEndAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
            }
        } else if (core.getMidAdControl() != null
                && core.getMidAdControl().isAdPlaying()
                && flowManage.isPreFlowPlayMidAd()) {

            // Mid ads follow the same rule as pre-ads: the provider must exist and allow them,
            // otherwise the ad is skipped to the main video.
            if (core.getAppInfoProvider() != null && core.getAppInfoProvider().midAdEnable()) {
                flowManage.goPreFlow();
                core.getMidAdControl().resumeAd();
            } else {
                // 直接播放正片
                flowManage.playMainVideo();
                core.getMidAdControl().setAdIndex(AdErrorEnum.SKIP_AD.val());
            }

        } else if (core.getPlayerManager() != null) {
            // Fallback case, which needs a player manager; with none, nothing is resumed but the
            // trailing steps still run.
            flowManage.playMainVideo();
            //  普通播放器直接恢复播放
            core.getPlayerManager().resume();
        }

        // Reached by every branch that did not return early, including the command-dispatch
        // branch.
        if (core.getPlayInfo() != null) {
            core.getPlayInfo().setPrebuffering(false);
        }

        if (core.getPlayerManager() != null) {
            core.getPlayerManager().applyPlayerConfig();
        }

    }
}
