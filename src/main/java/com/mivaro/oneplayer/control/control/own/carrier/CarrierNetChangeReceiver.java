/*
 * Watches Android connectivity broadcasts and starts a carrier session when the device moves from
 * a non-mobile network to a mobile one while `controlCore.isAnyAdShowing()` is true. During
 * download play it notifies the player callbacks instead of starting a session. The constructor
 * builds a `CarrierOutPlayerControl` around a `MainVideoFlow` callback, and the carrier session
 * drives playback through that control. When that control cannot resume through its own command,
 * the callback closes the old stream, resets the vvid and restarts the main video through
 * `resumeMainPlay`. `register()` must run before any switch can be seen, because it seeds
 * `mobileNetwork` and `onReceive` compares each new state against it.
 */
package com.mivaro.oneplayer.control.control.own.carrier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.List;

/**
 * 处理国内运营商流量弹窗与播放逻辑的相关处理
 */
public class CarrierNetChangeReceiver extends BroadcastReceiver {

    /**
     * Robust redirect hook: each method hands it to `PatchProxy.proxy` and returns early when the
     * result reports the call as supported, so a loaded patch runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ControlCore controlCore;
    /**
     * Lets `register()` skip a second `registerReceiver` call, and lets `unregister()` call
     * `unregisterReceiver` only after a registration.
     */
    private boolean registered;
    /**
     * Network state from the last `register()` or broadcast, so `onReceive` reacts to a change of
     * state rather than to every broadcast.
     */
    private boolean mobileNetwork;
    private final CarrierManager carrierManager;
    /**
     * Created once per receiver and passed to every `startSession`, so the carrier side can stop,
     * resume or switch the format type through it.
     */
    private final CarrierOutPlayerControl outPlayerControl;

    public CarrierNetChangeReceiver(ControlCore controlCore) {
        this.controlCore = controlCore;
        carrierManager = controlCore.getCarrierManager();
        // The anonymous `MainVideoFlow` is the fallback that
        // `CarrierOutPlayerControl.resumePlayback` calls when `CarrierResumeCommand` is not run.
        outPlayerControl = new CarrierOutPlayerControl(controlCore, new CarrierOutPlayerControl.MainVideoFlow() {
            @Override
            public void onMainVideoResume(long systime) {
                if (PatchProxy.proxy(new Object[]{systime}, this, changeQuickRedirect, false, 27387, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                FlowManage flowManage = CarrierNetChangeReceiver.this.controlCore.getFlowManage();
                if (flowManage == null) {
                    return;
                }
                // The main video is already playing, so there is nothing to restart.
                if (flowManage.isPlayingMainVideo()) {
                    return;
                }
                // A stopped flow is restarted only if it stopped abnormally; a normal stop is left
                // as it is.
                if (flowManage.isStopped() && !flowManage.isStoppedAbnormally()) {
                    return;
                }
                // While the flow runs, the playing ad is tagged with SWITCH_CARRIER, checked in
                // the order pre, mid, end. A pre-roll falls through to restart the main video. A
                // mid-roll or end ad returns, so the main video is not restarted from here.
                if (!flowManage.isStopped()) {
                    if (controlCore.getPreAdControl() != null && controlCore.getPreAdControl().isAdPlaying()) {
                        controlCore.getPreAdControl().setAdIndex(AdErrorEnum.SWITCH_CARRIER.val());
                    } else if (controlCore.getMidAdControl() != null && controlCore.getMidAdControl().isAdPlaying()) {
                        controlCore.getMidAdControl().setAdIndex(AdErrorEnum.SWITCH_CARRIER.val());
                        return;
                    } else if (controlCore.getEndAdControl() != null && controlCore.getEndAdControl().isAdPlaying()) {
                        controlCore.getEndAdControl().setAdIndex(AdErrorEnum.SWITCH_CARRIER.val());
                        return;
                    }
                }

                // Closes the previous stream, then resets the vvid so the restarted playback does
                // not reuse the old one, then starts the main video again.
                PlayHelper.closeLastStream2(CarrierNetChangeReceiver.this.controlCore, false);
                controlCore.getPlayInfo().resetVvid();
                resumeMainPlay();
            }
        });
    }

    public void register() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27383, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (controlCore == null) {
            return;
        }
        // Seeded on every call, even when already registered, so the next broadcast is compared
        // with the state at this moment.
        mobileNetwork = NetworkUtils.isMobileNetwork(controlCore.getContext());
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            // Covers general connectivity changes plus Wi-Fi on/off and Wi-Fi connection state, so
            // a switch between Wi-Fi and mobile is seen from any of these broadcasts.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            this.controlCore.getContext().registerReceiver(this, filter);
            registered = true;
        }
    }

