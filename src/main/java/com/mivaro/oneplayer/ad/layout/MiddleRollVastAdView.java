/*
 * Shows a mid-roll VAST ad inside the player and runs a 5000 ms pre-countdown before it. After the
 * media downloads, setCreative decides from the current ad whether it is the creative style.
 * preCountDown then either skips the warm-up for a creative ad or starts a Timer that ticks every
 * 100 ms and posts countdown messages until 5000 ms of foreground time have passed. startAd,
 * called from the player listener's onAdEnd while the ad is preparing, acts only once
 * preCountDownShown is set: it reports exposure, seeks the outer player and arms the total-time
 * limit. showAd renders an image (AUTO) or pauses the outer player (MANUAL) and starts the display
 * countdown, while the flags shared with the timer task gate pause, resume and startAd.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MiddleRollVastAdView extends VastAdView {
    public static final int PRE_LOAD_AD_TIME = 10000;
    /**
     * Length in milliseconds of the pre-countdown; ShowCountDownTimer finishes once its foreground
     * elapsed time reaches this, which takes 50 ticks of TIME_PRE.
     */
    public static final int PRE_LOAD_COUNT_TIME = 5000;
    /**
     * These two values match the arg2 that startAd puts in message 4: 1 when isCreative is set, 0
     * otherwise.
     */
    public static final int CREATIVE_MIDROLL = 1;
    public static final int ORDINARY_MIDROLL = 0;

    /**
     * Both the Timer period and the amount each foreground tick adds to elapsedMillis, so elapsed
     * time advances in 100 ms steps and only while the app is in the foreground.
     */
    private static final int TIME_PRE = 100;
    private static final int MIDROLL_TOTAL_LOOP = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private AudioManager mAudioManager;
    private ImageView adImageView;
    private Context mContext;
    /**
     * Created lazily by adShowCountDownTimerStart and discarded in destroyCountDown; a cancelled
     * java.util.Timer rejects new tasks, so the field must be nulled after cancel for the next
     * start to build a fresh one.
     */
    private Timer adShowCountDownTimer;
    /**
     * The current pre-countdown task; its paused flag is what pause and resume toggle while the
     * pre-countdown is running.
     */
    private ShowCountDownTimer showTimerTask;
    /**
     * Copy of outerPlayerController taken in setAdData; onAdLoopFinish and onAdStoped release the
     * player through it.
     */
    private IOutPlayerController videoPlayerController;

    /**
     * Set when the 5000 ms pre-countdown completes or is skipped for a creative ad; startAd does
     * nothing until it is true, and resume stops handing control to the task once it is.
     */
    private boolean preCountDownShown;
    /**
     * True from the first unfinished foreground tick until the pre-countdown completes; it stops
     * preCountDown from starting another task and limits message 11 to the first tick.
     */
    private boolean inPreCountDown;

    public MiddleRollVastAdView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    @Override
    public boolean reset() {
        // Most methods begin this way: PatchProxy is asked whether a patch replaces the method
        // and, if so, its result is returned instead of running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26297, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean reset = super.reset();
        // Only a successful base reset clears the mid-roll flags, so a refused reset leaves a
        // running pre-countdown's state as it was.
        if (reset) {
            isCreative = false;
            preCountDownShown = false;
            inPreCountDown = false;
        }
        return reset;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26298, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the mid-roll layout directly to it, which is
        // what lets findViewById below find image_ad.
        inflater.inflate(R.layout.ad_middle_layout, this);
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        adImageView = (ImageView) findViewById(R.id.image_ad);
        // A tap anywhere on the view is not handled here; it sends message 11 with adImpId to
        // vastProcessHandler.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26317, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 向上报告广告被点击
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                        11, adImpId, 0, null));
            }
        });
    }

    /**
     * 如果是创意中插，把标志位isCreative设为true，否则设为false
     */
    public void setCreative() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26299, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception, such as a null current ad, is logged and falls through to isCreative =
        // false, so the flag is assigned on every call.
        try {
            if ("1".equals(adInfoManager.getCurrentAd().middleAdStyle)) {
                isCreative = true;
                return;
            }
        } catch (Exception e) {
            LogUtils.error("adlog midAd: setCreative 错误");
        }
        isCreative = false;
    }

    /**
     * 创意中插直接结束预倒计时，否则开始预倒计时
     */
    public void preCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26300, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a current ad there is nothing to count down for, so neither flag changes.
        if (adInfoManager == null || adInfoManager.getCurrentAd() == null) {
            return;
        }
        // A creative mid-roll skips the warm-up entirely: marking it shown lets startAd proceed,
        // and destroyCountDown stops any timer already running.
        if (isCreative) {
            preCountDownShown = true;
            destroyCountDown();
            return;
        }
        // Once the pre-countdown has finished, or after the first tick has set inPreCountDown,
        // further calls start nothing.
        if (preCountDownShown) {
            return;
        }

        if (inPreCountDown) {
            return;
        }

        goneAdContent();
    }

    private void goneAdContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26301, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("adlog midRoll: goneAdContent");
        adShowCountDownTimerStart();
    }

    /**
     * A new TimerTask is built on every call because a TimerTask that has run or been cancelled
     * cannot be scheduled again, while the Timer itself is reused if present. Delay 0 runs the
     * first tick at once, then every TIME_PRE ms.
     */
    public void adShowCountDownTimerStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26302, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (null == adShowCountDownTimer) {
            adShowCountDownTimer = new Timer();
        }
        showTimerTask = new ShowCountDownTimer();
        showTimerTask.elapsedMillis = 0;
        showTimerTask.paused = false;
        adShowCountDownTimer.schedule(showTimerTask, 0, TIME_PRE);
    }

    @Override
    public boolean pause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26303, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While the pre-countdown task exists and is running, pausing only freezes it and tells
        // bufferingMonitor buffering ended, skipping the base pause; otherwise the base class
        // handles the pause.
        if (showTimerTask != null && !showTimerTask.isPaused()) {
            showTimerTask.pauseTimer();
            if (bufferingMonitor != null) {
                bufferingMonitor.onBufferingEnd();
            }
            return true;
        }
        return super.pause();
    }

    /**
     * 预倒计时结束后，上报曝光并开始播放广告
     */
    public void startAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26304, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Before the pre-countdown has finished or been skipped, the call is ignored.
        if (preCountDownShown) {
            LogUtils.info("adlog midRoll:ad player vast ad on prepared 2");
            // Message 4 carries adImpId and, as arg2, CREATIVE_MIDROLL or ORDINARY_MIDROLL.
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                    4, adImpId,
                    isCreative ? 1 : 0, null));

            outerPlayerController.seekTo(videoAdSeekInMil);
            VastAdInfo info = adInfoManager.getCurrentAd();
            if (info != null && bufferingMonitor != null && adBlockConfig != null) {
                // Total allowed time is the block allowance plus the ad length in ms, minus time
                // already spent buffering; e.g. maxBlockedTime 3000, duration 15 s and 500 ms of
                // buffering give 3000 + 15000 - 500 = 17500. The 1000L keeps the product in long
                // arithmetic.
                long adTotalTime = adBlockConfig.maxBlockedTime + info.duration * 1000L
                        - bufferingMonitor.getLastBufferingCost(); //AdTotalTime
                LogUtils.info("adlog midRoll: midRoll" + " + maxBlockedTime: " + adBlockConfig.maxBlockedTime
                        + " adTotalTime: " + adTotalTime);
                setTotalTimeHandler(adTotalTime);
            }
        }
    }

    // 显示广告内容
    private void showAdContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26305, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("adlog midRoll:midRoll showAdContent");
        // showAd calls this only after checking adInfoManager, but the current ad may still be
        // null, which is just logged.
        VastAdInfo info = adInfoManager.getCurrentAd();
        if (info != null) {
            // Muting is applied before the mode branches so a MANUAL ad starts with its own mute
            // setting.
            setAdMute(info);
            if (info.playMode == VastAdInfo.PlayMode.AUTO) {
                // 媒体文件本地地址
                String localPath = info.localPath;
                // 加载图片
                Bitmap bitmap = AdUtils.loadBitmap(mContext, localPath);
                // A missing bitmap counts as a failure: a record with IMAGE_NOT_DOWNLOAD is
                // reported, then message 10 goes to vastProcessHandler and no countdown starts.
                if (null == bitmap) {
                    try {
                        SNStatsPlayParams statsPlayParams = new SNStatsPlayParams();
                        statsPlayParams.setStatsAdType(2);
                        statsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                        statsPlayParams.setCnt(1);
                        statsPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                        statsPlayParams.setMul(info.currentMediaFile == null ? "" : info.currentMediaFile.getUrl());
                        statsPlayParams.setMtp(info.currentMediaFile != null ? info.currentMediaFile.getType() : "");
                        // 1 when the file download succeeded, 2 otherwise.
                        statsPlayParams.setLc(info.isFileDownSuc ? 1 : 2);
                        AdStatsManager.getInstance(mContext).reportFailure(statsPlayParams);// 上报失败日志
                    } catch (Exception e) {
                        LogUtils.error("adlog: midroll showad error, message:" + e.getMessage());
                    }
                    vastProcessHandler.sendMessage(vastProcessHandler
                            .obtainMessage(10, adImpId, 0, null));
                    return;
                }

                adImageView.setVisibility(View.VISIBLE);
                // 设置图片
                adImageView.setImageBitmap(bitmap);
                // Message 10 here goes to adviewHandler and is sent in both display modes once the
                // content is in place; it is a different handler from the failure message 10 on
                // vastProcessHandler.
                adviewHandler.sendEmptyMessage(10);
            } else if (info.playMode == VastAdInfo.PlayMode.MANUAL) {
                // MANUAL mode shows no image and pauses the outer player instead.
                adImageView.setVisibility(GONE);

                outerPlayerController.pausePlayer();
                adviewHandler.sendEmptyMessage(10);
            } else {
                vastProcessHandler
                        .sendMessage(vastProcessHandler.obtainMessage(10, adImpId, 0, null));
                return;
            }
            // Reached only for AUTO with a loaded image, or for MANUAL.
            setAndStartCountDown(info);
        } else {
            LogUtils.error("adlog midRoll: midRoll never happen, show ad can not be null");
        }
    }

    @Override
    public boolean showAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26306, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A false base result stops here; on success the start is reported with message 15 before
        // the content is shown. The method returns false on every path.
        boolean isFinish = super.showAd();
        if (isFinish == false) {
            return false;
        }
        if (adInfoManager == null) {
            LogUtils.error("adlog midRoll: never happen, show ad can not be null");
            // Unlike the other message 10 sends, this one carries no adImpId.
            vastProcessHandler.sendEmptyMessage(10);
            return false;
        }
        // 向上报告广告开始播放
        vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                15, adImpId, 0, null));
        showAdContent();
        return false;
    }

    private void setAdMute(VastAdInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 26307, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != info) {
            // Only MANUAL ads change the system music stream: it is first unmuted, then muted
            // again if info.mute is set, so the stream ends up matching the ad's flag.
            if (info.playMode == VastAdInfo.PlayMode.MANUAL) {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, info.mute);
                LogUtils.info("adlog midRoll: set ad mute VOL: "
                        + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    @Override
    public boolean stopAd(int adImpId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adImpId}, this, changeQuickRedirect, false, 26308, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isFinish = super.stopAd(adImpId);
        if (isFinish) {
            // The view is hidden only when the base class confirms the stop.
            this.setVisibility(GONE);
            return true;
        }
        return false;
    }


    @Override
    public void skipAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26309, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The music stream is unmuted before skipping, undoing any mute set by setAdMute.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.skipAd();
    }

    @Override
    public void onAdClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26310, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks lead somewhere only when the ad has a click-through target.
        if (adInfoManager != null && adInfoManager.hasClickThrough()) {
            adClickJump();
        }
    }

    @Override
    public boolean setAdData(AdParam param, Handler updateHandler,
                             IOutPlayerController playerController, IOutInfoProvider outInfoProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param, updateHandler, playerController, outInfoProvider}, this, changeQuickRedirect, false, 26311, new Class[]{AdParam.class, Handler.class, IOutPlayerController.class, IOutInfoProvider.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean res = super.setAdData(param, updateHandler, playerController, outInfoProvider);
        if (res) {
            // The listener is installed only after the base setup succeeds; on failure the
            // previous listener is left unchanged.
            videoPlayerController = outerPlayerController;
            outAdPlayerListener = new IOutAdPlayerListener.SimpleAdPLayerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onAdInfo(int what, int extra) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{what, extra}, this, changeQuickRedirect, false, 26318, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // 0：开始缓冲，1：缓冲结束
                    if (bufferingMonitor != null) {
                        // A what of 0 starts and a what of 1 ends buffering on bufferingMonitor;
                        // other codes are ignored and false is returned.
                        if (what == 0) {
                            bufferingMonitor.onBufferingStart();
                        } else if (what == 1) {
                            bufferingMonitor.onBufferingEnd();
                        }
                    }
                    return false;
                }

                @Override
                public void onAdStart() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26319, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isCreative is cleared here and in onAdProgress; message 9 carries adImpId
                    // with arg2 set to 1.
                    isCreative = false;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                            9, adImpId, 1, null));
                }

                @Override
                public boolean onAdProgress(int wd, int ht) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{wd, ht}, this, changeQuickRedirect, false, 26320, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // This callback is handled like a failure: the creative flag is cleared,
                    // message 10 is sent, and true is returned.
                    isCreative = false;
                    LogUtils.info("adlog midRoll:ad player vast ad onError");
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                            10, adImpId, 0));
                    return true;
                }

                @Override
                public void onAdEnd() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26321, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Acts only in PREPAREING: it ends the prepare measurement, then, unless a
                    // pause is the target state, sends message 12 to adviewHandler and calls
                    // startAd, which itself waits for the pre-countdown to be done.
                    if (adStatus == AdStatusEnums.PREPAREING) {
                        if (bufferingMonitor != null) {
                            bufferingMonitor.endPrepare();
                        }
                        if (targetAdStatus == AdStatusEnums.PAUSE) {
                            LogUtils.info("adlog midroll ad has been pause");
                            return;
                        }
                        adviewHandler.sendEmptyMessage(12);
                        startAd();
                    } else {
                        LogUtils.info("adlog midRoll: vast ad on prepared fails, wrong adstatus: " + adStatus.name());
                    }
                }
            };
            return true;
        }
        return false;
    }

    @Override
    public void destroyCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26312, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The task is paused before cancel so any tick that reads the flag afterwards returns
        // early, and both fields are nulled so adShowCountDownTimerStart builds fresh objects next
        // time.
        if (null != showTimerTask) {
            showTimerTask.pauseTimer();
            showTimerTask.cancel();
            showTimerTask = null;
        }
        if (adShowCountDownTimer != null) {
            adShowCountDownTimer.cancel();
            // purge drops the cancelled tasks from the timer queue.
            adShowCountDownTimer.purge();
            adShowCountDownTimer = null;
        }
        super.destroyCountDown();
    }

    @Override
    public boolean resume(boolean freshAdState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(freshAdState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26313, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The task takes the resume only while the pre-countdown is unfinished; once
        // preCountDownShown is true, or if no task is paused, the base resume runs with false
        // whatever freshAdState was.
        if (showTimerTask != null && showTimerTask.isPaused()) {
            if (!preCountDownShown) {
                showTimerTask.resumeTimer();
                return true;
            }
        }
        return super.resume(false);
    }

    /**
     * Left empty; this view releases the player in onAdLoopFinish and onAdStoped instead.
     */
    @Override
    public void onAdFinish() {
    }

    @Override
    public void onAdLoopFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26314, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the view, releases the ad player and restores the music stream that setAdMute may
        // have muted.
        setVisibility(GONE);
        videoPlayerController.release();
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onAdStoped() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26315, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same release and unmute as onAdLoopFinish, without hiding the view; volume and audio
        // mode are logged after unmuting.
        videoPlayerController.release();

        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int mode = mAudioManager.getMode();
        LogUtils.info("adlog midRoll: set ad mute:" + "getMode " + mode + " MUTE: " + vol);
    }

    @Override
    public boolean isADBlockMonitorEnable() {

        // Block monitoring needs both a config and its enable flag.
        return adBlockConfig != null && adBlockConfig.enable;
    }

    @Override
    public void onAdError() {
        // empty
    }

    @Override
    public int getAdTotalLoop() {
        return MIDROLL_TOTAL_LOOP;
    }

    @Override
    public void onAdDownloadSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26316, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Once media is ready the creative style is decided, so preCountDown knows whether to skip
        // the warm-up, and the prepare measurement is closed.
        setCreative();
        if (bufferingMonitor != null) {
            bufferingMonitor.endPrepare();
        }
    }

    /**
     * Pre-countdown tick task. run executes on the Timer thread but does the counting in a
     * Runnable posted to adviewHandler, so elapsedMillis and the outer flags change on that
     * handler's thread.
     */
    public class ShowCountDownTimer extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Foreground milliseconds counted so far in this run, advanced by TIME_PRE per tick.
         */
        int elapsedMillis = 0;
        boolean paused = false;

        private ShowCountDownTimer() {
        }

        public void pauseTimer() {
            paused = true;
        }

        public void resumeTimer() {
            paused = false;
        }

        public boolean isPaused() {
            return paused;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26322, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.info("adlog midRoll: midRoll showCountDownTimer: " + elapsedMillis + outInfoProvider.isForeground());
            // A paused task still fires every 100 ms but returns here, so time stands still.
            if (paused) {
                return;
            }
            if (null == adviewHandler) {
                return;
            }
            adviewHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26323, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Background time does not count: the tick is dropped without advancing
                    // elapsedMillis.
                    if (!outInfoProvider.isForeground()) {
                        return;
                    }
                    elapsedMillis += TIME_PRE;
                    // Message 11, with arg1 saying whether the countdown is visible, is sent only
                    // while inPreCountDown is still false, which is the first foreground tick of a
                    // run.
                    if (!inPreCountDown) {
                        LogUtils.info("adlog midRoll: midRoll AD_PRE_COUNTDOWN event send");
                        Message msg = new Message();
                        msg.what = 11;
                        msg.arg1 = adParam.showCountDown ? 1 : 0;
                        adviewHandler.sendMessage(msg);
                    }
                    LogUtils.info("adlog midRoll: midRoll showCountDown: " + adParam.showCountDown);

                    // After 50 foreground ticks elapsedMillis reaches 5000: message 13 with zero
                    // remaining goes to vastProcessHandler, the flags are switched so startAd can
                    // proceed, and the task pauses and cancels itself while the Timer stays until
                    // destroyCountDown.
                    if (elapsedMillis >= PRE_LOAD_COUNT_TIME) {
                        AdCountDownData adCountDownData = new AdCountDownData();
                        adCountDownData.setCountDownType(1);
                        adCountDownData.setRemainSeconds(0);
                        adCountDownData.setShowCountDown(adParam.showCountDown);
                        Message msg = new Message();
                        msg.what = 13;
                        msg.obj = adCountDownData;
                        vastProcessHandler.sendMessage(msg);

                        elapsedMillis = 0;
                        getOuter().preCountDownShown = true;
                        inPreCountDown = false;
                        pauseTimer();
                        cancel();
                        return;
                    }
                    // Otherwise message 14 reports the time left, PRE_LOAD_COUNT_TIME minus
                    // elapsedMillis, e.g. 5000 - 100 = 4900 after the first foreground tick.
                    inPreCountDown = true;
                    AdCountDownData adCountDownData = new AdCountDownData();
                    adCountDownData.setCountDownType(1);
                    adCountDownData.setRemainSeconds(PRE_LOAD_COUNT_TIME - elapsedMillis);
                    adCountDownData.setShowCountDown(adParam.showCountDown);
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = adCountDownData;
                    vastProcessHandler.sendMessage(msg);
                }
            });
        }

        /**
         * Lets the posted Runnable reach the enclosing view explicitly to set preCountDownShown.
         */
        final MiddleRollVastAdView getOuter() {
            return MiddleRollVastAdView.this;
        }
    }

}
