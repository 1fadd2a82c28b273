/*
 * Command that starts accurate recording on the current `PlayerManager`. A URL given at
 * construction wins; otherwise `options` is used if set. Without a core or a player manager it
 * does nothing.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class AccurateRecordStartCommand extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String url = null;
    private AccurateRecorderOptions options = null;

    public AccurateRecordStartCommand(ControlCore controlCore, String url) {
        super(controlCore);
        this.url = url;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        PlayerManager playerManager = core.getPlayerManager();
        if (playerManager != null) {
            // When both `url` and `options` are null, no recording is started.
            if (url != null) {
                playerManager.startAccurateRecording(url);
            } else if (options != null) {
                playerManager.startAccurateRecordingWithOptions(options);
            }
        }
    }
}
