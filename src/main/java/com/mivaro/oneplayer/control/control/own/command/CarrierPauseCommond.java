/*
 * Stops the flow and removes the pending stream request keyed by the ad play time. What follows
 * depends on the ad state: with ad type 3 showing it returns at once. With ad type 0 showing it
 * only pauses unfinished ads. Otherwise it saves the main-video position, tags every ad control
 * with SWITCH_CARRIER, unmutes their controllers and stops the player.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * 运营商停止播放命令：暂停广告并停止正片播放
 */
public class CarrierPauseCommond extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CarrierPauseCommond(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        // The same SWITCH_CARRIER index is set on every ad control below, so each can tell the
        // interruption came from the carrier.
        int adIndex = AdErrorEnum.SWITCH_CARRIER.val();

        // The flow is stopped before any early return, so every later branch leaves it stopped.
        core.getFlowManage().stop(4);
        if (core.getPlayInfo() != null) {
            StreamSdkManager.getInstance().removePendingRequest(core.getPlayInfo().getAdPlayTime());
        }
        // With ad type 3 showing, ads and player are left as they are.
        if (core.isAdShowingForType(3)) {
            return;
        }
        // With ad type 0 showing, only unfinished ads are paused; the player is not stopped and no
        // stop position is saved.
        if (core.isAdShowingForType(0)) {
            pauseUnfinishedAds();
            return;
        }

        //记录主片的播放进度，在再次播放时从此地方继续播放
        if (core.getPlayerManager() != null && core.getPlayerManager().getBufferPercentage() != Constant.PlayState.STATE_COMPLETED) {
            int position = core.getPlayerManager().getCurrentPosition();
            core.setStopPosition(position);
        }

        // Pre-roll, end and mid ads each get the same treatment: a not-completed reason if
        // playing, the carrier ad index, and unmuting of their own controller (primary, secondary
        // and tertiary in that order).
        if (core.getPreAdControl() != null) {
            pauseAd(core.getPreAdControl());
            core.getPreAdControl().setAdIndex(adIndex);
            AbsBasePlayerController controller = core.getPrimaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }
        if (core.getEndAdControl() != null) {
            pauseAd(core.getEndAdControl());
            core.getEndAdControl().setAdIndex(adIndex);
            AbsBasePlayerController controller = core.getSecondaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }
        if (core.getMidAdControl() != null) {
            pauseAd(core.getMidAdControl());
            core.getMidAdControl().setAdIndex(adIndex);
            AbsBasePlayerController controller = core.getTertiaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }
        // The pause ad is tagged like the others but has no controller to unmute.
        if (core.getPauseAdControl() != null) {
            pauseAd(core.getPauseAdControl());
            core.getPauseAdControl().setAdIndex(adIndex);
        }
        // The player is stopped last, after its position has been read.
        if (core.getPlayerManager() != null) {
            core.getPlayerManager().stopPlayer(false, false);
        }
    }

    /**
     * 暂停尚未结束的广告
     */
    private void pauseUnfinishedAds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core.getPreAdControl() != null && !core.getPreAdControl().isAdFinished()) {
            core.getPreAdControl().pauseAd();
        }
        if (core.getEndAdControl() != null && !core.getEndAdControl().isAdFinished()) {
            core.getEndAdControl().pauseAd();
        }
        if (core.getMidAdControl() != null && !core.getMidAdControl().isAdFinished()) {
            core.getMidAdControl().pauseAd();
        }
    }

    /**
     * Does not pause anything: it only records not-completed reason 2 on the ad's SSA info, and
     * only when that ad is playing.
     */
    private void pauseAd(IAdControl adControl) {
        if (PatchProxy.proxy(new Object[]{adControl}, this, changeQuickRedirect, false, 27402, new Class[]{IAdControl.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adControl != null && adControl.isAdPlaying() && adControl.getSsaInfo() != null) {
            adControl.getSsaInfo().setAdNotPlayCompleteReason(2);
        }
    }
}
