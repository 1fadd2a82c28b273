/*
 * Asks the player manager to grab a display shot into screenShotPath when run, and returns without
 * action if core or the player manager is null.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class ScreenShotCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String screenShotPath;


    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        PlayerManager playerManager = core.getPlayerManager();
        if (playerManager != null) {
            playerManager.grabDisplayShot(screenShotPath);
        }
    }

    protected ScreenShotCommand() {
        super(null);
    }
}
