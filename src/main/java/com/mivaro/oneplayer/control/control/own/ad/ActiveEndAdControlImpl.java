/*
 * Post-roll ad control: AdBrideImpl is the bridge, ControlCore's end-ad callbacks receive the
 * events, and an AdPlayerController plays the ad in ControlCore's container. Releasing removes the
 * secondary controller's view, stops it and clears it from ControlCore. The ad type is reported as
 * 4.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;

import java.util.List;

public class ActiveEndAdControlImpl extends AbsAdControlImpl<IAdBridge> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ActiveEndAdControlImpl() {
        // Null goes in for both ControlCore and the info provider. Until controlCore is set,
        // getCallbacks and createPlayerController return null and releaseController does nothing.
        super(null, null);
    }

    @Override
    public IAdBridge createAdBridge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27322, new Class[0], IAdBridge.class);
        if (result.isSupported) {
            return (IAdBridge) result.result;
        }
        return new AdBrideImpl();
    }

    @Override
    public List<IAdCallBack> getCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27323, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return controlCore == null ? null : controlCore.getEndAdCallbacks();
    }

    @Override
    public void releaseController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controlCore == null) {
            return;
        }
        // The player view is removed before stop. Clearing the secondary controller afterwards
        // makes a second release a no-op; a missing container only skips the view removal.
        AbsBasePlayerController controller = controlCore.getSecondaryController();
        if (controller != null) {
            if (controlCore.getContainer() != null) {
                controlCore.getContainer().removeView(controller.getPlayerView());
            }
            controller.stop();
            controlCore.setSecondaryController(null);
        }
    }

    @Override
    public IOutPlayerController createPlayerController(AdPlayerController.OutCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 27325, new Class[]{AdPlayerController.OutCallback.class}, IOutPlayerController.class);
        if (result.isSupported) {
            return (IOutPlayerController) result.result;
        }
        // Returns null without a container, so the bridge's init then receives a null controller.
        if (controlCore == null || controlCore.getContainer() == null) {
            return null;
        }
        return new AdPlayerController("后贴广告", controlCore.getContainer(), controlCore, callback);
    }

    @Override
    public int getAdType() {
        return 4;
    }
}
