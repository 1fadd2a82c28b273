/*
 * Holds a scale rate and hands it to the player manager's setPlayerSpeed when run, skipping the
 * call if core or the player manager is null.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class SetVideoScaleRateCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放缩放比例
     */
    private float scaleRate;


    /**
     * The constructor dereferences core to reach the flow manager, so a non-null core is required
     * when the command is built.
     */
    public SetVideoScaleRateCommand(ControlCore core, float scaleRate) {
        super(core);
        this.scaleRate = scaleRate;
        core.getFlowManage().setBrightness(scaleRate);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (core == null) {
            return;
        }
        PlayerManager playerManager = core.getPlayerManager();
        if (playerManager != null) {
            playerManager.setPlayerSpeed(scaleRate);
        }

    }

}
