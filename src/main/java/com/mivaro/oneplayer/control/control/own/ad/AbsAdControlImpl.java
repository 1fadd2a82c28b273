/*
 * Runs one ad through an IAdBridge and passes the bridge's events on to the player's ad callbacks
 * and to a single AdListener. startAd keeps the listener and creates the bridge if there is none.
 * It then, on the main thread, initialises the bridge with the context, the ad parameters, this
 * object as the receiver of the bridge's events, a player controller from the subclass and the
 * info provider. Pause, resume, seek and the state queries go to the bridge and do nothing, or
 * return false or null, while it is absent. The ad view is added to the ControlCore container when
 * an ad shows, and removed by finishAd and seekAd.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutAction;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.ModelTransformHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 广告控制器基类
 */
public abstract class AbsAdControlImpl<T extends IAdBridge> implements IOutAction, IAdControl {
    /**
     * Robust patch hook: it stays null unless a patch is installed, and then PatchProxy.proxy
     * sends matching calls to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ControlCore controlCore;
    /**
     * Created lazily in startAd and set back to null by seekAd, so every method checks it for null
     * before use.
     */
    protected T adBridge;
    /**
     * Replaced on each startAd call; it gets the prepared, start, last-ad and finished events,
     * while the callback list gets the others.
     */
    protected AdListener adListener;
    protected IOutInfoProvider outInfoProvider;

    /**
     * The bridge is not built here; the first startAd builds it through createAdBridge.
     */
    public AbsAdControlImpl(ControlCore controlCore, IOutInfoProvider outInfoProvider) {
        this.controlCore = controlCore;
        this.outInfoProvider = outInfoProvider;
    }

