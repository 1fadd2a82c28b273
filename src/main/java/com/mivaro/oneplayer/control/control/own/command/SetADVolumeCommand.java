/*
 * Applies one volume to the flow and to whichever of the primary, secondary and tertiary
 * controllers exist, and stores the value in play info.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;

public class SetADVolumeCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final float volume;


    public SetADVolumeCommand(ControlCore core, float volume) {
        super(core);
        this.volume = volume;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        // The flow gets the volume without a null check; each controller is skipped when absent.
        core.getFlowManage().setVolume(volume);
        if (core.getPrimaryController() != null) {
            core.getPrimaryController().setVolume(volume);
        }
        if (core.getSecondaryController() != null) {
            core.getSecondaryController().setVolume(volume);
        }
        if (core.getTertiaryController() != null) {
            core.getTertiaryController().setVolume(volume);
        }
        if (core.getPlayInfo() != null) {
            core.getPlayInfo().setPlaybackSpeed(volume);
        }
    }
}
