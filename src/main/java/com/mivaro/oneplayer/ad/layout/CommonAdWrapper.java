/*
 * Wraps a single ad view for the player. init picks a view class from the ad id, resets the SSA
 * info and stats ids, and passes the view the ad data plus a shared event handler. load, prepare,
 * resume, pause, stop, reset and destroy then forward to that view, and the state queries read its
 * status enum. The view posts progress as messages to the handler, which finds the wrapper through
 * a weak reference, relays each event to the outer action listener, and shows or hides the view
 * where needed. Every public method except getAdView first asks the patch proxy and returns its
 * result when the call is supported.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutAction;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.stats.AdOutStatsManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 广告中间层
 */
public class CommonAdWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private BaseAdView adView;
    /**
     * When false, init passes a null controller to the view, so the view gets no outer player
     * controller.
     */
    private boolean controllerEnabled = true;
    /**
     * Built in the field initializer with Handler's no-argument constructor, so it binds to the
     * Looper of the thread that creates the wrapper, and messages are handled on that thread. The
     * same instance goes to the stats manager and to the ad view.
     */
    private Handler eventHandler = new AdViewEventHandler(this);
    /**
     * Taken from the ad id in init and used only to choose the view class.
     */
    private String adType;
    /**
     * Listener for every relayed event. init sets it and reset clears it, so after reset the
     * handler still runs but forwards nothing.
     */
    private IOutAction outAction;

    public CommonAdWrapper(final Context context) {
        this.context = context;
    }

    /**
     * Returns false when adParam is null or no view class matches the ad id. Otherwise it returns
     * whatever the view's setAdData reports. It must run before load or prepare, which return
     * false while no view exists.
     */
    public boolean init(final AdParam adParam, final IOutAction playAction, IOutPlayerController outController, final IOutInfoProvider outInfoProvider) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adParam, playAction, outController, outInfoProvider}, this, changeQuickRedirect, false, 26274, new Class[]{AdParam.class, IOutAction.class, IOutPlayerController.class, IOutInfoProvider.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adParam == null) {
            return false;
        }
        LogUtils.info("adlog: init ad");
        LogUtils.error("adlog init adParam: " + adParam.toString());
        adType = adParam.getAdId();
        // Runs before the view is created, so SSA timing from an earlier ad does not carry over.
        AdSsaInfoManager.getInstance().reset();
        AdStatsManager.getInstance(context).setStatsIds(adParam.getVvid(), adParam.getAdId(), "");
        AdOutStatsManager.getInstance().setHandler(eventHandler);
        // Reuses an existing view whatever its type, so a second init with a different ad id keeps
        // the first view.
        adView = createAdView(context, adType);
        if (adView == null) {
            return false;
        }
        // Starts hidden; only a show message (what 4) from the view makes it visible.
        adView.setVisibility(View.GONE);
        outAction = playAction;
        // The local parameter is nulled, so the caller's controller object itself is left
        // untouched.
        if (!controllerEnabled) {
            outController = null;
        }
        return adView.setAdData(adParam, eventHandler, outController, outInfoProvider);
    }

    public boolean load() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26275, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        LogUtils.info("adlog: start to load ad");
        if (adView == null) {
            return false;
        }
        return adView.loadAd();
    }

    public boolean prepare() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26276, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adView == null) {
            return false;
        }
        return adView.prepareAd();
    }

    /**
     * True for every status except IDLE, STOP and ERROR, and false when there is no view. A view
     * that is preparing or paused therefore counts as active.
     */
    public boolean isActive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26277, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adView == null) {
            return false;
        }
        AdStatusEnums adStatus = adView.getAdStatus();
        if (adStatus == AdStatusEnums.IDLE || adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR) {
            return false;
        }
        return true;
    }

    public boolean canPrepare() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26278, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adView == null) {
            return false;
        }
        AdStatusEnums adStatus = adView.getAdStatus();
        // Compares the status codes from getWhat. For example, a status whose code is below
        // PREPAREING's, such as IDLE if it sorts earlier, allows prepare. STOP and ERROR allow it
        // too. Every status from PREPAREING onward, other than those two, blocks it.
        if (adStatus.getWhat() < AdStatusEnums.PREPAREING.getWhat() || adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR) {
            return true;
        }
        return false;
    }

    public boolean isStopped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26279, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With no view, which is the case before init and after destroy, the ad counts as stopped.
        if (adView == null) {
            return true;
        }
        AdStatusEnums adStatus = adView.getAdStatus();
        if (adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR) {
            return true;
        }
        return false;
    }

    public boolean resume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26280, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adView == null) {
            return false;
        }
        return adView.resume(false);
    }

    public boolean pause() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26281, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adView == null) {
            return false;
        }
        return adView.pause();
    }

    /**
     * Hides the view only when the view accepts the stop. The view object is kept, so init or load
     * can use it again. The code is passed through to stopAd unchanged.
     */
    public boolean stop(final int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 26282, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        LogUtils.info("adlog: stop ad");
        if (adView == null) {
            return false;
        }
        if (adView.stopAd(code)) {
            hideAdView();
            return true;
        }
        return false;
    }

    public void destroy(final int code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 26283, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("adlog: stop ad");
        if (adView == null) {
            return;
        }
        // Teardown happens only if stopAd succeeds. On failure the view stays attached and
        // referenced.
        if (adView.stopAd(code)) {
            if (outAction != null) {
                // Tells the listener the ad ended before the view is dropped.
                outAction.onStop2();
            }
            adView.removeAllViews();
            // After this, every forwarding method returns false or does nothing, and the next init
            // builds a new view through createAdView.
            adView = null;
            AdSsaInfoManager.getInstance().release();
        }
    }

    /**
     * Dereferences adView without a check, so callers must ensure it is non-null. stop and reset
     * check first, and the what 6 case checks too.
     */
    private void hideAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adView.setVisibility(View.GONE);
        // Hiding counts as the end of the first ad load for SSA timing.
        AdSsaInfoManager.getInstance().recordFirstAdLoadEndTime();
    }

    public void changeScreenType(final int screenType) {
        if (PatchProxy.proxy(new Object[]{screenType}, this, changeQuickRedirect, false, 26286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adView == null) {
            return;
        }
        adView.changeScreenType(screenType);
    }

    public boolean reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26287, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        LogUtils.info("adlog: reset ad module");
        if (adView == null) {
            return false;
        }
        if (adView.reset()) {
            // Drops the listener so that late messages from the view are not forwarded once the
            // module is reset.
            outAction = null;
            hideAdView();
            return true;
        }
        return false;
    }

    /**
     * Forwards events posted by the ad view to the outer action listener.
     */
    public static class AdViewEventHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a pending message does not keep a discarded wrapper alive. Messages that arrive
         * after the wrapper is collected are ignored.
         */
        private WeakReference<CommonAdWrapper> wrapperRef = null;

        public AdViewEventHandler(CommonAdWrapper wrapper) {
            wrapperRef = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26295, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (wrapperRef == null || wrapperRef.get() == null) {
                return;
            }

            CommonAdWrapper adWrapper = wrapperRef.get();

            switch (msg.what) {
                // The view asks to be shown. The view becomes visible even when no listener is
                // set, but the listener is told only when one exists.
                case 4:
                    final AdInfo adInfo = (AdInfo) msg.obj;
                    if (adWrapper.adView == null) {
                        break;
                    }
                    LogUtils.error("adlog debug show ad:visible: " + adWrapper.adView.getVisibility());
                    adWrapper.adView.setVisibility(View.VISIBLE);
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onShowAdView(adInfo);
                        LogUtils.error("adlog debug show ad: " + adInfo.getPosition());
                    }
                    break;
                // The view reports that it stopped. The wrapper hides the view and informs the
                // listener without calling stopAd again.
                case 6:
                    if (adWrapper.adView != null) {
                        adWrapper.hideAdView();
                    }
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onStop2();
                    }
                    LogUtils.error("adlog debug stop ad");
                    break;
                // A skip goes through the full stop path with the skip error code, which also
                // hides the view. onStop2 is sent whether or not the stop succeeded.
                case 9:
                    adWrapper.stop(AdErrorEnum.SKIP_AD.val());
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onStop2();
                    }
                    LogUtils.error("adlog debug skip ad");
                    break;
                case 10:
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onAdPlayerStart();
                    }
                    LogUtils.error("adlog debug onAdPlayerStart");
                    break;
                case 11:
                    if (adWrapper.outAction != null) {
                        // arg1 carries a flag: 1 means true and any other value means false.
                        adWrapper.outAction.onAdShowCountDown(msg.arg1 == 1);
                    }
                    LogUtils.error("adlog debug preCountDown: " + (msg.arg1 == 1));
                    break;
                case 12:
                    boolean isCreative = false;
                    // obj is expected to hold a Boolean. A null leaves the flag false. Any other
                    // type throws on the cast, the exception is logged, and the flag stays false.
                    try {
                        if (msg.obj != null) {
                            isCreative = (boolean) msg.obj;
                        }
                    } catch (Exception e) {
                        LogUtils.error("adlog debug isCreative Exception:" + e);
                        e.printStackTrace();
                    }
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onAdPlayerPrepared(isCreative);
                    }
                    LogUtils.error("adlog debug onAdPlayerPrepared");
                    break;
                case 13:
                    // obj is cast directly to each event's data type, so the view must post a
                    // matching object for that what code.
                    final ClickMsg clickMsg = (ClickMsg) msg.obj;
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onClickAd(clickMsg);
                    }
                    LogUtils.error("adlog debug onClickAd: " + clickMsg.getClickUrl());
                    break;
                case 14:
                    AdCountDownData countDownData = (AdCountDownData) msg.obj;
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onCountDown(countDownData);
                    }
                    LogUtils.info("adlog debug onCountDown: " + countDownData.getRemainSeconds());
                    break;
                case 15:
                    AdCountDownData preCountDownData = (AdCountDownData) msg.obj;
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onPreCountDown(preCountDownData);
                    }
                    LogUtils.info("adlog debug onPreCountDown: " + preCountDownData.getRemainSeconds());
                    break;
                case 16:
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onAdPrepared();
                    }
                    LogUtils.error("adlog debug onAdPrepared: ");
                    break;
                case 17:
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onLastAdWillEnd();
                    }
                    LogUtils.error("adlog debug onLastAdWillEnd: ");
                    break;
                case 18:
                    LogUtils.error("adlog debug onAdApiPreLoadComplete: ");
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onAdApiPreLoadComplete();
                    }
                    break;
                case 19:
                    LogUtils.error("adlog debug onStatsEvent: ");
                    final AdStatsEvent statsEvent = (AdStatsEvent) msg.obj;
                    if (adWrapper.outAction != null) {
                        adWrapper.outAction.onStatsEvent(statsEvent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * create AdView for the given ad type, reusing an existing one
     */
    private BaseAdView createAdView(Context context, String adType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, adType}, this, changeQuickRedirect, false, 26289, new Class[]{Context.class, String.class}, BaseAdView.class);
        if (proxyResult.isSupported) {
            return (BaseAdView) proxyResult.result;
        }
        // A view is built only while none exists. Ids "300001", "300002", "300003" and "300008"
        // map to the pre-roll, end-roll, pause and middle-roll views. Any other id returns null,
        // which makes init fail.
        if (adView == null) {
            if ("300001".equals(adType)) {
                adView = new PreRollVastAdView(context);
            } else if ("300002".equals(adType)) {
                adView = new EndRollVastAdView(context);
            } else if ("300003".equals(adType)) {
                adView = new PauseVastAdView(context);
            } else if ("300008".equals(adType)) {
                adView = new MiddleRollVastAdView(context);
            }
        }
        return adView;
    }

    public AdSsaInfo getAdSsaInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26291, new Class[0], AdSsaInfo.class);
        if (proxyResult.isSupported) {
            return (AdSsaInfo) proxyResult.result;
        }
        // Reads the shared manager, so the result reflects the most recent init or reset of that
        // manager rather than anything kept in this wrapper.
        return AdSsaInfoManager.getInstance().getAdSsaInfo();
    }

    /**
     * May return null before init, after destroy, or when no view class matched the ad id.
     */
    public ViewGroup getAdView() {
        return adView;
    }

    public boolean dispatchNextClickEvent(boolean abtest, int availableTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (abtest ? 1 : 0)), Integer.valueOf(availableTime)}, this, changeQuickRedirect, false, 26292, new Class[]{Boolean.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Forwards the request only while the ad is active.
        if (adView == null || !isActive()) {
            return false;
        }

        adView.needDispatchNextClickEvent(abtest, availableTime);
        // The return value is false on every path. The only effect is the call on the view.
        return false;
    }

    public boolean preloadFirstMaterial() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26293, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Runs only when the view has its isPreLoad flag set. Otherwise it returns false without
        // touching the view.
        if (adView != null && adView.isPreLoad) {
            return adView.prepareFirstMaterial();
        }
        return false;
    }

    public void preCountDown2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies only to middle-roll views. For any other type, or when there is no view,
        // instanceof is false and nothing happens.
        if (adView instanceof MiddleRollVastAdView) {
            ((MiddleRollVastAdView) adView).preCountDown();
        }
    }
}
