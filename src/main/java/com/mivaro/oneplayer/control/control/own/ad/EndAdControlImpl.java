/*
 * Delays the start of the end ad until playback is near its end, or until startEndAd is called.
 * startAd caches its arguments and runs a timer task once per second. When the enabled check
 * passes and the remaining time is 10 or less, the task calls the parent startAd. The pending
 * flags coordinate with onAdPlayerPrepared: whichever of prepared and startEndAd happens second
 * calls adBridge.stop() and marks the ad as shown. Players are created in the "后贴广告" slot, which
 * is the core's secondary controller, and releaseController clears that slot.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 片尾广告控制类
 *
 */
public class EndAdControlImpl extends AbsAdControlImpl<IAdBridge> implements IEndAdControl {
    private Timer timer;
    private TimerTask endTask;

    //startAd的参数，提前缓存，满足条件后启动片尾广告
    private AdParam adParam;
    private AdListener adListener2;
    //是否已经触发启动了片尾广告
    private boolean endAdTriggered = false;
    //广告是否已就绪
    private boolean resumePending =false;
    //准备中的广告是片尾广告
    private boolean startPending = false;
    //广告是否已开始播放
    private boolean endAdShown = false;

    public EndAdControlImpl(ControlCore mCore, IExOutInfoProvider outInfoProvider) {
        super(mCore, outInfoProvider);
    }

    /**
     * 启动广告
     * @param adParam 广告参数
     * @param l 广告回调
     */
    @Override
    public void startAd(final AdParam adParam, final AdListener l) {
        // The arguments are cached before the provider check, so startEndAd can still use them
        // even when no timer starts.
        this.adParam = adParam;
        this.adListener2 = l;

        if (!(outInfoProvider instanceof IExOutInfoProvider)) {
            return;
        }
        final IExOutInfoProvider infoProvider = (IExOutInfoProvider) outInfoProvider;
        //重置状态
        resetState();
        endTask = new TimerTask() {
            @Override
            public void run() { // 每隔1s检查视频进度
                // The task skips ticks while the provider reports that playback is not running, so
                // paused time does not count toward the trigger.
                if (infoProvider == null || !infoProvider.isPlaying()) return;
                boolean endAdEnable = false;
                if (controlCore != null && controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
                    endAdEnable = ((AbsAppInfoProvider) controlCore.getAppInfoProvider()).endAdEnable();
                }
                if (!endAdEnable || endAdTriggered) {
                    return;
                }
                // Current position is divided by 1000 before it is subtracted from the duration.
                // For example, a duration of 120 at position 110500 gives 120 − 110 = 10, which
                // triggers. A duration of 0 never triggers.
                if (infoProvider.getDuration() != 0 && (infoProvider.getDuration() - infoProvider.getCurrentPosition()/1000) <= 10) {
                    //满足条件，播放广告
                    endAdTriggered = true;
                    //启动片尾广告
                    EndAdControlImpl.super.startAd(adParam, l);
                    cancelTimer();
                }
            }
        };
        timer = new Timer();
        // First run is immediate, then one run every 1000 ms on the Timer's own thread.
        timer.schedule(endTask, 0, 1000);
    }

    @Override
    public IAdBridge createAdBridge() {
        return new AdBrideImpl();
    }

    @Override
    public List<IAdCallBack> getCallbacks() {
        if (controlCore == null) return null;
        return controlCore.getEndAdCallbacks();
    }

    @Override
    public void releaseController() {
        if (controlCore == null) return;
        // Uses the same secondary slot that AdPlayerController binds for "后贴广告". Clearing it makes
        // the next loadAd create a new player.
        AbsBasePlayerController secondaryController = controlCore.getSecondaryController();
        if (secondaryController != null) {
            if (controlCore.getContainer() != null) {
                controlCore.getContainer().removeView(secondaryController.getPlayerView());
            }
            secondaryController.stop();
            controlCore.setSecondaryController(null);
        }
    }

    @Override
    public IOutPlayerController createPlayerController(AdPlayerController.OutCallback outCallback) {
        if (controlCore == null || controlCore.getContainer() == null) return null;
        return new AdPlayerController("后贴广告", controlCore.getContainer(), controlCore,  outCallback);
    }

    @Override
    public int getAdType() {
        return 4;
    }

    /**
     * 取消定时器
     */
    public void cancelTimer() {
        // Both the task and the timer may be null before the first startAd. Cancelling twice is
        // harmless.
        if (endTask != null) {
            endTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void finishAd() {
        super.finishAd();
        if (controlCore != null && controlCore.getPlayerManager() != null) {
            // After the parent finishes the ad, the player manager's onCompletion is called.
            controlCore.getPlayerManager().onCompletion();
        }
    }

    @Override
    public void onAdPlayerPrepared(boolean isAdPlayer) {
        super.onAdPlayerPrepared(isAdPlayer);
        // The ready flag is set even when startPending is consumed just below, so a later
        // startEndAd would call stop() again.
        resumePending = true;
        //已请求播放片尾广告，直接播放广告
        if (startPending && adBridge != null) {
            startPending = false;
            adBridge.stop();
            endAdShown = true;
        }
    }

    public void startEndAd() {
        // When the ad is already prepared, it is started at once. Otherwise the load is triggered
        // early, unless the timer or an earlier call has already done so. If loading is triggered
        // but not yet prepared, the call does nothing.
        if (resumePending && adBridge != null) {
            //广告已就绪，直接播放广告
            resumePending = false;
            adBridge.stop();
            endAdShown = true;
        } else if (!endAdTriggered) {
            //广告未就绪,未触发
            endAdTriggered = true;
            startPending = true;
            super.startAd(adParam, adListener2);
            cancelTimer();
        }
    }

    /**
     * 片尾广告是否已播放
     */
    public boolean isEndAdShown() {
        return endAdShown;
    }

    /**
     * 重置内部状态
     */
    private void resetState() {
        cancelTimer();
        endAdTriggered = false;
        resumePending = false;
        startPending = false;
        endAdShown = false;
    }

}
