/*
 * Pauses playback together with any unfinished pre-roll, end or mid ad, and can show a pause ad.
 * execute2 does nothing when core is null or the flow is already paused or only initialized.
 * Otherwise it marks the pause in FlowManage, optionally starts the pause ad, then pauses the
 * player and each ad control.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.PauseAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;

/**
 * 暂停
 */

public class PauseCommand extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chosen by the caller: whether this pause may start a pause ad.
     */
    private boolean showAdOnPause;

    public PauseCommand(ControlCore core, boolean showAdOnPause) {
        super(core);
        this.showAdOnPause = showAdOnPause;
    }

    @Override
    public void execute2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27454, new Class[0], Void.TYPE).isSupported) {
            if (core != null) {
                FlowManage flowManage = core.getFlowManage();
                if (!flowManage.isPaused() && !flowManage.isInitialized()) {
                    flowManage.pause();
                    if (showAdOnPause) {
                        // This runs before the player is paused, because playPauseAd only proceeds
                        // while the player manager is missing or still reports playing.
                        playPauseAd();
                    }
                    core.getPlayerManager().pause();
                    // Each ad control is paused only if it exists and its ad has not finished.
                    if (!(core.getPreAdControl() == null || core.getPreAdControl().isAdFinished())) {
                        core.getPreAdControl().pauseAd();
                    }
                    if (!(core.getEndAdControl() == null || core.getEndAdControl().isAdFinished())) {
                        core.getEndAdControl().pauseAd();
                    }
                    if (core.getMidAdControl() != null && !core.getMidAdControl().isAdFinished()) {
                        core.getMidAdControl().pauseAd();
                    }
                }
            }
        }
    }

    /**
     * Starts only when the provider is missing or allows pause ads, the container and ad param
     * exist, no pre, end, mid or pause ad is playing, and the player is missing or playing. Each
     * start replaces the core's pause ad control with a new one that uses the core's ad param and
     * a default listener.
     */
    private void playPauseAd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27455, new Class[0], Void.TYPE).isSupported) {
            if ((core.getAppInfoProvider() == null || core.getAppInfoProvider().pauseAdEnable()) && core.getContainer() != null && core.getAdParam() != null) {
                if ((core.getPreAdControl() == null || !core.getPreAdControl().isAdPlaying()) && ((core.getEndAdControl() == null || !core.getEndAdControl().isAdPlaying()) && ((core.getMidAdControl() == null || !core.getMidAdControl().isAdPlaying()) && ((core.getPauseAdControl() == null || !core.getPauseAdControl().isAdPlaying()) && (core.getPlayerManager() == null || core.getPlayerManager().isPlaying()))))) {
                    core.setPauseAdControl(new PauseAdControlImpl(core, new IOutInfoProvider() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean isPlaying() {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27456, new Class[0], Boolean.TYPE);
                            if (proxy.isSupported) {
                                return ((Boolean) proxy.result).booleanValue();
                            }
                            if (core.getPlayerManager() != null) {
                                return core.getPlayerManager().isPlaying();
                            }
                            return false;
                        }

                        @Override
                        public boolean isAdEnabled() {
                            return true;
                        }
                    }));
                    core.getPauseAdControl().startAd(core.getAdParam(), new IAdControl.SimpleAdListener());
                }
            }
        }
    }
}