    /**
     * 取消注册
     */
    public void unregister() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27384, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // `unregisterReceiver` throws if the receiver is not registered with that context; the
        // exception is swallowed so teardown goes on.
        try {
            if (controlCore != null) {
                if (registered) {
                    controlCore.getContext().unregisterReceiver(this);
                }
            }
        } catch (Exception e) {
        }

        // Cleared even when unregistering failed, so a later `register()` will register again.
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Acts only when the stored state is false and the device is now on mobile network, and only while an
     * ad is showing. During download playback each player callback is told instead of opening a
     * carrier session.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 27385, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before the transition test, and stored at the end whatever branch ran.
        boolean currentNetworkStatus = NetworkUtils.isMobileNetwork(context);
        // Only a false-to-true change passes. Example: registered on Wi-Fi (false), a broadcast on
        // mobile (true) enters; the next mobile broadcast finds true already stored and is
        // skipped.
        if (!mobileNetwork && currentNetworkStatus) { // 由WIFI切换至4G
            if (controlCore.isAnyAdShowing()) {
                LogUtils.error("CarrierNetChangeReceiver onReceive()网络切换4g调用运营商，片子还在播放的过程中");
                // Without a carrier manager or box play info no session is started;
                // `getDefinitions()` from the box info is needed for `startSession`.
                if (carrierManager != null && controlCore.getBoxPlayInfo() != null) {
                    List<IPlayerCallBack> playerCallbacks = controlCore.getPlayerCallbacks();
                    // Download playback uses local content, so each player callback gets
                    // `onDownloadVideoPlay()` and no carrier session is opened.
                    if (controlCore.getPlayerManager() != null && controlCore.getPlayerManager().isDownloadPlay() && playerCallbacks != null) {
                        for (IPlayerCallBack callback : playerCallbacks) {
                            callback.onDownloadVideoPlay();
                        }
                    } else {
                        carrierManager.startSession(
                                controlCore.getContext(),
                                controlCore.getBoxPlayInfo().getDefinitions(),
                                controlCore.getPlayInfo(),
                                controlCore.getCarrierCallBack(),
                                false, outPlayerControl,
                                PlayHelper.getSourceType(controlCore)
                        );
                    }
                }
            }
        }

        // Updated on every broadcast, so leaving mobile and coming back later triggers the check
        // again.
        mobileNetwork = currentNetworkStatus;
    }

    /**
     * Restarts main-video playback at the stored stop position: box info first, then the stream
     * for the current format type, then `play2` on the player manager.
     */
    private void resumeMainPlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27386, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control startPlay() 继续播放正片");
        // The app info provider can veto the restart; without a provider, playback goes on.
        if (controlCore.getAppInfoProvider() != null && !controlCore.getAppInfoProvider().videoCanPlay()) {
            return;
        }
        FlowManage flowManage = controlCore.getFlowManage();
        if (flowManage == null) {
            return;
        }
        // Registers again (and reseeds `mobileNetwork`) because playback is about to resume and
        // network switches must be watched again.
        register();
        // Read before `playMainVideo()` and before the asynchronous callbacks run, so the final
        // step uses the pause state from the start of the resume.
        final boolean paused = flowManage.isPaused();
        flowManage.playMainVideo();
        PlayHelper.startPlayWithBoxInfo(controlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27388, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlayHelper.playStreamByIndex(controlCore, controlCore.getPlayInfo().getFormatType(), new Function<String, Long>() {
                    @Override
                    public void apply(String panoramicUrl, Long streamId) {
                        if (PatchProxy.proxy(new Object[]{panoramicUrl, streamId}, this, changeQuickRedirect, false, 27389, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Prepares the stream at `getStopPosition()`, which `CarrierPauseCommond`
                        // stores when it stops the main video.
                        controlCore.getPlayerManager().play2(controlCore.getPlayInfo().getPlayStr2(), controlCore.getStopPosition());
                        // A player that was paused is prepared at the stop position but not
                        // started, so it stays paused.
                        if (!paused) {
                            controlCore.getPlayerManager().start();
                        }
                    }
                });
            }
        });
    }
}
