/*
 * Stops playback and winds down ad state for one stop request. The constructor turns the mode into
 * the carrierSwitch flag, and execute2 uses both. execute2 first records the stop with the flow
 * manager. On a carrier switch it saves the current position, then marks each present ad control,
 * unmutes the controllers the ads used, and stops or suspends the player. Last, it drops the
 * pending stream request tied to the ad play time.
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
 * 停止播放
 *
 */
public class StopCommand extends Command {

    /**
     * Robust patch hook: when a loaded patch reports isSupported, each method here returns at once
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // the core this command was made with, under the name this command reads it by
    private final ControlCore holder = core;

    /**
     * Passed unchanged to setAdIndex on every ad control that is present.
     */
    private int mode;
    /**
     * True only when mode equals SWITCH_CARRIER's value; it picks stop code 4 over 3 and
     * stopPlayer over suspend.
     */
    private boolean carrierSwitch;

    /**
     * The parameter shadows the holder field; that field is filled from core by its initializer,
     * which runs after super(holder) returns.
     */
    public StopCommand(ControlCore holder, int mode) {
        super(holder);
        this.mode = mode;
        carrierSwitch = (mode == AdErrorEnum.SWITCH_CARRIER.val());
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27482, new Class[0], Void.TYPE).isSupported || holder == null) {
            return;
        }
        // For example, the SWITCH_CARRIER mode sends stop(4), and any other mode sends stop(3);
        // getFlowManage is not null-checked.
        holder.getFlowManage().stop(carrierSwitch ? 4 : 3);
        if (carrierSwitch && holder.getPlayerManager() != null
                && holder.getPlayerManager().getBufferPercentage() != Constant.PlayState.STATE_COMPLETED) {
            // The position is read here, before the player is stopped further down, so it still
            // reflects where playback was.
            int cp = holder.getPlayerManager().getCurrentPosition();
            holder.setStopPosition(cp);
        }

        // The pre, end and mid ad controls get the same treatment, each unmuting its own
        // controller: primary, secondary and tertiary in that order.
        if (holder.getPreAdControl() != null) {
            stopAd(holder.getPreAdControl());
            holder.getPreAdControl().setAdIndex(mode);

            AbsBasePlayerController controller = holder.getPrimaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }

        if (holder.getEndAdControl() != null) {
            stopAd(holder.getEndAdControl());
            holder.getEndAdControl().setAdIndex(mode);

            AbsBasePlayerController controller = holder.getSecondaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }

        if (holder.getMidAdControl() != null) {
            stopAd(holder.getMidAdControl());
            holder.getMidAdControl().setAdIndex(mode);

            AbsBasePlayerController controller = holder.getTertiaryController();
            if (controller != null) {
                controller.setMute(false);
            }
        }

        // The pause ad has no controller, so nothing is unmuted for it.
        if (holder.getPauseAdControl() != null) {
            stopAd(holder.getPauseAdControl());
            holder.getPauseAdControl().setAdIndex(mode);
        }

        if (holder.getPlayerManager() != null) {
            // A carrier switch calls stopPlayer(false, false); every other mode only suspends the
            // player.
            if (carrierSwitch) {
                holder.getPlayerManager().stopPlayer(false, false);
            } else {
                holder.getPlayerManager().suspend();
            }
        }

        if (holder.getPlayInfo() != null) {
            // The pending request is looked up by the ad play time of the current PlayInfo.
            StreamSdkManager.getInstance().removePendingRequest(holder.getPlayInfo().getAdPlayTime());
        }
    }

    /**
     * Sets reason 2 on the SSA info only while this ad is still playing; a null control, an idle
     * ad or missing SSA info leaves everything unchanged.
     */
    private void stopAd(IAdControl adControl) {
        if (PatchProxy.proxy(new Object[]{adControl}, this, changeQuickRedirect, false, 27483, new Class[]{IAdControl.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adControl != null && adControl.isAdPlaying()) {
            if (adControl.getSsaInfo() != null) {
                adControl.getSsaInfo().setAdNotPlayCompleteReason(2);
            }
        }
    }
}
