/*
 * Implements the player-side hooks a carrier session calls: stop, resume, format-type change and
 * two configuration queries. `stop()` notifies the control callbacks and runs
 * `CarrierPauseCommond`. `resume()` and `changeFt()` both end in `resumePlayback`. That method
 * runs `CarrierResumeCommand` when `isCarrierPlayAllowed()` holds and the flow is neither paused
 * nor switching format type; otherwise it calls the `MainVideoFlow` supplied at construction. All
 * state is read from the shared `ControlCore`; this class keeps only the two references.
 */
package com.mivaro.oneplayer.control.control.own.carrier;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.carrier.ICarrierOutPlayerControl;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.command.CarrierPauseCommond;
import com.mivaro.oneplayer.control.control.own.command.CarrierResumeCommand;
import com.mivaro.oneplayer.control.control.own.command.Invoke;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 运营商弹窗与广告之间的交互类
 */
public class CarrierOutPlayerControl implements ICarrierOutPlayerControl {

    /**
     * Robust redirect hook checked at the top of each method through `PatchProxy.proxy`; when a
     * patch handles the call, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ControlCore controlCore;
    /**
     * Fallback used by `resumePlayback` when the carrier resume command is not applicable; may be
     * null, in which case that path does nothing.
     */
    private MainVideoFlow mainVideoFlow;

    public CarrierOutPlayerControl(ControlCore controlCore, MainVideoFlow mainVideoFlow) {
        this.controlCore = controlCore;
        this.mainVideoFlow = mainVideoFlow;
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27390, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks are told to stop before the pause command runs.
        if (controlCore.getPlayerControlCallbacks() != null) {
            for (IPlayerControlCallBack playerControlCallBack : controlCore.getPlayerControlCallbacks()) {
                playerControlCallBack.stop();
            }
        }
        LogUtils.error("CarrierOutPlayerControl stop()");
        Invoke invoke = new Invoke();
        invoke.setCommand(new CarrierPauseCommond(controlCore));
        invoke.executeCommand();
        onCarrierStop();
    }

    /**
     * Called after a carrier stop has paused the player; the play commands record their stop
     * reason here.
     */
    public void onCarrierStop() {
    }

    @Override
    public void changeFt(int newFt) {
        if (PatchProxy.proxy(new Object[]{new Integer(newFt)}, this, changeQuickRedirect, false, 27391, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The format type is stored before resuming, so both the resume command and the
        // `MainVideoFlow` path pick up the new value through `getPlayInfo()`.
        controlCore.getPlayInfo().setFormatType(newFt);
        notifyFtChanged(newFt);
        resumePlayback(controlCore.getPlayInfo().getLastPosition());
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27392, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (controlCore == null) {
            return;
        }
        FlowManage flowManage = controlCore.getFlowManage();
        // A flow that stopped normally is not resumed; an abnormal stop, or no flow manager at
        // all, still reaches `resumePlayback`.
        if (flowManage != null && flowManage.isStopped()
                && !flowManage.isStoppedAbnormally()) {
            return;
        }
        if (controlCore.getPlayInfo() != null) {
            resumePlayback(controlCore.getPlayInfo().getLastPosition());
        }
    }

    @Override
    public boolean isCarrierEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27393, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no player config, carrier handling counts as enabled.
        if (controlCore.getPlayerConfig() != null) {
            return controlCore.getPlayerConfig().isCarrierOpen();
        }
        return true;
    }

    @Override
    public boolean isCarrierCheckDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27394, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no app info provider, the carrier check stays active (false).
        if (controlCore.getAppInfoProvider() != null) {
            return controlCore.getAppInfoProvider().disableCarrierCheck();
        }
        return false;
    }

    private boolean isCarrierPlayAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27395, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the flow is locked and `isAdShowingForType(1)` holds, the answer comes from
        // `isPreAdPending()`; otherwise it is `isAdShowingForType(0)`.
        if (controlCore.getFlowManage() != null && controlCore.getFlowManage().isLocked() && controlCore.isAdShowingForType(1)) {
            return controlCore.getFlowManage().isPreAdPending();
        }
        return controlCore.isAdShowingForType(0);
    }

    /**
     * `systime` is used only on the `MainVideoFlow` path; callers pass the play info's last
     * position.
     */
    private void resumePlayback(long systime) {
        if (PatchProxy.proxy(new Object[]{new Long(systime)}, this, changeQuickRedirect, false, 27396, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A paused flow is neither resumed nor restarted, so a pause during the carrier dialog is
        // kept.
        if (controlCore != null && controlCore.getFlowManage() != null && controlCore.getFlowManage().isPaused()) {
            return;
        }

        // The command path also needs that no format-type switch is in progress; failing any
        // condition sends control to `mainVideoFlow`.
        if (controlCore != null && isCarrierPlayAllowed()
                && !(controlCore.getFlowManage() != null && controlCore.getFlowManage().isPaused())
                && !controlCore.getFlowManage().isSwitchingFt()) {
            Invoke invoke = new Invoke();
            invoke.setCommand(new CarrierResumeCommand(controlCore));
            invoke.executeCommand();
        } else {
            if (mainVideoFlow != null) {
                mainVideoFlow.onMainVideoResume(systime);
            }
        }
    }

    private void notifyFtChanged(int newFt) {
        if (PatchProxy.proxy(new Object[]{new Integer(newFt)}, this, changeQuickRedirect, false, 27397, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        List<IPlayerCallBack> playerCallbacks = controlCore.getPlayerCallbacks();
        if (playerCallbacks != null) {
            for (IPlayerCallBack callBack : playerCallbacks) {
                callBack.onFtChanged(newFt);
            }
        }
    }

    /**
     * Callback for restarting the main video when the carrier resume command does not apply;
     * `systime` carries the position to resume from.
     */
    public interface MainVideoFlow {
        void onMainVideoResume(long systime);
    }
}
