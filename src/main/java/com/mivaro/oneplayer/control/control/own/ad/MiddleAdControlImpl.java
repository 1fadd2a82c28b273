/*
 * Drives a mid-roll ad over the playing content. It builds an IMidAdBridge, and it places an
 * AdPlayerController and the ad view in a mid-ad parent view that is read once from the app info
 * provider at construction. While an ad is started, a background Timer reports the main player's
 * position to the bridge once a second. startAd stops any earlier timer before scheduling a new
 * one, so at most one runs per instance. stopProgressTimer, which reset also calls, cancels it.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IMidAdBridge;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.MidAdBridgeImpl;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MiddleAdControlImpl extends AbsAdControlImpl implements IMidAdControl {
    /**
     * Static hook read by the PatchProxy.proxy guards in this class; the anonymous TimerTask in
     * startAd declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //timer
    private TimerTask progressTask;
    /**
     * Null whenever no timer is scheduled. stopProgressTimer clears it after cancelling, and
     * startAd always builds a fresh Timer, because a cancelled Timer refuses new tasks.
     */
    private volatile Timer progressTimer;
    //中贴广告视图父容器
    private ViewGroup midAdParent = null;

    @Override
    public IAdBridge createAdBridge() {
        // Returning an IMidAdBridge here is what the IMidAdBridge casts of adBridge throughout
        // this class expect.
        return createAdBridge2();
    }

    public MiddleAdControlImpl(ControlCore core, IExOutInfoProvider outInfoProvider) {
        super(core, outInfoProvider);
        // The parent is taken only from an AbsAppInfoProvider that already has a non-null mid-ad
        // parent. Otherwise it stays null for the life of this object, and every view operation
        // below becomes a no-op.
        if (controlCore != null && controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider() instanceof AbsAppInfoProvider
                && ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).getMidAdParent() != null)
            midAdParent = ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).getMidAdParent();
    }

    public IMidAdBridge createAdBridge2() {
        // If a Robust patch is installed for this method, proxy reports isSupported and the
        // patch's result replaces the body below. Most methods in these classes open with the same
        // guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27357, new Class[0], IMidAdBridge.class);
        if (result.isSupported)
            return (IMidAdBridge) result.result;
        return new MidAdBridgeImpl();
    }

    @Override
    public List<IAdCallBack> getCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27358, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        // With no core there is no callback list, and callers get null rather than an empty list.
        return null == controlCore ? null : controlCore.getMidAdCallbacks();
    }
    @Override
    public void releaseController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == controlCore) {
            return;
        }
        // The mid-roll plays on the core's tertiary controller, not the primary one that carries
        // the content.
        AbsBasePlayerController playerController = controlCore.getTertiaryController();
        if (null != playerController) {
            if (null != midAdParent) {
                // The player view is taken out of the mid-ad parent before the player is stopped.
                // Clearing the tertiary controller afterwards makes a second release a no-op.
                midAdParent.removeView(playerController.getPlayerView());
            }
            playerController.stop();
            controlCore.setTertiaryController((AbsBasePlayerController) null);
        }
    }
    @Override
    public IOutPlayerController createPlayerController(AdPlayerController.OutCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27360, new Class[]{AdPlayerController.OutCallback.class}, IOutPlayerController.class);
        if (result.isSupported)
            return (IOutPlayerController) result.result;
        // Without both the core and the mid-ad parent no ad player can be placed, so null is
        // returned.
        if (null != controlCore && null != midAdParent) {
            return new AdPlayerController("\u4e2d\u63d2\u5e7f\u544a", midAdParent, controlCore, listener);
        }
        return null;
    }

    @Override
    public void setAdVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before any bridge exists, the visibility request is dropped rather than remembered.
        if (null != adBridge) {
            ((IMidAdBridge) adBridge).setAdVisible(visible);
        }
    }

    /**
     * 取消进度定时器
     */
    @Override
    public void stopProgressTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != progressTask) {
            // The task and the Timer are both cancelled, and purge drops cancelled tasks from the
            // Timer's queue. Each step is skipped when its field is null, so repeated calls are
            // harmless.
            progressTask.cancel();
        }
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    @Override
    public void startAd(AdParam param, IAdControl.AdListener listener) {
        if (PatchProxy.proxy(new Object[]{param, listener}, this, changeQuickRedirect, false, 27363, new Class[]{AdParam.class, IAdControl.AdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startAd(param, listener);
        // Called after the base start so that an ad started again never leaves an older timer
        // still firing alongside the new one.
        stopProgressTimer();
        progressTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Progress is reported only while the provider says it is playing. The cast to
                // IExOutInfoProvider is guarded by the instanceof check.
                if (null != outInfoProvider && outInfoProvider.isPlaying()
                        && null != adBridge && outInfoProvider instanceof IExOutInfoProvider) {
                    ((IMidAdBridge) adBridge).onPlayProgress(((IExOutInfoProvider) outInfoProvider).getCurrentPosition() / 1000);
                }
            }
        };
        progressTimer = new Timer();
        // With delay 0 and period 1000, the first report fires at once on the Timer's own thread
        // and then every second.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    @Override
    public void finishAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finishAd();
    }

    @Override
    public void attachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != midAdParent) {
            // The view is added only if it has no parent yet. Android refuses to add a child that
            // is still attached elsewhere. Index 0 draws it beneath the parent's existing
            // children.
            if (null != adBridge && ((IMidAdBridge) adBridge).getAdView().getParent() == null) {
                midAdParent.addView(((IMidAdBridge) adBridge).getAdView(), 0);
            }
        }
    }

    @Override
    public void detachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != midAdParent) {
            midAdParent.removeView(null == adBridge ? null : ((IMidAdBridge) adBridge).getAdView());
        }
    }

    @Override
    public int getAdType() {
        // Type code 2 marks this control; the pre-roll and pause controls in this package return 1
        // and 3.
        return 2;
    }

    /**
     * The main player was reset: its progress no longer drives the mid-roll.
     */
    @Override
    public void reset() {
        // After this, no position reports reach the bridge until the next startAd schedules a new
        // timer.
        stopProgressTimer();
    }

    /**
     * A seek by the user is told to the bridge, which then skips the mid-roll points passed over.
     */
    @Override
    public void setSeeking(boolean seeking) {
        // The flag is passed through both when a seek begins and when it ends. With no bridge it
        // is dropped.
        if (null != adBridge) {
            ((IMidAdBridge) adBridge).setSeekByUser(seeking);
        }
    }
}
