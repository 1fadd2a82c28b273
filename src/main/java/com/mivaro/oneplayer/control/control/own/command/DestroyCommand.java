/*
 * Tears down a whole playback session. It tells the flow manager, destroys the player, marks and
 * seeks each of the four ad controls with destroyType, and releases the carrier session. It then
 * unregisters the carrier receiver, drops the pending stream request tied to the ad play time, and
 * finally releases the core.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * 销毁所有命令
 *
 */
public class DestroyCommand extends Command {

    private int destroyType;

    public DestroyCommand(ControlCore core, int destroyType) {
        super(core);

        this.destroyType = destroyType;
    }

    @Override
    public void execute2() {

        if (core == null) {
            return;
        }

        core.getFlowManage().destroy();

        // 停止播放
        if (core.getPlayerManager() != null) {
            core.getPlayerManager().destroy();
        }

        // Unlike DestroyAdCommand, seekAd here is called on every non-null ad control whether or
        // not its ad is playing; only the not-complete reason depends on playing.
        if (core.getPreAdControl() != null) {
            destroyAd(core.getPreAdControl());
            core.getPreAdControl().seekAd(destroyType);
        }

        if (core.getEndAdControl() != null) {
            destroyAd(core.getEndAdControl());
            core.getEndAdControl().seekAd(destroyType);
        }

        if (core.getMidAdControl() != null) {
            destroyAd(core.getMidAdControl());
            core.getMidAdControl().seekAd(destroyType);
        }

        if (core.getPauseAdControl() != null) {
            destroyAd(core.getPauseAdControl());
            core.getPauseAdControl().seekAd(destroyType);
        }

        // 停止p2p相关操作
        if (core.getCarrierManager() != null) {
            core.getCarrierManager().releaseSession(core.getContext());
        }

        // 注销接受外层广播事件处理类
        core.unregisterCarrierReceiver();

        // 停止PP相关操作
        if (core.getPlayInfo() != null) {
            // The pending stream request is identified by the play info's ad play time.
            StreamSdkManager.getInstance().removePendingRequest(core.getPlayInfo().getAdPlayTime());
        }

        // core.release runs last, after every step above has used the core's managers and play
        // info.
        core.release();
    }

    /**
     * 如果广告正在播放，标记广告状态
     */
    private void destroyAd(IAdControl adControl) {

        if (adControl == null) {
            return;
        }

        if (adControl.isAdPlaying() && adControl.getSsaInfo() != null) {
            adControl.getSsaInfo().setAdNotPlayCompleteReason(2);
        }
    }
}
