/*
 * Controls a pause ad whose view is shown in a pause-ad parent supplied by the app info provider.
 * Unlike the pre-roll and mid-roll controls, it plays nothing itself. createPlayerController hands
 * back a SimpleIOutPlayerController, so releaseController has nothing to tear down. The parent is
 * looked up afresh on every attach or detach rather than cached.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;

public class PauseAdControlImpl extends AbsAdControlImpl<IAdBridge> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PauseAdControlImpl(ControlCore core, IOutInfoProvider outInfoProvider) {
        super(core, outInfoProvider);
    }

    @Override
    public IAdBridge createAdBridge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27368, new Class[0], IAdBridge.class);
        if (result.isSupported) {
            return (IAdBridge) result.result;
        }
        return new AdBrideImpl();
    }

    @Override
    public List<IAdCallBack> getCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27369, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Pause-ad callbacks live in the core's extra-ad list. A missing core yields null.
        return null == controlCore ? null : controlCore.getExtraAdCallbacks();
    }

    /**
     * Nothing to release: this class never sets a player controller on the core.
     */
    @Override
    public void releaseController() {

    }

    @Override
    public IOutPlayerController createPlayerController(AdPlayerController.OutCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27370, new Class[]{AdPlayerController.OutCallback.class}, IOutPlayerController.class);
        if (result.isSupported) {
            return (IOutPlayerController) result.result;
        }
        // A non-null controller is returned even without a core or container, unlike the pre-roll
        // and mid-roll versions.
        return new IOutPlayerController.SimpleIOutPlayerController();
    }

    @Override
    public void attachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The core, its app info provider and the pause-ad parent must all exist; otherwise
        // nothing is attached.
        if (null != controlCore && null != controlCore.getAppInfoProvider() && null != controlCore.getAppInfoProvider().getPauseAdParent()) {
            ViewGroup parent = controlCore.getAppInfoProvider().getPauseAdParent();
            // The ad view is added at index 0, beneath existing children, and only while it has no
            // parent, because Android rejects adding a view that is already attached.
            if (null != adBridge && adBridge.getAdView().getParent() == null) {
                parent.addView(adBridge.getAdView(), 0);
            }
        }
    }

    @Override
    public void detachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != controlCore && null != controlCore.getAppInfoProvider() && null != controlCore.getAppInfoProvider().getPauseAdParent()) {
            controlCore.getAppInfoProvider().getPauseAdParent().removeView(null == adBridge ? null : adBridge.getAdView());
        }
    }

    @Override
    public int getAdType() {
        // Type code 3 identifies the pause ad among the ad controls.
        return 3;
    }
}
