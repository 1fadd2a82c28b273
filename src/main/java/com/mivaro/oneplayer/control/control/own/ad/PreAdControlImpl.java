/*
 * Runs the pre-roll ad on the core's primary controller inside the core's container, coordinating
 * an AdBrideImpl bridge with an AdPlayerController. A carrierSwitched flag is cleared when an ad
 * starts and set by setAdIndex. When the ad stops, that flag decides between tearing down the
 * player and view and running the normal finishAd. Resume and stop both consult the core's
 * FlowManage, so a paused, stopped or destroyed flow keeps the ad from continuing or finishing.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 功能简述 : 前贴AdControl基本实现类。协调AdBridge和AdPlayerController工作
 */

public class PreAdControlImpl extends AbsAdControlImpl<IAdBridge> implements IPreAdControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only while the last index given to setAdIndex equals the SWITCH_CARRIER value. It
     * chooses the stop path in onStop2.
     */
    private boolean carrierSwitched = false;

    public PreAdControlImpl(ControlCore core, IOutInfoProvider outInfoProvider) {
        super(core, outInfoProvider);
    }

    @Override
    public IAdBridge createAdBridge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27373, new Class[0], IAdBridge.class);
        if (result.isSupported)
            return (IAdBridge) result.result;
        return new AdBrideImpl();
    }

    @Override
    public void startAd(AdParam param, IAdControl.AdListener listener) {
        if (PatchProxy.proxy(new Object[]{param, listener}, this, changeQuickRedirect, false, 27374, new Class[]{AdParam.class, IAdControl.AdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the base start so that a switch recorded for an earlier ad does not
        // change how this one stops.
        carrierSwitched = false;
        super.startAd(param, listener);
    }

    @Override
    public List<IAdCallBack> getCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27375, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        return null == controlCore ? null : controlCore.getPreAdCallbacks();
    }

    /**
     * 释放控制器资源
     */
    @Override
    public void releaseController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == controlCore) {
            return;
        }
        // The pre-roll occupies the primary controller. Its view is removed from the container,
        // then the controller is stopped and cleared, so a second call does nothing.
        AbsBasePlayerController playerController = controlCore.getPrimaryController();
        if (null != playerController) {
            if (null != controlCore.getContainer()) {
                controlCore.getContainer().removeView(playerController.getPlayerView());
            }
            playerController.stop();
            controlCore.setPrimaryController((AbsBasePlayerController) null);
        }
    }

    @Override
    public IOutPlayerController createPlayerController(AdPlayerController.OutCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27377, new Class[]{AdPlayerController.OutCallback.class}, IOutPlayerController.class);
        if (result.isSupported)
            return (IOutPlayerController) result.result;
        // Null is returned when the core or its container is missing, leaving no player for the
        // ad.
        if (null != controlCore && null != controlCore.getContainer()) {
            return new AdPlayerController("\u524d\u8d34\u5e7f\u544a", controlCore.getContainer(), controlCore, listener);
        }
        return null;
    }

    @Override
    public boolean resumeAd2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27378, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean resume = false;
        if (null != adBridge) {
            LogUtils.error("control continueAd");
            // The result reported is that of continueAd. If the flow is paused at that moment, the
            // ad is paused again right away, so it does not play over a paused session.
            resume = adBridge.continueAd();
            FlowManage flowManage = controlCore.getFlowManage();
            if (flowManage.isPaused()) {
                adBridge.pauseAd();
            }
        }
        return resume;
    }

    @Override
    public void setAdIndex(int adIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(adIndex)}, this, changeQuickRedirect, false, 27379, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any later index that is not SWITCH_CARRIER sets the flag back to false before the base
        // class records the index.
        carrierSwitched = (adIndex == AdErrorEnum.SWITCH_CARRIER.val());
        super.setAdIndex(adIndex);
    }

    @Override
    public void updateAdState(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 27380, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != adBridge) {
            adBridge.updateAdState(state);
        }
    }

    @Override
    public void onStop2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("AbsAdControlImpl onStop() " + getAdType());
        if (null == controlCore) {
            return;
        }
        // Callbacks get the pre-roll's SSA info before any teardown. A null list skips
        // notification.
        if (null != getCallbacks()) {
            for (IAdCallBack callback : getCallbacks()) {
                callback.onStop(getSsaInfo());
            }
        }

        FlowManage flow = controlCore.getFlowManage();
        // Teardown happens only while the flow is still running. When it is paused, stopped or
        // destroyed, the ad is left as it is.
        if (!flow.isPaused() && !flow.isStopped() && !flow.isDestroyed()) {
            // After a carrier switch, the player and view are removed directly instead of through
            // finishAd.
            if (carrierSwitched) {
                releaseController();
                detachAdView();
            } else {
                finishAd();
            }
        }
    }


    @Override
    public AdSsaInfo getSsaInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27382, new Class[0], AdSsaInfo.class);
        if (result.isSupported) {
            return (AdSsaInfo) result.result;
        }
        AdSsaInfo ssaInfo = super.getSsaInfo();
        // When the app enables pre-rolls, appTellNoAd is forced to false on the base info. A null
        // info is returned unchanged.
        if (null != ssaInfo && null != controlCore.getAppInfoProvider() && controlCore.getAppInfoProvider().preAdEnable()) {
            ssaInfo.setAppTellNoAd(false);
        }
        return ssaInfo;
    }

    @Override
    public int getAdType() {
        // Type code 1 identifies the pre-roll among the ad controls.
        return 1;
    }

    /**
     * Lets a pre-roll that waits for the player (after a resume) go on.
     */
    @Override
    public void play() {
        // Unlike resumeAd2, the continueAd result is dropped and the flow's paused state is not
        // checked.
        if (adBridge != null) {
            adBridge.continueAd();
        }
    }

    /**
     * The pre-roll plays on the primary controller, so its scaling mode is set there.
     */
    @Override
    public void setVideoScalingMode(int scalingMode) {
        if (controlCore != null && controlCore.getPrimaryController() != null) {
            controlCore.getPrimaryController().setBitstream(scalingMode);
        }
    }
}