    @Override
    public void onPreLoadAd(int duration, VastMidRollAdPolicy policy) {
        // When a patch supplies this method, isSupported is true and the body is skipped; each
        // method below opens with the same guard.
        if (PatchProxy.proxy(new Object[]{duration, policy}, this, changeQuickRedirect, false, 27290, new Class[]{Integer.TYPE, VastMidRollAdPolicy.class}, Void.TYPE).isSupported) {
            return;
        }
        // getCallbacks may return null, so the loop is guarded, and null entries are skipped.
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                if (callBack != null) {
                    callBack.onAdPolicy(duration, policy);
                }
            }
        }
    }

    @Override
    public void startAd(final AdParam adParams, AdListener adListener) {
        if (PatchProxy.proxy(new Object[]{adParams, adListener}, this, changeQuickRedirect, false, 27291, new Class[]{AdParam.class, AdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = controlCore.getContext();
        // Without a context it returns before storing the listener, so an earlier listener and
        // bridge stay as they were.
        if (context == null) {
            return;
        }
        this.adListener = adListener;
        if (adBridge == null) {
            adBridge = createAdBridge();
        }
        // The bridge is created on the caller's thread, but init is posted to the main thread.
        // adBridge is read again inside run, so a seekAd that clears it before the Runnable runs
        // turns the init into a no-op.
        controlCore.runOnMainThread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (adBridge != null) {
                    // Passing AbsAdControlImpl.this as the IOutAction sends the bridge's events
                    // back to the on-methods of this class. A new player controller is built for
                    // each init.
                    adBridge.init(context, adParams,
                            AbsAdControlImpl.this,
                            createPlayerController(new AdPlayerController.OutCallback() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onError(int duration, int currentPos) {
                                    if (PatchProxy.proxy(new Object[]{duration, currentPos}, this, changeQuickRedirect, false, 27321, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (getCallbacks() != null) {
                                        for (IAdCallBack callBack : getCallbacks()) {
                                            if (callBack != null) {
                                                callBack.onAdPlayerStart();
                                            }
                                        }
                                    }
                                }
                            }),
                            outInfoProvider);
                }
            }
        });
    }

    @Override
    public void pauseAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adBridge != null) {
            adBridge.pause();
        }
    }

    @Override
    public void resumeAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adBridge != null) {
            adBridge.resume();
        }
    }

    @Override
    public void setAdIndex(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 27295, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        releaseController();
        if (adBridge != null) {
            adBridge.onPlayerTime(position);
            onStop2();
        }
    }

    @Override
    public void seekAd(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 27296, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        releaseController();
        if (adBridge != null) {
            // Must run before adBridge is set to null, because detachAdView reads the view from
            // the bridge.
            detachAdView();
            adBridge.onPlayerEvent(position);
            adBridge = null;
        }
    }

    @Override
    public boolean isAdPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27297, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (adBridge != null) {
            return adBridge.isAdShowing();
        }
        return false;
    }

    @Override
    public boolean tryPlayAd(boolean isPre, int adIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isPre ? (byte) 1 : (byte) 0), adIndex}, this, changeQuickRedirect, false, 27298, new Class[]{Boolean.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return adBridge != null && adBridge.onAdEvent(isPre, adIndex);
    }

    @Override
    public AdSsaInfo getSsaInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27299, new Class[0], AdSsaInfo.class);
        if (result.isSupported) {
            return (AdSsaInfo) result.result;
        }
        if (adBridge != null) {
            return adBridge.getSsaInfo();
        }
        return null;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adBridge != null && adBridge.getAdView() != null) {
            adBridge.getAdView().performClick();
        }
    }

    @Override
    public boolean isAdFinished() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27301, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (adBridge != null) {
            return adBridge.isAdReady();
        }
        return false;
    }

    @Override
    public void onStop2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("AbsAdControlImpl onStop() " + getAdType());

        // With no ControlCore, it returns before notifying any callback.
        if (controlCore == null) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onStop(getSsaInfo());
            }
        }
        FlowManage flowManage = controlCore.getFlowManage();
        // When the flow is paused, stopped or destroyed, finishAd is skipped: the ad view stays
        // attached and the listener gets no onAdFinished.
        if (flowManage.isPaused() || flowManage.isStopped() || flowManage.isDestroyed()) {
            return;
        }
        finishAd();
    }

    @Override
    public void onAdApiPreLoadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adListener != null) {
            adListener.onAdPrepared();
        }
    }

    @Override
    public void onShowAdView(AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 27307, new Class[]{AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adListener != null) {
            adListener.onAdStart();
        }
        if (adInfo != null && controlCore != null) {
            // The index and count fields are overwritten with the main player's current position
            // and duration, replacing whatever the bridge put there.
            adInfo.setIndex(controlCore.getCurrentPosition());
            adInfo.setCount(controlCore.getDuration());
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onShowAdView(ModelTransformHelper.convertAdInfo(adInfo));
            }
        }
        attachAdView();
    }

    @Override
    public void onAdPlayerStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onAdPlayerStart();
            }
        }
    }

    @Override
    public void onAdShowCountDown(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27309, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.preCountDown(isShow);
            }
        }
    }

    @Override
    public void onAdPlayerPrepared(boolean isPrePlayer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPrePlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27310, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onAdPlayerPrepared(isPrePlayer);
            }
        }
        if (controlCore != null && controlCore.getFlowManage() != null && controlCore.getFlowManage().isPaused()) {
            adBridge.pause();
        }
    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {
        if (PatchProxy.proxy(new Object[]{clickMsg}, this, changeQuickRedirect, false, 27311, new Class[]{ClickMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                // Each callback gets its own converted message, tagged with this control's ad
                // type.
                callBack.onClickAd(ModelTransformHelper.convertClickMsg(clickMsg, getAdType()));
            }
        }
    }

    @Override
    public void onPreCountDown(AdCountDownData adCountDownData) {
        if (PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 27312, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                // The countdown data is converted again for each callback and tagged with
                // getAdType.
                callBack.onPreCountDown(ModelTransformHelper.convertCountDownData(adCountDownData, getAdType()));
            }
        }
    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {
        if (PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 27313, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onCountDown(ModelTransformHelper.convertCountDownData(adCountDownData, getAdType()));
            }
        }
    }

    @Override
    public void onAdDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onAdPrepared(getSsaInfo());
            }
        }
    }

    @Override
    public void onLastAdWillEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adListener != null) {
            adListener.onLastAdWillEnd();
        }
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {
        if (PatchProxy.proxy(new Object[]{adStatsEvent}, this, changeQuickRedirect, false, 27316, new Class[]{AdStatsEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCallbacks() != null) {
            for (IAdCallBack callBack : getCallbacks()) {
                callBack.onStatsEvent(adStatsEvent);
            }
        }
    }

    /**
     * The listener is told before the controller is released and the view removed. The bridge
     * itself is kept, so isAdPlaying and the other queries still ask it.
     */
    public void finishAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adListener != null) {
            adListener.onAdFinished();
        }
        releaseController();
        detachAdView();
    }

    /**
     * A view with no parent is added as the container's last child. A view that already has a
     * parent is brought to front instead, so repeated calls don't add it twice.
     */
    public void attachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adBridge != null && adBridge.getAdView() != null) {
            if (adBridge.getAdView().getParent() == null && controlCore != null && controlCore.getContainer() != null) {
                controlCore.getContainer().addView(adBridge.getAdView());
            } else if (adBridge.getAdView() != null) {
                adBridge.getAdView().bringToFront();
            }
        }
    }

    public void detachAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs a container and a bridge; the view to remove comes from the bridge.
        if (controlCore != null && controlCore.getContainer() != null && adBridge != null) {
            controlCore.getContainer().removeView(adBridge.getAdView());
        }
    }

    /**
     * 初始化AdBridge, 各自的组件需要重写
     *
     * @return 实例化的AdBridge
     */
    public abstract T createAdBridge();

    /**
     * 获取CallBack对象
     *
     * @return CallBack
     */
    public abstract List<IAdCallBack> getCallbacks();

    /**
     * 获取一个PlayerController
     *
     * @param callback AdPlayerController的开始播放回调
     * @return PlayerController
     */
    public abstract IOutPlayerController createPlayerController(AdPlayerController.OutCallback callback);

    /**
     * 释放PlayerController, 各自的组件各自处理
     */
    public abstract void releaseController();

    /**
     * Integer tag used when converting clicks and countdowns and in the onStop2 log line.
     */
    public abstract int getAdType();

}
