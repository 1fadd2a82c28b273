/*
 * Stops ads of one kind, or all four kinds, for the core's player. execute2 maps adType to the
 * matching ad controls. destroyAd acts only on a control whose ad is playing: it marks the
 * control's ssa info with not-complete reason 2 and passes destroyType to seekAd.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

/**
 * 销毁广告命令
 *
 */
public class DestroyAdCommand extends Command {

    // 0：销毁所有广告，1：前贴广告，2：中插广告，3：暂停广告，4：后贴广告
    private int adType;
    /**
     * Passed unchanged to seekAd on each ad control that is playing.
     */
    private int destroyType;

    public DestroyAdCommand(ControlCore core, int adType, int destroyType) {
        super(core);
        this.adType = adType;
        this.destroyType = destroyType;
    }

    @Override
    public void execute2() {

        if (core == null) {
            return;
        }

        switch (adType) {
            // Type 0 covers pre, end, mid and pause ads in that order, and each is checked on its
            // own, so several can be stopped in one call.
            case 0:
                destroyAd(core.getPreAdControl());
                destroyAd(core.getEndAdControl());
                destroyAd(core.getMidAdControl());
                destroyAd(core.getPauseAdControl());
                break;
            case 1:
                destroyAd(core.getPreAdControl());
                break;
            case 2:
                destroyAd(core.getMidAdControl());
                break;
            case 3:
                destroyAd(core.getPauseAdControl());
                break;
            case 4:
                destroyAd(core.getEndAdControl());
                break;
            // Any other adType does nothing.
            default:
                break;

        }
    }

    /**
     * 仅在广告正在播放时销毁
     */
    private void destroyAd(IAdControl adControl) {

        if (adControl == null) {
            return;
        }

        if (adControl.isAdPlaying()) {
            if (adControl.getSsaInfo() != null) {
                adControl.getSsaInfo().setAdNotPlayCompleteReason(2);
            }
            adControl.seekAd(destroyType);
        }
    }
}
