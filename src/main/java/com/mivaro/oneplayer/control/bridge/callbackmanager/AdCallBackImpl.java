/*
 * Relays ad events from the IAdCallBack side to the player's IAdStatusCallback listeners. Each
 * override first lets the Robust patch hook take over, then calls the base method, logs, and
 * forwards the event to each non-null listener in list order. Count-down data and click messages
 * are first converted by the private converters into AdCountDownMsg and AdClickMsg, one object
 * shared by all listeners. Policy and stats events reach only AbsAdStatusCallback listeners, while
 * onAdPlayerStart and onAdPrepared are logged but not forwarded.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.AbsAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.IAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdCallBackImpl extends IAdCallBack.SimpleIAdCallBack {
    /**
     * Redirect handed to PatchProxy on every call; when a patch handles the method, PatchProxy
     * reports isSupported and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the constructor adds to this list, through addCallback, and it drops null, so the list
     * holds zero or one entry and does not change afterwards.
     */
    private List<IAdStatusCallback> callbacks = new ArrayList<>();

    /**
     * A null listener leaves the bridge with no listeners, so every forwarded event only logs.
     */
    public AdCallBackImpl(IAdStatusCallback absAdCallBack){
        addCallback(absAdCallBack);
    }
    private void addCallback(IAdStatusCallback absAdCallBack) {
        // If a patch handles this call, the listener is not added.
        if (PatchProxy.proxy(new Object[]{absAdCallBack}, this, changeQuickRedirect, false, 27143, new Class[]{IAdStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (absAdCallBack != null) {
            callbacks.add(absAdCallBack);
        }
        // Logs the size after the add attempt: 1 for a listener, 0 for null.
        LogUtils.info("setAbsAdCallBack size: " + callbacks.size());
    }

    @Override
    public void onStop(AdSsaInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27147, new Class[]{AdSsaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base hook runs before any listener is told.
        super.onStop(info);
        LogUtils.info("AdCallBackImpl onStop");
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    // Listeners get a no-argument onStop, so the AdSsaInfo goes no further than
                    // the base hook.
                    callbacks.get(i).onStop();
                }
            }
        }
    }

    @Override
    public void onShowAdView(OutAdInfo outAdInfo) {
        if (PatchProxy.proxy(new Object[]{outAdInfo}, this, changeQuickRedirect, false, 27148, new Class[]{OutAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onShowAdView(outAdInfo);
        LogUtils.info("AdCallBackImpl onShowAdView");
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                IAdStatusCallback statusCallback = this.callbacks.get(i);
                if(statusCallback != null){
                    // AbsAdStatusCallback listeners receive the OutAdInfo payload, while plain
                    // IAdStatusCallback listeners get only the no-argument notice.
                    if(statusCallback instanceof AbsAdStatusCallback){
                        ((AbsAdStatusCallback) callbacks.get(i)).onShowAdView(outAdInfo);
                    }else{
                        statusCallback.onShowAdView();
                    }
                }
            }
        }
    }

    @Override
    public void onAdPlayerStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAdPlayerStart();
        LogUtils.info("AdCallBackImpl onAdPlayerStart");
    }

    @Override
    public void preCountDown(boolean preCount) {
        // PatchProxy receives the boolean boxed as a Byte of 1 or 0, with Boolean.TYPE in the
        // signature array.
        if (PatchProxy.proxy(new Object[]{new Byte(preCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27150, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.preCountDown(preCount);
        LogUtils.info("AdCallBackImpl countDownShow");
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    callbacks.get(i).preCountDown(preCount);
                }
            }
        }
    }

    @Override
    public void onAdPlayerPrepared(boolean isNextMaterial) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNextMaterial ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27151, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isNextMaterial reaches only the base hook; listeners get a no-argument
        // onAdPlayerPrepared, so they cannot tell a next-material prepare from the first one.
        super.onAdPlayerPrepared(isNextMaterial);
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    callbacks.get(i).onAdPlayerPrepared();
                }
            }
        }
    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {
        if (PatchProxy.proxy(new Object[]{clickMsg}, this, changeQuickRedirect, false, 27152, new Class[]{ClickMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClickAd(clickMsg);
        LogUtils.info("AdCallBackImpl onClickAd");
        // Converted once before the loop, so all listeners share the same AdClickMsg; a null
        // clickMsg converts to null, and listeners are still called with null.
        AdClickMsg adClickMsg = toClickMsg(clickMsg);
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    callbacks.get(i).onClickAd(adClickMsg);
                }
            }
        }
    }

    @Override
    public void onPreCountDown(AdCountDownData adCountDownData) {
        if (PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 27153, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreCountDown(adCountDownData);
        LogUtils.info("AdCallBackImpl onPreCountDown");
        // One message is built per event and shared by all listeners; null input is forwarded as
        // null.
        AdCountDownMsg countDownMsg = toCountDownMsg(adCountDownData);
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    callbacks.get(i).onPreCountDown(countDownMsg);
                }
            }
        }

    }

    @Override
    public void onAdPolicy(int adStatus, VastMidRollAdPolicy policy) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(adStatus), policy}, this, changeQuickRedirect, false, 27154, new Class[]{Integer.TYPE, VastMidRollAdPolicy.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAdPolicy(adStatus, policy);
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                // instanceof is false for null, so this check also skips null entries; plain
                // IAdStatusCallback listeners never receive policy updates.
                if (callbacks.get(i) instanceof AbsAdStatusCallback) {
                    ((AbsAdStatusCallback) callbacks.get(i)).onAdPolicy(adStatus, policy);
                }
            }
        }
    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {
        if (PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 27155, new Class[]{AdCountDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCountDown(adCountDownData);
        LogUtils.info("AdCallBackImpl onCountDown");
        // Each tick builds a new message, so a listener that keeps one is not changed by later
        // ticks.
        AdCountDownMsg countDownMsg = toCountDownMsg(adCountDownData);
        if (this.callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) != null) {
                    callbacks.get(i).onCountDown(countDownMsg);
                }
            }
        }
    }

    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        if (PatchProxy.proxy(new Object[]{adSsaInfo}, this, changeQuickRedirect, false, 27157, new Class[]{AdSsaInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAdPrepared(adSsaInfo);
        // Prepared ads are only logged; no listener is told.
        LogUtils.info("AdCallBackImpl onAdPrepared");
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {
        if (PatchProxy.proxy(new Object[]{adStatsEvent}, this, changeQuickRedirect, false, 27158, new Class[]{AdStatsEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStatsEvent(adStatsEvent);
        LogUtils.info("AdCallBackImpl onStatsEvent");
        if(this.callbacks != null) {
            for(int i = 0; i < callbacks.size();i ++) {
                // As in onAdPolicy, only AbsAdStatusCallback listeners receive stats events.
                if(callbacks.get(i) instanceof AbsAdStatusCallback) {
                    ((AbsAdStatusCallback)callbacks.get(i)).onStatsEvent(adStatsEvent);
                }
            }
        }
    }


    /**
     * Builds the listener-facing message from AdCountDownData, or returns null for null input,
     * unless a patch supplies the result. Field names differ between the two types, so each setter
     * takes the getter on its own line; for example, remaining comes from getTotalTime and total
     * from getRemainTime.
     */
    private AdCountDownMsg toCountDownMsg(AdCountDownData adCountDownData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adCountDownData}, this, changeQuickRedirect, false, 27159, new Class[]{AdCountDownData.class}, AdCountDownMsg.class);
        if (proxyResult.isSupported) {
            return (AdCountDownMsg) proxyResult.result;
        }
        if (adCountDownData != null) {
            AdCountDownMsg adCountDownMsg = new AdCountDownMsg();
            adCountDownMsg.setDuration(adCountDownData.getCurrentTime());
            adCountDownMsg.setPosition(adCountDownData.getAdDuration());
            adCountDownMsg.setRemaining(adCountDownData.getTotalTime());
            // setShowAd and setAdVisible write the same field, so the isActive value set later
            // replaces isEnabled: enabled true with active false leaves showAd false.
            adCountDownMsg.setShowAd(adCountDownData.isEnabled());
            adCountDownMsg.setSkippable(adCountDownData.isShowCountDown());
            adCountDownMsg.setTotal(adCountDownData.getRemainTime());
            adCountDownMsg.setIndex(adCountDownData.getSkipSeconds());
            adCountDownMsg.setAdVisible(adCountDownData.isActive());
            adCountDownMsg.setPaused(adCountDownData.isPaused());
            adCountDownMsg.setProgress(adCountDownData.getDelay());
            adCountDownMsg.setDelay(adCountDownData.getInterval());
            adCountDownMsg.setLabel(adCountDownData.getText());
            return adCountDownMsg;
        }
        return null;
    }

    /**
     * Maps ClickMsg to AdClickMsg, copying the text, the position as clickType, the URL and
     * isClicked as clickable; null in gives null out, unless a patch supplies the result.
     */
    private AdClickMsg toClickMsg(ClickMsg clickMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clickMsg}, this, changeQuickRedirect, false, 27160, new Class[]{ClickMsg.class}, AdClickMsg.class);
        if (proxyResult.isSupported) {
            return (AdClickMsg) proxyResult.result;
        }
        if (clickMsg != null) {
            AdClickMsg adClickMsg = new AdClickMsg();
            adClickMsg.setClickText(clickMsg.getClickText());
            adClickMsg.setClickType(clickMsg.getClickPosition());
            adClickMsg.setClickUrl(clickMsg.getUrl());
            adClickMsg.setClickable(clickMsg.isClicked());
            return adClickMsg;
        }
        return null;
    }
}
