/*
 * Forwards an ad click result to the first ad control found playing, checked in the order pre,
 * end, mid, pause. Only that one control receives tryPlayAd with the click flag and click type,
 * and nothing happens when none is playing.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

/**
 * 广告点击之后的命令封装
 */
public class OnClickAdResultCommand extends Command {

    private boolean clicked;
    private int clickType;

    public OnClickAdResultCommand(ControlCore core, boolean clicked, int clickType) {
        super(core);
        this.clicked = clicked;
        this.clickType = clickType;
    }

    @Override
    public void execute2() {
        if (core == null) {
            return;
        }
        IAdControl preAdControl = core.getPreAdControl();
        IAdControl endAdControl = core.getEndAdControl();
        IAdControl midAdControl = core.getMidAdControl();
        IAdControl pauseAdControl = core.getPauseAdControl();

        // Because of the else-if chain, if two kinds report playing at once, for example pre and
        // mid, only the pre-roll control gets the click.
        if (preAdControl != null && preAdControl.isAdPlaying()) {
            preAdControl.tryPlayAd(clicked, clickType);
        } else if (endAdControl != null && endAdControl.isAdPlaying()) {
            endAdControl.tryPlayAd(clicked, clickType);
        } else if (midAdControl != null && midAdControl.isAdPlaying()) {
            midAdControl.tryPlayAd(clicked, clickType);
        } else if (pauseAdControl != null && pauseAdControl.isAdPlaying()) {
            pauseAdControl.tryPlayAd(clicked, clickType);
        }
    }
}
