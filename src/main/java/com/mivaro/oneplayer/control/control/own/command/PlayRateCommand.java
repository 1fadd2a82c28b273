/*
 * Passes a stored playback rate to the player manager when run, and does nothing if core or its
 * player manager is null.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class PlayRateCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放速率
     */
    private float playRate;


    /**
     * Only stores the rate; nothing reaches the player until execute2 runs.
     */
    public PlayRateCommand(ControlCore core, float playRate) {
        super(core);
        this.playRate = playRate;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        PlayerManager playerManager = core.getPlayerManager();
        if (playerManager != null) {
            playerManager.setPlayRate(playRate);
        }
    }
}
