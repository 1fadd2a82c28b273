/*
 * Drives mid-roll ads for a player. init resets a CommonAdWrapper and fetches a
 * VastMidRollAdPolicy in the background. onPlayProgress then compares each reported position with
 * the policy's play times to load, pre-count-down or prepare the ad. Progress handling and
 * watchdog actions are posted to one Handler, so they run in order on a single looper. After a
 * load starts, a Timer counts 100 ms ticks and stops a ready ad if neither a prepared nor a stop
 * callback arrives within 5000 ms. Wrapper events return through adActionCallback, which forwards
 * them to the caller's IOutAction; init must run before pause, resume or getAdSsaInfo.
 */
package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdService;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.layout.CommonAdWrapper;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MidAdBridgeImpl implements IMidAdBridge {
    private Context context;
    private CommonAdWrapper adWrapper;
    private AdParam adParam;

    /**
     * Null until PolicyLoadTask delivers a non-null policy; while it is null, checkPlayTime
     * returns -1 and no ad is loaded.
     */
    private VastMidRollAdPolicy adPolicy;// 策略信息
    /**
     * Taken from the display id in init; isParamValid ignores progress while it is empty.
     */
    private String adId;
    private IOutAction outAction;
    private IOutPlayerController playerController;
    private IOutInfoProvider infoProvider;

    // 定时加载的处理。
    private LoadTimerTask loadTimerTask;
    /**
     * Created lazily by startTimer and released by stopTimer; startTimer cancels any previous
     * task, so only one task is scheduled on it at a time.
     */
    private Timer timer;
    /**
     * Built with the bridge, so it posts to the looper of the thread that constructed it; that
     * thread must have a looper.
     */
    private Handler handler = new Handler();

    /**
     * Watchdog started with each load; it only counts time and hands any stop action to the
     * bridge's handler thread.
     */
    public static class LoadTimerTask extends TimerTask {
        /**
         * Advanced by 100 per tick only while not stopped, so paused time does not count: 30
         * ticks, a pause, then 20 more ticks still reach 5000.
         */
        public int elapsedMillis;
        public boolean stopped;
        private WeakReference<MidAdBridgeImpl> bridgeRef;

        public LoadTimerTask(WeakReference<MidAdBridgeImpl> weakRef) {
            this.bridgeRef = weakRef;
        }

        @Override
        public void run() {
            if (!stopped) {
                try {
                    // Checked before incrementing, so the limit is seen on the 51st running tick
                    // (0, 100, … 5000). The post then repeats each tick until stopTimer runs on
                    // the handler thread.
                    if (elapsedMillis >= 5000) {
                        bridgeRef.get().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.info("adlog midRoll 没拿到广告加载成功状态，5s停掉广告");
                                // Only a wrapper that can still prepare is stopped, with the
                                // pre-count-down block code; in every case the timer is torn down
                                // so the posts end.
                                if (bridgeRef.get().isAdReady()) {
                                    bridgeRef.get().adWrapper.stop(AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val());
                                }
                                bridgeRef.get().stopTimer();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Errors while posting, such as a cleared bridge reference, are only logged,
                    // and the tick still advances.
                    LogUtils.error("adlog midRoll LoadTimerTask error");
                }
                elapsedMillis += 100;
            }
        }
    }

    // 抓取投放策略。
    public static class PolicyLoadTask extends AsyncTask<AdParam, Void, VastMidRollAdPolicy> {
        /**
         * Weak so a pending fetch does not keep the bridge alive; both the background and result
         * steps return early once it is cleared.
         */
        WeakReference<MidAdBridgeImpl> bridgeRef;

        public PolicyLoadTask(WeakReference<MidAdBridgeImpl> weakRef) {
            this.bridgeRef = weakRef;
        }

        @Override
        public VastMidRollAdPolicy doInBackground(AdParam... pars) {
            return fetchPolicy(pars);
        }

        /**
         * Ignores the passed arguments and reads the bridge's adParam at the moment the background
         * step runs.
         */
        public VastMidRollAdPolicy fetchPolicy(AdParam... adParams) {
            if (bridgeRef == null || bridgeRef.get() == null) {
                return null;
            }
            return AdService.getInstance(bridgeRef.get().context).loadMidRollPolicy(bridgeRef.get().adParam);
        }

        @Override
        public void onPostExecute(VastMidRollAdPolicy adPolicy) {
            applyPolicy(adPolicy);
        }

        /**
         * A null result leaves any earlier policy in place. Otherwise the policy is stored,
         * announced through adActionCallback with the fixed ad type 10000, and then its interval
         * is logged.
         */
        public void applyPolicy(VastMidRollAdPolicy adPolicy) {
            super.onPostExecute(adPolicy);
            if (adPolicy == null) {
                return;
            }
            if (bridgeRef == null || bridgeRef.get() == null) {
                return;
            }
            bridgeRef.get().adPolicy = adPolicy;
            if (bridgeRef.get().adActionCallback != null)
                bridgeRef.get().adActionCallback.onPreLoadAd(10000, adPolicy);
            LogUtils.info("adlog midRoll policy count: " + bridgeRef.get().adPolicy.getInterval());
        }

    }

    /**
     * Set true when the countdown is shown; cleared on player start, on onStop2, and in stop (only
     * while the wrapper is active) and destroy.
     */
    private boolean adStarted;
    /**
     * Lets a skipped point that was already played load again at the 10-unit mark; cleared when a
     * load starts, in stop while the wrapper is active, and in destroy.
     */
    private boolean seekByUser;

    /**
     * Freezes counting without cancelling the task, so resumeTimer continues from the same elapsed
     * value.
     */
    private void pauseTimer() {
        if (loadTimerTask != null) {
            loadTimerTask.stopped = true;
        }
    }

    private void resumeTimer() {
        if (loadTimerTask != null) {
            loadTimerTask.stopped = false;
        }
    }

    /**
     * Cancels the task and the whole Timer thread and nulls both, so the next startTimer builds a
     * fresh Timer; once both are null, a repeat call only logs.
     */
    private void stopTimer() {
        LogUtils.info("adlog midRoll midRoll stopTimer");
        if (loadTimerTask != null) {
            loadTimerTask.stopped = true;
            loadTimerTask.cancel();
            loadTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Replaces any running task with a new one at 0 ms that ticks immediately and then every 100
     * ms on the Timer's own thread.
     */
    private void startTimer() {
        LogUtils.info("adlog midRoll startTimer");
        if (timer == null) {
            timer = new Timer();
        }
        if (loadTimerTask != null) {
            loadTimerTask.cancel();
        }

        // Weak reference, so the Timer thread does not keep the bridge reachable.
        loadTimerTask = new LoadTimerTask(new WeakReference<MidAdBridgeImpl>(this));
        loadTimerTask.stopped = false;
        loadTimerTask.elapsedMillis = 0;
        timer.schedule(loadTimerTask, 0, 100);
    }

    /**
     * The fetch runs on AsyncTask's background thread, and its result reaches applyPolicy on the
     * main thread.
     */
    private void loadPolicy() {
        new PolicyLoadTask(new WeakReference<MidAdBridgeImpl>(this)).execute(adParam);
    }

    public boolean isAdReady() {
        return adWrapper != null && adWrapper.canPrepare();
    }

    @Override
    public boolean isAdActive() {
        return adWrapper != null && adWrapper.isActive();
    }

    @Override
    public boolean isAdStopped() {
        return adWrapper != null && adWrapper.isStopped();
    }

    @Override
    public ViewGroup getAdView() {
        if (adWrapper == null) {
            return null;
        }
        return adWrapper.getAdView();
    }

    @Override
    public void setAdVisible(boolean visible) {
        ViewGroup adView = getAdView();
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike getSsaInfo, this has no check for a missing wrapper.
     */
    @Override
    public AdSsaInfo getAdSsaInfo() {
        return adWrapper.getAdSsaInfo();
    }

    @Override
    public boolean dispatchNextClickEvent(boolean show, int time) {
        if (adWrapper == null) {
            return false;
        }
        return adWrapper.dispatchNextClickEvent(show, time);
    }

    @Override
    public boolean preloadFirstMaterial() {
        if (adWrapper == null) {
            return false;
        }
        return adWrapper.preloadFirstMaterial();
    }

    @Override
    public void start() {

    }

    /**
     * A wrapper built by an earlier call is reused and stopped with the ignore code before the new
     * policy fetch starts. adParam must be non-null because its display id is read at once.
     */
    @Override
    public void init(Context context, AdParam adParam, IOutAction outAction, IOutPlayerController outPlayerController, IOutInfoProvider outInfoProvider) {
        this.context = context;
        if (adWrapper == null) {
            adWrapper = new CommonAdWrapper(context);
        }
        this.adParam = adParam;
        this.adId = adParam.getDisplayId();
        this.outAction = outAction;
        this.playerController = outPlayerController;
        this.infoProvider = outInfoProvider;
        adWrapper.stop(AdErrorEnum.VAST_REQ_IGNORE.val());
        loadPolicy();
        LogUtils.info("adlog midRoll adParam: " + adParam);
    }

    @Override
    public void pause() {
        pauseTimer();
        adWrapper.pause();
    }

    @Override
    public void resume() {
        resumeTimer();
        adWrapper.resume();
    }

    /**
     * The timer is always stopped, but the wrapper is stopped and the flags are reset only while
     * the wrapper is active.
     */
    @Override
    public void stop(int stopType) {
        LogUtils.info("adlog midRoll stop: ");
        stopTimer();
        if (adWrapper != null && adWrapper.isActive()) {
            adWrapper.stop(stopType);
            seekByUser = false;
            adStarted = false;
        }
    }

    /**
     * Unlike stop, this stops and destroys the wrapper whether or not it is active; the wrapper
     * field is kept, so a later init reuses that object.
     */
    @Override
    public void destroy(int stopType) {
        LogUtils.info("adlog midRoll destroy: ");
        stopTimer();
        if (adWrapper != null) {
            adWrapper.stop(stopType);
            seekByUser = false;
            adStarted = false;
            adWrapper.destroy(stopType);
        }
    }

    @Override
    public void setSeekByUser(boolean seekByUser) {
        this.seekByUser = seekByUser;
    }


    @Override
    public void changeScreenType(int orientation) {
        if (adWrapper != null) {
            adWrapper.changeScreenType(orientation);
        }
    }

    // The calls an ad control makes on any ad bridge, answered the way the pre-roll bridge does.

    @Override
    public void stop() {
        stop(AdErrorEnum.UNDEFINED.val());
    }

    @Override
    public boolean continueAd() {
        // Returns the wrapper's resume result; unlike resume, it does not restart watchdog
        // counting.
        return adWrapper != null && adWrapper.resume();
    }

    @Override
    public void pauseAd() {
        pause();
    }

    @Override
    public void updateAdState(int state) {
        onPlayerState(state);
    }

    /**
     * The value is passed on as the stop type.
     */
    @Override
    public void onPlayerTime(int value) {
        stop(value);
    }

    /**
     * The event is passed on as the destroy stop type.
     */
    @Override
    public void onPlayerEvent(int event) {
        destroy(event);
    }

    /**
     * The state is passed on as the screen orientation.
     */
    @Override
    public void onPlayerState(int state) {
        changeScreenType(state);
    }

    @Override
    public boolean isAdShowing() {
        return isAdActive();
    }

    @Override
    public AdSsaInfo getSsaInfo() {
        return adWrapper == null ? null : adWrapper.getAdSsaInfo();
    }

    @Override
    public boolean onAdEvent(boolean flag, int code) {
        return dispatchNextClickEvent(flag, code);
    }

    /**
     * Action 0 rebuilds the wrapper with adActionCallback, loads it and starts the watchdog.
     * Action 1 starts the pre-countdown, action 2 prepares the ad, and -1 does nothing. Each call
     * is posted, so positions are checked in the order they were reported.
     */
    @Override
    public void onPlayProgress(final int currentPos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isParamValid()) {
                    LogUtils.error("adlog midRoll param error");
                    return;
                }
                int nAction = checkPlayTime(currentPos);
                switch (nAction) {
                    case 0:
                        adWrapper.reset();
                        adWrapper.init(adParam, adActionCallback, playerController, infoProvider);
                        adWrapper.load();
                        startTimer();
                        break;
                    case 1:
                        adWrapper.preCountDown2();
                        break;
                    case 2:
                        adWrapper.prepare();
                        break;
                }
            }
        });
    }

    /**
     * All three are needed by action 0, which reinitialises the wrapper from adParam.
     */
    private boolean isParamValid() {
        return adWrapper != null && !TextUtils.isEmpty(adId) && adParam != null;
    }

    /**
     * Picks the earliest play time at or after currentPos that is unplayed or skipped, then acts
     * only on exact distances. With a start of 120, position 110 gives 0, 115 gives 1, 120 gives
     * 2, and 111 gives -1. getInterval is the number of entries read, so playTimes must hold at
     * least that many.
     */
    private int checkPlayTime(int currentPos) {
        if (infoProvider != null && !infoProvider.isAdEnabled()) {
            return -1;
        }

        if (adPolicy == null || adPolicy.getInterval() == 0) {
            return -1;
        }

        VastMidRollAdPolicy.PlayTime nearestTime = null;
        ArrayList<VastMidRollAdPolicy.PlayTime> playTimes = adPolicy.getPlayTimes();
        for (int i = 0; i < adPolicy.getInterval(); i++) {
            if (playTimes == null)
                return -1;
            VastMidRollAdPolicy.PlayTime time = playTimes.get(i);
            /**
             * 满足以下条件，时间点才有效：
             * 该时间点不为空、尚无候选时间点或者本次时间点不晚于候选时间点，
             * 该时间点不早于当前播放点，该时间点未播放过或者已跳过。
             */
            if (time != null
                    && (nearestTime == null || nearestTime.getStartTime() >= time.getStartTime())
                    && time.getStartTime() >= currentPos
                    && (!time.isPlayed() || time.isSkipped())) {
                nearestTime = time;
            }
        }
        if (nearestTime != null && nearestTime.getStartTime() - currentPos == 10) {
            LogUtils.info("adlog midRoll: hasplayed---seekToByUser： " + nearestTime.isPlayed() + seekByUser);
            // A chosen point that is played must also be skipped, and it is reloaded only after a
            // user seek.
            if (nearestTime.isPlayed() && !seekByUser) {
                return -1;
            }
            // No new load begins while an earlier ad is still active.
            if (adWrapper.isActive()) {
                return -1;
            }

            LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
            // The point's end time and enabled flag go into adParam, which the wrapper init in
            // onPlayProgress reads right after.
            adParam.mrIndex = nearestTime.getEndTime();
            adParam.showCountDown = nearestTime.isEnabled();
            seekByUser = false;
            return 0;
        } else if (nearestTime != null && nearestTime.getStartTime() - currentPos == 5) {
            LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
            return 1;
        } else if (nearestTime != null && nearestTime.getStartTime() == currentPos) {
            // Marked played here, so later searches pass over it unless it is flagged skipped.
            nearestTime.setPlayed(true);
            LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
            return 2;
        }
        if (nearestTime != null && currentPos > nearestTime.getStartTime() && seekByUser) {
            seekByUser = false;
        }
        return -1;

    }

    /**
     * Handed to the wrapper at each load and used by PolicyLoadTask. Every event is forwarded to
     * outAction when it is set.
     */
    protected final IOutAction adActionCallback = new IOutAction.SimpleOutAction() {
        @Override
        public void onPreLoadAd(int adType, VastMidRollAdPolicy adPolicy) {
            super.onPreLoadAd(adType, adPolicy);
            if (outAction != null) {
                outAction.onPreLoadAd(adType, adPolicy);
            }
        }

        @Override
        public void onShowAdView(AdInfo adInfo) {
            super.onShowAdView(adInfo);
            if (outAction != null) {
                outAction.onShowAdView(adInfo);
            }
        }

        // Ends the watchdog, so the 5000 ms check no longer applies to this ad.
        @Override
        public void onStop2() {
            super.onStop2();
            adStarted = false;
            if (outAction != null) {
                outAction.onStop2();
            }
            stopTimer();
        }

        // A prepared player also ends the watchdog, so the timed stop applies only when neither
        // this callback nor onStop2 arrives in time.
        @Override
        public void onAdPlayerPrepared(boolean canStart) {
            super.onAdPlayerPrepared(canStart);
            if (outAction != null) {
                outAction.onAdPlayerPrepared(canStart);
            }
            stopTimer();
        }

        @Override
        public void onClickAd(ClickMsg clickMsg) {
            if (outAction != null) {
                outAction.onClickAd(clickMsg);
            }
        }

        @Override
        public void onPreCountDown(AdCountDownData data) {
            if (outAction != null) {
                outAction.onPreCountDown(data);
            }
        }

        @Override
        public void onCountDown(AdCountDownData data) {
            if (outAction != null) {
                outAction.onCountDown(data);
            }
        }

        // adStarted is set only after the caller has been told about the countdown.
        @Override
        public void onAdShowCountDown(boolean show) {
            super.onAdShowCountDown(show);
            if (outAction != null) {
                outAction.onAdShowCountDown(show);
            }
            adStarted = true;
        }

        @Override
        public void onAdPlayerStart() {
            super.onAdPlayerStart();
            if (outAction != null) {
                outAction.onAdPlayerStart();
            }
            adStarted = false;
        }
    };
}
