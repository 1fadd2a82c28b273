/*
 * Command that stops accurate recording on the current `PlayerManager`, passing the `forceStop`
 * flag given at construction. Without a core or a player manager it does nothing.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class AccurateRecordStopCommand extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed unchanged to `stopAccurateRecording`.
     */
    private boolean forceStop;

    public AccurateRecordStopCommand(ControlCore controlCore, boolean forceStop) {
        super(controlCore);
        this.forceStop = forceStop;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        PlayerManager playerManager = core.getPlayerManager();
        if (playerManager != null) {
            playerManager.stopAccurateRecording(forceStop);
        }
    }
}
