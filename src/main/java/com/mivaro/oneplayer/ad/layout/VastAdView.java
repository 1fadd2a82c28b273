/*
 * Drives a list of VAST ads through request, material download, preparation, playback and finish,
 * and repeats the whole list getAdTotalLoop times. Public entry points, outer-player callbacks and
 * the countdown timer all post numbered messages to vastProcessHandler. Its AdProcessHandler
 * checks adStatus before each step and forwards UI work to adviewHandler as other numbered
 * messages. adInfoManager is built when the ad list arrives and holds the list and current index
 * that later steps read. A Timer-driven CountDownTimerTask ticks every 200 ms, posts countdown
 * data and fires the start, quartile and AUTO-mode finish events, with its state shared across
 * threads under countDownLock. Subclasses supply the loop count and the finish, error, stop,
 * download and click hooks.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.CommonAdHttpHelper;
import com.mivaro.oneplayer.ad.common.adblock.ADBlockConfig;
import com.mivaro.oneplayer.ad.common.adblock.ADBufferingMonitor;
import com.mivaro.oneplayer.ad.common.clickrule.AdClickParser;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoHelper;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.offline.StatisticsInfoManager;
import com.mivaro.oneplayer.ad.offline.XmlInfoManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.ad.xkx.XKXAdManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 视频广告layout，先获取广告信息，并下载广告资源，然后执行广告播放
 *
 */
public abstract class VastAdView extends BaseAdView {
    /**
     * Read by the PatchProxy.proxy guard at the top of most methods here: when proxy reports
     * isSupported, the method returns proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the ad list when message 0 arrives while REQUESTING, and cleared by reset().
     * Until then most methods return early on null, and handler cases call checkAdInfoManagerOk,
     * which stops the ad.
     */
    protected VastAdInfoHelper adInfoManager;
    /**
     * Created in setAdData for the current adParam with vastProcessHandler as the handler it
     * reports to. reset() clears it, so setAdData must run again before another loadAd.
     */
    private CommonAdHttpHelper vastAdHttpHelper;
    /**
     * Only initBufferingMonitor creates it, and setAdData calls that only when
     * isADBlockMonitorEnable is true. Every use checks it for null.
     */
    protected ADBufferingMonitor bufferingMonitor;
    /**
     * Optional reporting hook for XKX ads. Each use in this class checks it for null first.
     */
    protected XKXAdManager xkxAdManager;
    /**
     * Serialises CountDownTimerTask.run on the Timer thread with the task reset in
     * setAndStartCountDown, so a tick never sees half-cleared fields.
     */
    private volatile Lock countDownLock = new ReentrantLock();
    /**
     * Passes of the whole ad list still to play. It is set from getAdTotalLoop in setAdData and
     * decremented by playNextAd each time the list runs out.
     */
    private int leftloop = 0;
    /**
     * Latch so that only the first message 2 or 3 for the first ad (playIndex 0, not a backup)
     * starts playback. loadAd and reset clear it.
     */
    private boolean isStartAd = false;
    /**
     * Counts consecutive AD_SINGLE_BLOCK skips, compared with adBlockConfig.maxSkipCount in
     * onADBlocked. Any other block type clears it, and so does a completed ad.
     */
    private int skippedADCount;                 //被跳过的广告数量
    protected ADBlockConfig adBlockConfig;

    /**
     * Set by onADBlocked and cleared when the next ad reaches PREPARED. While it is set,
     * getCurrentAdPosition returns adPositionWhenSkip for MANUAL ads instead of the live player
     * position.
     */
    private boolean adBlocked;                              // 是否广告播放被阻断
    /**
     * Milliseconds to seek to once a reloaded video is prepared (see onAdEnd). resume with
     * forceReload fills it from the countdown, while prepareVideo and advanceLoadAd clear it.
     */
    protected int videoAdSeekInMil = 0;                     // 视频广告看多少毫秒seek操作
    private CountDownTimerTask countdownTask;               // 广告定时
    private Timer countdownTimer;
    /**
     * Countdown tick period in milliseconds. Ads that are not MANUAL advance elapsedMillis by
     * exactly this much per tick, so five ticks make one second.
     */
    private static int TIME_INTERVAL = 200;
    /**
     * Player position captured when a PLAYING MANUAL ad is blocked. The countdown stays frozen
     * there instead of reading the abandoned player.
     */
    private int adPositionWhenSkip;                         // 跳过广告时候的广告进度
    /**
     * Incremented each time a start tracking event is sent, and zeroed by reset and
     * onAdLoopFinish.
     */
    private int adSuccessCount = 0;                         // 广告执行成功次数

    /**
     * Counts handled completion messages (case 9). When the last loop stops, it is passed with the
     * ad count to checkAllAdPlayed.
     */
    private int playCompleteAdCount;                        //播放完成广告总数

    /**
     * 广告点击解析类
     */
    private AdClickParser adClickParser;


    /**
     * Last whole second seen by onAdProgress. It is passed to getTrackingUrls with every tracking
     * event.
     */
    private int adPassTimeInSec = 0; // 广告过去的时间
    /**
     * Sent as the obj of message 12 to adviewHandler when position 300002 or 300008 has its first
     * material ready.
     */
    public boolean isCreative = false; // creative广告是否展示

    /**
     * 外层播放器监听类回调
     */
    protected IOutAdPlayerListener outAdPlayerListener = new IOutAdPlayerListener.SimpleAdPLayerListener() {
        // Callbacks from the outer player. Each body below is what that player event triggers
        // here; most bodies turn it into a vastProcessHandler message tagged with the current
        // adImpId.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26380, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils.error("adlog onCompletion");
            // Posts message 9 (one ad finished) with arg2 = 1. Case 9 uses that flag to ignore
            // this player signal for AUTO ads, whose finish comes from the countdown task with
            // arg2 = 0.
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(9, adImpId, 1, null));
        }

        @Override
        public boolean onAdError(int what, int extra) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 26379, new Class[]{int.class, int.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            LogUtils.info("adlog onInfo what: " + what);
            // Feeds buffering events to the monitor: what 0 opens a buffering period, 1 closes it,
            // and other codes are ignored. The method always returns false.
            if (bufferingMonitor != null) {
                if (what == 0) {
                    bufferingMonitor.onBufferingStart();
                } else if (what == 1) {
                    bufferingMonitor.onBufferingEnd();
                }
            }
            return false;
        }

        @Override
        public boolean onAdProgress(int what, int extra) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 26381, new Class[]{int.class, int.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            LogUtils.error("adlog onError: " + what);
            // what and extra travel in a Bundle so that case 10 can pass them on to
            // xkxAdManager.onVideoError.
            Bundle data = new Bundle();
            data.putInt("what", what);
            data.putInt("extra", extra);
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10, adImpId, 0, data));
            // The failure report sits in try/catch, so an error while building statistics cannot
            // undo the error message already queued above.
            try {
                VastAdInfo currentAd = (adInfoManager == null) ? null : adInfoManager.getCurrentAd();
                SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
                snStatsPlayParams.setStatsAdType(2);
                snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                snStatsPlayParams.setCnt(1);         //失败数量 只统计一条
                snStatsPlayParams.setEt(AdErrorEnum.PLAY_FAIL.val());       //失败原因
                snStatsPlayParams.setMul(currentAd != null && currentAd.currentMediaFile != null ? currentAd.currentMediaFile.getUrl() : "");                                                     //多媒体位置
                snStatsPlayParams.setMtp(currentAd != null && currentAd.currentMediaFile != null ? currentAd.currentMediaFile.getType() : "");   //多媒体类型
                // lc is 0 when there is no current ad, 1 if its file download succeeded, and 2
                // otherwise.
                snStatsPlayParams.setLc(currentAd == null ? 0 : (currentAd.isFileDownSuc ? 1 : 2));
                snStatsPlayParams.setRsn("what: " + what + ",extra: " + extra);
                AdStatsManager.getInstance(mContext).reportFailure(snStatsPlayParams);
            } catch (Exception e) {
                LogUtils.error("adlog: request third ad fails, message:" + e.getMessage());
            }
            return true;
        }

        @Override
        public void onAdEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26382, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils.error("adlog onPrepared");
            // Acts only while PREPAREING. A late callback after a stop, skip or block is logged
            // and ignored.
            if (adStatus == AdStatusEnums.PREPAREING) {
                LogUtils.info("adlog: vast ad on prepared");
                // Position 300002 ends its prepare timeout here. Case 4 ends it for other
                // positions but skips 300002 and 300008.
                if ("300002".equals(adParam.getAdId()) && bufferingMonitor != null) {
                    bufferingMonitor.endPrepare();
                }
                // Message 4 moves the ad to PREPARED. A non-zero videoAdSeekInMil, set by resume
                // with forceReload, then seeks the reloaded video to the elapsed time the
                // countdown had recorded.
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(4, adImpId, 0, null));
                if (videoAdSeekInMil > 0) {
                    outerPlayerController.seekTo(videoAdSeekInMil);
                }
                adviewHandler.sendEmptyMessage(12);
            } else {
                LogUtils.info("adlog: vast ad on prepared fails, wrong adstatus: " + adStatus.name());
            }
        }

    };

    /**
     * The single queue through which request results, download outcomes, player callbacks and
     * countdown ticks are handled one at a time. AdProcessHandler reads adStatus before acting on
     * each.
     */
    protected Handler vastProcessHandler;

    /**
     * Creating the handler here binds it to the Looper of the thread that constructs the view.
     * Timer-thread posts are therefore handled on that thread.
     */
    public VastAdView(Context context) {
        super(context);
        vastProcessHandler = new AdProcessHandler(this);
    }

    /**
     * Static and holding the view weakly, so queued messages do not keep the view reachable; once
     * the view is collected, arriving messages are dropped. Codes: 0 ad list, 1 start material,
     * 2/3 first download ok/failed, 4 prepared, 5-8 start and quartiles, 9 finished, 10 error, 11
     * click, 12 close, 13-15 relays.
     */
    public static class AdProcessHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VastAdView> viewRef;
        private boolean firstQuartileHandled = false;                    // 执行过第一四分位点之后改为true

        public AdProcessHandler(VastAdView vastAdView) {
            viewRef = new WeakReference<>(vastAdView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26387, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            VastAdView vastAdView = viewRef.get();
            // && binds tighter than ||, so the adImpId check applies only to message 0, and what
            // -1 is always dropped. Other codes are not filtered by adImpId here.
            if (msg.arg1 != vastAdView.adImpId && msg.what == 0 || msg.what == -1) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Only a REQUESTING view accepts the list; a response that arrives after a
                    // stop or reset is ignored.
                    if (vastAdView.adStatus == AdStatusEnums.REQUESTING) {
                        LogUtils.info("adlog: load vastad info success");
                        ArrayList<VastAdInfo> vastAds = (ArrayList<VastAdInfo>) msg.obj;
                        // An empty list stops the ad with EMPTY_AD and tells adviewHandler
                        // (message 6) that the ad part is over.
                        if (vastAds.isEmpty()) {
                            vastAdView.stopAd(AdErrorEnum.EMPTY_AD.val());
                            vastAdView.adviewHandler.sendEmptyMessage(6);
                            break;
                        }
                        //上报广告数量
                        AdSsaInfoManager.getInstance().setAdCount(vastAds.size());
                        // Replaces any previous helper. sendEmptyAdLog then reports the
                        // unavailable entries, and message 1 starts material loading on a later
                        // turn of the queue.
                        vastAdView.adInfoManager = new VastAdInfoHelper(vastAds, vastAdView.mContext.getApplicationContext());
                        vastAdView.sendEmptyAdLog();
                        vastAdView.vastProcessHandler.sendMessage(vastAdView.vastProcessHandler.obtainMessage(1, vastAdView.adImpId, 0, null));
                    }
                    break;
                case 1:
                    if (vastAdView.adStatus == AdStatusEnums.REQUESTING) {
                        vastAdView.prepareFirstMaterial();
                    }
                    break;
                case 2:
                    // Download results that arrive after the view went IDLE, STOP or ERROR are
                    // dropped.
                    if (vastAdView.adStatus == AdStatusEnums.IDLE || vastAdView.adStatus == AdStatusEnums.STOP || vastAdView.adStatus == AdStatusEnums.ERROR) {
                        //广告状态不对
                        break;
                    }
                    if (!vastAdView.checkAdInfoManagerOk()) return;
                    LogUtils.info("adlog: start download ad success");
                    VastAdInfo adInfo = (VastAdInfo) msg.obj;
                    // Only the first ad's own material starts playback, and only once per load.
                    // Other download results change nothing here.
                    if (adInfo.playIndex == 0 && !adInfo.isbackup && !vastAdView.isStartAd) {
                        //记录素材加载完毕时间
                        AdSsaInfoManager.getInstance().recordMaterialEndTime();
                        vastAdView.isStartAd = true;
                        vastAdView.adInfoManager.setCurrentIndex(0);
                        // 300002、300008广位不在广告层进行广告素材处理
                        if (vastAdView.getPositionId().equals("300002") || vastAdView.getPositionId().equals("300008")) {
                            // These two positions leave material handling to adviewHandler:
                            // onAdDownloadSuccess runs, and message 12 carries isCreative.
                            vastAdView.onAdDownloadSuccess();
                            Message localMessage = new Message();
                            localMessage.what = 12;
                            localMessage.obj = vastAdView.isCreative;
                            vastAdView.adviewHandler.sendMessage(localMessage);
                        } else {
                            vastAdView.prepareAd();
                        }
                        return;
                    }
                    break;
                case 3:
                    if (vastAdView.adStatus == AdStatusEnums.IDLE || vastAdView.adStatus == AdStatusEnums.STOP || vastAdView.adStatus == AdStatusEnums.ERROR) {
                        break;
                    }
                    if (!vastAdView.checkAdInfoManagerOk()) return;
                    VastAdInfo vastAdInfo = ((VastAdInfo) msg.obj);
                    LogUtils.info("adlog: start download ad fails");
                    if (vastAdInfo != null && vastAdInfo.playIndex == 0 && !vastAdInfo.isbackup && !vastAdView.isStartAd) {
                        //记录素材加载完毕时间
                        AdSsaInfoManager.getInstance().recordMaterialEndTime();
                        vastAdView.isStartAd = true;
                        // AUTO ads, and any ad when Wi-Fi is off, are skipped after a failed
                        // download: nextAd(true) moves on, and an exhausted list stops with
                        // message 6. Otherwise index 0 is prepared anyway, marked as not played
                        // from cache.
                        if (vastAdInfo.playMode == VastAdInfo.PlayMode.AUTO || !vastAdView.vastAdHttpHelper.isWifiConnected()) {
                            //记录广告未播放
                            AdSsaInfoManager.getInstance().markAdNotPlayCompleteReason1();
                            if (vastAdView.adInfoManager.nextAd(true) == null) {
                                vastAdView.setStatus(AdStatusEnums.STOP);
                                vastAdView.adviewHandler.sendEmptyMessage(6);
                            } else {
                                vastAdView.prepareAd();
                            }
                        } else {
                            //广告加载失败后使用默认方式开始播放
                            AdSsaInfoManager.getInstance().setFirstAdCachePlay(false);
                            vastAdView.adInfoManager.setCurrentIndex(0);
                            vastAdView.prepareAd();
                        }
                    }
                    break;
                case 4:
                    // Requires PREPAREING. onADBlocked removes a pending message 4, so a blocked
                    // ad never reaches PREPARED.
                    if (vastAdView.checkAdInfoManagerOk() && vastAdView.adStatus == AdStatusEnums.PREPAREING) {
                        LogUtils.info("adlog: ad prepare success");
                        vastAdView.setStatus(AdStatusEnums.PREPARED);
                        // AdInfo is filled as coded: duration takes the current index and position
                        // takes the remaining duration of the list. skippable comes from arg2,
                        // which is 0 in every message 4 this class posts.
                        AdInfo preparedInfo = new AdInfo();
                        preparedInfo.setDuration(vastAdView.adInfoManager.getCurrentIndex());
                        preparedInfo.setPosition(vastAdView.adInfoManager.getRemainingDuration());
                        preparedInfo.setEnabled(vastAdView.adInfoManager.isAudioEnabled());
                        preparedInfo.setUiMode(vastAdView.adInfoManager.getAdUiMode());
                        preparedInfo.setSkippable(msg.arg2 == 1);
                        preparedInfo.setPlayMode(vastAdView.adInfoManager.getPlayMode());
                        preparedInfo.setAdSource(vastAdView.adInfoManager.getWebViewType());
                        Message preparedMsg = new Message();
                        preparedMsg.obj = preparedInfo;
                        preparedMsg.what = 4;
                        vastAdView.adviewHandler.sendMessage(preparedMsg);
                        // targetAdStatus decides whether to show now. PLAYING shows the ad and
                        // reports exposure, stats ids and prebg. PAUSE leaves it PREPARED until
                        // resume, whose PREPARED branch reloads a video or shows an image.
                        if (vastAdView.targetAdStatus == AdStatusEnums.PLAYING) {
                            vastAdView.showAd();
                            VastAdInfo currentAd = vastAdView.adInfoManager.getCurrentAd();
                            if (vastAdView.xkxAdManager != null) {
                                vastAdView.xkxAdManager.reportExposure(currentAd, vastAdView);
                            }
                            String vv = vastAdView.adParam == null ? "" : vastAdView.adParam.getVvid();
                            String posId = vastAdView.adParam == null ? "" : vastAdView.adParam.getAdId();
                            String aid = currentAd != null ? currentAd.getId() : "";
                            AdStatsManager.getInstance(vastAdView.mContext).setStatsIds(vv, posId, aid);
                            vastAdView.sendSSAPrebg(currentAd);
                        } else if (vastAdView.targetAdStatus == AdStatusEnums.PAUSE) {
                            LogUtils.info("adlog: ad module has been paused, waiting for resume ");
                        }
                        // Reaching PREPARED ends the frozen-position state left by a block. For
                        // positions other than 300008 and 300002 it also stops the prepare
                        // timeout.
                        vastAdView.adBlocked = false;
                        if (!"300008".equals(vastAdView.adParam.getAdId()) && !"300002".equals(vastAdView.adParam.getAdId()) && vastAdView.bufferingMonitor != null) {
                            vastAdView.bufferingMonitor.endPrepare();
                        }
                    }
                    break;
                case 5:
                    // Cases 5 to 8 act only while PLAYING or PAUSE, so tick events queued before a
                    // stop are dropped.
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;
                        LogUtils.info("adlog: ad onstart");
                        vastAdInfo = vastAdView.adInfoManager.getCurrentAd();
                        if (vastAdInfo != null) {
                            AdSsaInfoManager.getInstance().recordFirstAdStart(vastAdInfo.playMode);
                            if (vastAdView.xkxAdManager != null) {
                                vastAdView.xkxAdManager.onVideoStart(vastAdInfo);
                            }
                        }
                        vastAdView.sendMonitor("start");
                    }
                    break;
                case 6:
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;
                        LogUtils.info("adlog: ad onfirstquart");
                        vastAdView.sendMonitor("firstQuartile");
                        // The first quartile also starts downloading the next ad's material, its
                        // AUTO backup and its companion, so they are fetched while this ad plays.
                        vastAdView.downloadNextAds();
                        firstQuartileHandled = true;
                    }
                    break;
                case 7:
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;
                        LogUtils.info("adlog: ad onmid");
                        vastAdView.sendMonitor("midpoint");
                    }
                    break;
                case 8:
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;
                        LogUtils.info("adlog: ad onthirdquart");
                        vastAdView.sendMonitor("thirdQuartile");
                        // On the last ad of the list, adviewHandler gets message 17 at the third
                        // quartile.
                        if (vastAdView.adInfoManager.isLastAd()) {
                            vastAdView.adviewHandler.sendEmptyMessage(17);
                        }
                    }
                    break;
                case 9:
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        // arg2 == 1 below marks the outer player's completion callback. For an
                        // AUTO ad that callback is ignored, because the countdown task posts its
                        // own message 9 (arg2 0) once the duration has elapsed.
                        if (!vastAdView.checkAdInfoManagerOk()) return;

                        //记录播放完成的广告数
                        vastAdView.playCompleteAdCount++;

                        //播放器的完成回调对图片广告不处理
                        if (msg.arg2 == 1 && vastAdView.adInfoManager.getCurrentAd() != null && vastAdView.adInfoManager.getCurrentAd().playMode == VastAdInfo.PlayMode.AUTO) {
                            return;
                        }

                        LogUtils.info("adlog: ad one ad finish");
                        //暂停当前广告的定时
                        if (vastAdView.countdownTask != null) {
                            // Pausing the countdown first stops the timer from firing events for
                            // the finished ad while the next one is prepared.
                            vastAdView.countdownTask.pause2();
                        }
                        vastAdView.onAdFinish();
                        vastAdView.sendMonitor("complete");
                        vastAdView.setStatus(AdStatusEnums.ADFINISH);
                        vastAdInfo = vastAdView.adInfoManager.getCurrentAd();
                        // When the first ad (playIndex 0, not a backup) finishes, its material
                        // download is requested again with the flags true, false.
                        if (vastAdInfo != null && vastAdInfo.playIndex == 0 && !vastAdInfo.isbackup) {
                            vastAdView.vastAdHttpHelper.downloadAdMaterial(vastAdView.adImpId, vastAdInfo, true, false);
                        }
                        // playNextAd either prepares the next ad, reloads the list for another
                        // loop, or stops everything.
                        vastAdView.playNextAd(false);
                        // For countdown ads the stored XML is deleted once no ads remain, e.g.
                        // getRemainingAdCount returns 0 after the last ad.
                        if (vastAdView.adParam.isCountDownAd()) {
                            int leftCount = vastAdView.adInfoManager.getRemainingAdCount();
                            LogUtils.debug("adlog: isOfflinePreAd leftCount: " + leftCount);
                            if (leftCount <= 0) {
                                new XmlInfoManager().deleteXmlFile(vastAdView.mContext, vastAdView.adParam.appId, true);
                            }
                        }
                        // A completed ad ends any run of consecutive single-block skips.
                        vastAdView.skippedADCount = 0;
                        if (vastAdView.xkxAdManager != null) {
                            vastAdView.xkxAdManager.onVideoComplete(vastAdInfo);
                        }
                    }
                    break;
                case 10:
                    // Errors count from PREPAREING onward, because a video can fail while loading
                    // as well as while playing.
                    if (vastAdView.adStatus == AdStatusEnums.PREPAREING || vastAdView.adStatus == AdStatusEnums.PREPARED
                            || vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;

                        LogUtils.info("adlog: ad one ad error");
                        //暂停当前广告的定时
                        if (vastAdView.countdownTask != null) {
                            vastAdView.countdownTask.pause2();
                        }
                        vastAdView.onAdError();
                        vastAdView.setStatus(AdStatusEnums.ADERROR);
                        VastAdInfo current = vastAdView.adInfoManager.getCurrentAd();
                        if (current != null && current.playIndex == 0 && !current.isbackup) {
                            vastAdView.vastAdHttpHelper.downloadAdMaterial(vastAdView.adImpId, current, true, false);
                        }
                        // Passes isError true to nextAd, unlike the finish path, and still
                        // re-requests the first ad's material beforehand.
                        vastAdView.playNextAd(true);
                        if (vastAdView.xkxAdManager != null) {
                            Bundle bundle = (Bundle) msg.obj;
                            int what = bundle == null ? 0 : bundle.getInt("what");
                            int extra = bundle == null ? 0 : bundle.getInt("extra");
                            vastAdView.xkxAdManager.onVideoError(current, what, extra);
                        }
                    }
                    break;
                case 11:
                    if (vastAdView.adStatus == AdStatusEnums.PLAYING || vastAdView.adStatus == AdStatusEnums.PAUSE) {
                        if (!vastAdView.checkAdInfoManagerOk()) return;

                        LogUtils.info("adlog: ad clicked");
                        vastAdView.sendMonitor("click");
                        vastAdInfo = vastAdView.adInfoManager.getCurrentAd();
                        // XKX ads report clicks through xkxAdManager; all other ads go to the
                        // subclass hook onAdClick.
                        if (vastAdView.xkxAdManager != null && vastAdInfo != null && vastAdInfo.isXKX) {
                            vastAdView.xkxAdManager.reportClick(vastAdInfo, vastAdView);
                        } else {
                            vastAdView.onAdClick();
                        }
                    }
                    break;
                case 12:
                    // Posted by stopAd. It runs even after the status has changed, reporting the
                    // close with the countdown's elapsed whole seconds.
                    if (vastAdView.adInfoManager == null) {
                        return;
                    }
                    vastAdInfo = vastAdView.adInfoManager.getCurrentAd();
                    if (vastAdView.xkxAdManager != null) {
                        vastAdView.xkxAdManager.onVideoClose(vastAdInfo, vastAdView.getCurrentAdProgress());
                    }
                    break;
                case 13:
                    // Cases 13 to 15 only relay to adviewHandler, shifting the code by one.
                    // Countdown data in 13 goes out as 14, 14 becomes 15, and 15 becomes an empty
                    // 16.
                    Message localMessage = new Message();
                    localMessage.what = 14;
                    localMessage.obj = msg.obj;
                    vastAdView.adviewHandler.sendMessage(localMessage);
                    break;
                case 14:
                    Message localMessage1 = new Message();
                    localMessage1.what = 15;
                    localMessage1.obj = msg.obj;
                    vastAdView.adviewHandler.sendMessage(localMessage1);
                    break;
                case 15:
                    vastAdView.adviewHandler.sendEmptyMessage(16);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * After the base accepts the data, this builds the per-load state that loadAd and the handler
     * rely on: the HTTP helper, the loop budget and the block config.
     */
    @Override
    public boolean setAdData(final AdParam adParam, Handler eventHandler,
                             IOutPlayerController outerPlayerController, IOutInfoProvider outerInfoProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adParam, eventHandler, outerPlayerController, outerInfoProvider}, this, changeQuickRedirect, false, 26340, new Class[]{AdParam.class, Handler.class, IOutPlayerController.class, IOutInfoProvider.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.setAdData(adParam, eventHandler, outerPlayerController, outerInfoProvider)) {
            return false;
        }

        // Stores the seconds since the last ad on adParam before the helper that reads adParam is
        // created.
        adParam.setDurationSinceLastAd(AdUtils.getSecondsSinceLastAd(adParam, mContext));

        vastAdHttpHelper = new CommonAdHttpHelper(mContext, adParam, vastProcessHandler);

        // playNextAd stops only when leftloop reaches exactly 0, so getAdTotalLoop must return at
        // least 1. A value of 2 plays the list twice.
        leftloop = getAdTotalLoop();

        adBlockConfig = new ADBlockConfig(mContext);
        // isADBlockMonitorEnable returns false in this class, so this runs only for an overriding
        // subclass. The prepare timeout starts now unless preloading, in which case
        // prepareFirstMaterial starts it.
        if (isADBlockMonitorEnable()) {
            initBufferingMonitor();
            if (bufferingMonitor != null && !isPreLoad) {
                bufferingMonitor.startPrepareTimeout();
            }
        }
        return true;
    }

    /**
     * Handler cases call this before using adInfoManager. A null manager stops the ad with
     * UNDEFINED and returns false so the case exits.
     */
    private boolean checkAdInfoManagerOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26341, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (adInfoManager == null) {
            LogUtils.error("adlog: 不应该走到这里，走到这里，那么说明外部调用有问题");
            stopAd(AdErrorEnum.UNDEFINED.val());
            return false;
        }
        return true;
    }

    /**
     * Starts loading the first ad's material; the result arrives as message 2 or 3. When the base
     * refuses during a preload that already has its list (REQUESTED), adviewHandler gets message
     * 18 instead.
     */
    @Override
    public boolean prepareFirstMaterial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26342, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.prepareFirstMaterial()) {
            if (adStatus == AdStatusEnums.REQUESTED && isPreLoad) {
                adviewHandler.sendEmptyMessage(18);
            }
            return false;
        }

        if (adInfoManager == null) {
            return false;
        }

        LogUtils.info("adlog: start download ad");
        //预加载处理
        if (isADBlockMonitorEnable() && isPreLoad) {
            if (bufferingMonitor != null) {
                bufferingMonitor.startPrepareTimeout();
            }
        }

        if (!checkAdInfoManagerOk()) return false;

        downloadFirstAds();

        return true;
    }

    /**
     * Starts a new request for the current adImpId once the base allows loading from the present
     * status. The reply is handled by case 0.
     */
    @Override
    public boolean loadAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26343, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.loadAd()) {
            LogUtils.error("adlog:can load vast ad for wrong ad status - " + adStatus.name());
            return false;
        }

        // Cleared so that message 2 or 3 for the new list's first ad can start playback again.
        // Either branch below issues the same request.
        isStartAd = false;
        String positionId = getPositionId();
        if (!("300001".equals(positionId)
            || "300008".equals(positionId)
            || "300002".equals(positionId))) {
            vastAdHttpHelper.startVastAdRequest(adImpId);
        } else {
            vastAdHttpHelper.startVastAdRequest(adImpId);
        }
        return true;
    }

    /**
     * Sends the tracking URLs for one event of the current ad. Nothing is sent without a list, a
     * current ad or URLs.
     */
    public void sendMonitor(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager == null) {
            return;
        }
        // URLs are chosen by event name and adPassTimeInSec, so progress events can differ from
        // second to second.
        List<String> trackingUrlList = adInfoManager.getTrackingUrls(event, adPassTimeInSec);

        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (vastAdInfo == null) {
            return;
        }

        if (trackingUrlList == null) {
            return;
        }

        // Countdown ads with no network store one TrackingNode per URL through
        // StatisticsInfoManager instead of sending. Otherwise the URLs go out at once.
        if (adParam.isCountDownAd() && !NetworkUtils.isNetworkAvailable(mContext)) {
            LogUtils.debug("adlog: offline pre ad write statistics");

            //根据广告监测原始地址存储广告监控到数据库
            ArrayList<StatisticsInfoManager.TrackingNode> trackingNodes = new ArrayList<>();
            for (int i = 0; i < trackingUrlList.size(); i++) {
                StatisticsInfoManager.TrackingNode trackingNode = new StatisticsInfoManager.TrackingNode();
                trackingNode.setEvent(event);
                trackingNode.setSdkMonitor(vastAdInfo.sdkMonitor);
                trackingNode.setMediaFileUrl(vastAdInfo.currentMediaFile.url);
                trackingNode.setTracking(trackingUrlList.get(i));
                trackingNodes.add(trackingNode);
            }
            StatisticsInfoManager statisticsInfoManager = new StatisticsInfoManager();
            statisticsInfoManager.saveNodes(trackingNodes, true);

        } else {
            sendMonitor(event, trackingUrlList, vastAdInfo);
        }

    }

    /**
     * Sends each URL and mirrors it into the pp_ad_monitor statistics. A null ad sends nothing.
     */
    public void sendMonitor(String event, List<String> trackingUrlList, VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{event, trackingUrlList, vastAdInfo}, this, changeQuickRedirect, false, 26345, new Class[]{String.class, List.class, VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (vastAdInfo == null) {
            return;
        }
        // Only start counts toward adSuccessCount and marks the ad's isSendStartMonitor.
        if ("start".equals(event)) {
            //这里记录是否成功
            adSuccessCount++;
            vastAdInfo.isSendStartMonitor = true;
        }
        boolean isClick = event.equals("click");
        // start URLs go through the redirect-following sender together with the media URL. Click
        // URLs get touch coordinates substituted first. The possibly rewritten URL is what
        // sendSSAMonitor records.
        for (String u : trackingUrlList) {
            if ("start".equals(event)) {
                SendMonitorRequest.sendMonitorWithRedirect(mContext, u, vastAdInfo.sdkMonitor, isClick, vastAdInfo.currentMediaFile.url);
            } else {
                if (isClick) {
                    u = AdUtils.replaceTrackingMacros(u, touchDownPoint, touchUpPoint);
                }
                SendMonitorRequest.sendMonitor(mContext, u, vastAdInfo.sdkMonitor, isClick);
            }
            sendSSAMonitor(event, u, vastAdInfo);
        }

    }

    /**
     * Maps the event to a url_tp code: start bg, firstQuartile fq, midpoint md, thirdQuartile td,
     * complete ed, click cl, clickThrough ld. Other events, such as progress, leave url_tp unset.
     */
    private void sendSSAMonitor(String event, String url, VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{event, url, vastAdInfo}, this, changeQuickRedirect, false, 26346, new Class[]{String.class, String.class, VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        SNStatsPlayParams params = new SNStatsPlayParams();
        params.setStatsAdType(1);
        //监播位置
        if ("start".equals(event)) {
            params.setUrl_tp("bg");
        } else if ("firstQuartile".equals(event)) {
            params.setUrl_tp("fq");
        } else if ("midpoint".equals(event)) {
            params.setUrl_tp("md");
        } else if ("thirdQuartile".equals(event)) {
            params.setUrl_tp("td");
        } else if ("complete".equals(event)) {
            params.setUrl_tp("ed");
        } else if ("click".equals(event)) {
            params.setUrl_tp("cl");
        } else if ("clickThrough".equals(event)) {
            params.setUrl_tp("ld");
        }
        params.setUrl(url);
        params.setAci(GlobalConfig.getDeviceId2(mContext));
        params.setVv(adParam == null ? "" : adParam.getVvid());
        params.setPlf("aph");
        params.setPosId(adParam == null ? "" : adParam.getAdId());
        params.setAid(vastAdInfo != null ? vastAdInfo.getId() : "");
        SNStatisticsManager.getInstance().setAdParams("pp_ad_monitor", params);

    }

    /**
     * Records the ad_prebg statistic with the ad's sequence id when an ad is shown from case 4; a
     * null ad gives empty sequence and id.
     */
    private void sendSSAPrebg(VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26347, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        SNStatsPlayParams params = new SNStatsPlayParams();
        params.setStatsAdType(3);
        //序列ID
        params.setSequence(vastAdInfo == null ? "" : vastAdInfo.getSequence());
        params.setAci(GlobalConfig.getDeviceId2(mContext));
        params.setVv(adParam == null ? "" : adParam.getVvid());
        params.setPlf("aph");
        params.setPosId(adParam == null ? "" : adParam.getAdId());
        params.setAid(vastAdInfo != null ? vastAdInfo.getId() : "");
        SNStatisticsManager.getInstance().setAdParams("ad_prebg", params);
    }

    /**
     * 下载下一个素材
     */
    private void downloadNextAds() {
        // Called from the first quartile of the current ad so the following ad's files are fetched
        // in the background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager == null) {
            return;
        }

        // nextScannedAd picks the ad to fetch, and null means nothing is left. Its own URL is
        // preferred: an AUTO backup is fetched alongside it, and the backup alone is fetched when
        // the ad has no URL.
        VastAdInfo nextInfo = adInfoManager.nextScannedAd();
        if (nextInfo == null) {
            return;
        }

        if (adInfoManager.hasMediaUrl(nextInfo)) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, nextInfo, false, true);
            //auto的下载备播
            if (adInfoManager.hasMediaUrl(nextInfo.getBackupAd()) && nextInfo.getBackupAd().playMode == VastAdInfo.PlayMode.AUTO) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, nextInfo.getBackupAd(), false, true);
            }
        } else if (adInfoManager.hasMediaUrl(nextInfo.getBackupAd())) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, nextInfo.getBackupAd(), false, true);
        }
        if (nextInfo.hasCompanion()) {
            vastAdHttpHelper.downloadCompanionMaterial(nextInfo.getCompanion());
        }
    }

    /**
     * 下载第一个素材之前检查是否第一个素材已经缓存，是的话直接执行第一个素材广告，否则下载第一个素材
     */
    private void downloadFirstAds() {
        // Decides how the first ad becomes ready: immediately (message 2), after a download, or
        // through the failure path (message 3).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager == null) {
            return;
        }
        // 执行第一个素材的下载
        VastAdInfo adInfo = adInfoManager.getFirstAd();
        if (adInfo == null) {
            return;
        }

        //验证第一个广告素材是否已经存在
        if (adInfo != null && vastAdHttpHelper != null) {
            // If the helper says the first ad can play without downloading, message 2 is posted at
            // once. The cache flag only records whether a local file already exists.
            boolean canPlayWithoutDownload = vastAdHttpHelper.canPlayWithoutDownload(adInfo);
            if (canPlayWithoutDownload) {
                //查看当前缓存是否存在
                boolean hasCache = AdUtils.hasLocalAdMaterial(mContext, adInfo);
                if (hasCache) {
                    AdSsaInfoManager.getInstance().setFirstAdCachePlay(true);
                } else {
                    AdSsaInfoManager.getInstance().setFirstAdCachePlay(false);
                }
                adInfoManager.getFirstAd();
                Message msg = vastProcessHandler.obtainMessage(2, adImpId, 0, adInfo);
                vastProcessHandler.sendMessage(msg);
                return;
            }
        }
        // A download is needed from here on, and its start time is recorded for the material-load
        // statistics.
        AdSsaInfoManager.getInstance().setFirstAdCachePlay(true);

        //记录素材加载开始时间
        AdSsaInfoManager.getInstance().recordMaterialStartTime();
        // With its own URL, the first ad downloads with both flags true; an AUTO backup is fetched
        // alongside it.
        if (adInfoManager.hasMediaUrl(adInfo)) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, adInfo, true, true);
            if (adInfoManager.hasMediaUrl(adInfo.getBackupAd()) && adInfo.getBackupAd().playMode == VastAdInfo.PlayMode.AUTO) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, adInfo.getBackupAd(), false, true);
            }
        } else if (adInfoManager.hasMediaUrl(adInfo.getBackupAd())) {
            // With only a backup URL, the backup is fetched and message 3 is posted after 5000 ms,
            // so case 3 handles the first ad as failed after that delay.
            vastAdHttpHelper.downloadAdMaterial(adImpId, adInfo.getBackupAd(), false, true);
            Message msg = vastProcessHandler.obtainMessage(3, adImpId, 0, adInfo);
            vastProcessHandler.sendMessageDelayed(msg, 5000);
        } else {
            // No URL at all takes the failure path of case 3 at once.
            Message msg = vastProcessHandler.obtainMessage(3, adImpId, 0, adInfo);
            vastProcessHandler.sendMessage(msg);
        }
    }


    /**
     * Moves to the next ad, or to the next loop when the list is exhausted. Example with
     * getAdTotalLoop 2: the first time nextAd returns null, leftloop goes 2 to 1 and the list
     * reloads through INITED and loadAd; the second time it goes 1 to 0 and everything stops.
     */
    public void playNextAd(boolean isError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26350, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager == null) {
            return;
        }

        // nextAd returns null when no ad is left in the list; isError is passed through from the
        // caller.
        VastAdInfo nextInfo = adInfoManager.nextAd(isError);
        if (nextInfo == null) {
            leftloop--;
            // The final stop records the watch time for the next setDurationSinceLastAd, tells
            // adviewHandler (6), tears down the countdown and checks completed ads against the
            // list size.
            if (leftloop == 0) {
                setStatus(AdStatusEnums.STOP);
                onAdStoped();
                //更新广告播放时间间隔
                AdUtils.recordLastAdWatchTime(adParam, mContext);
                adviewHandler.sendEmptyMessage(6);
                destroyCountDown();
                if (bufferingMonitor != null) {
                    bufferingMonitor.reset();
                }
                AdSsaInfoManager.getInstance().checkAllAdPlayed(adInfoManager.getAdCount(), playCompleteAdCount);
            } else {
                // Another loop begins: the subclass hook runs, then INITED lets loadAd issue a new
                // request.
                onAdLoopFinish();
                setStatus(AdStatusEnums.INITED);
                loadAd();
            }
        } else {
            prepareAd();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 26351, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        LogUtils.error("adlog : setvisibility: " + visibility + " this: " + this);
    }

    /**
     * Images need no player: the buffering monitor restarts and message 4 marks the ad prepared at
     * once.
     */
    @Override
    void prepareImage(VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26352, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        setBufferingMonitorStart();
        vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(4, adImpId, 0, null));
    }

    /**
     * Loads the current URL into the outer player with outAdPlayerListener; its onAdEnd callback
     * posts message 4 when the video is ready. Nothing happens without a list or controller.
     */
    @Override
    void prepareVideo(VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26353, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (adInfoManager == null) {
            return;
        }

        if (outerPlayerController != null) {
            videoAdSeekInMil = 0;
            final String currentUrl = adInfoManager.getCurrentUrl();
            outerPlayerController.loadAd(currentUrl, outAdPlayerListener);
            setBufferingMonitorStart();
            // Except for 300008 and 300002, the total timeout covers start delay plus the ad
            // itself: a startTimeout of 5000 ms and a 15 s duration give 20000 ms.
            if (!"300008".equals(adParam.getAdId())
                    && !"300002".equals(adParam.getAdId())) {
                setTotalTimeHandler(adBlockConfig.startTimeout + vastAdInfo.duration * 1000L);
            }
        }
    }

    /**
     * 按素材的播放模式准备当前广告：图片、视频，其余直接进入准备完成
     */
    @Override
    public boolean prepareAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26354, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.prepareAd()) {
            return false;
        }

        if (adInfoManager == null) {
            return false;
        }
        final VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (vastAdInfo == null) {
            LogUtils.error("adlog: never happen, prepare ad can not to be null");
            return false;
        }

        //记录前贴片广告开始请求
        AdSsaInfoManager.getInstance().recordPreAdStartTime();

        if (vastAdInfo.playMode == VastAdInfo.PlayMode.AUTO) {
            prepareImage(vastAdInfo);
        } else if (vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            prepareVideo(vastAdInfo);
        } else {
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(4, adImpId, 0, null));
        }

        return true;
    }


    /**
     * Preloads a MANUAL ad's URL into the outer player ahead of time. Returns true for MANUAL ads
     * even when there is no controller, and false for other modes, a null ad or a base refusal.
     */
    public boolean advanceLoadAd(VastAdInfo vastAdInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26355, new Class[]{VastAdInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (vastAdInfo == null) {
            return false;
        }
        LogUtils.error("adlog 提前预加载下一贴 out advanceLoadAd： " + vastAdInfo.playIndex);
        if (!super.advanceLoadAd()) {
            return false;
        }
        LogUtils.error("adlog 提前预加载下一贴 in advanceLoadAd： " + vastAdInfo.playIndex + " adid " + vastAdInfo.getId());
        if (vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if (outerPlayerController != null) {
                videoAdSeekInMil = 0;
                String nextAdUrl = adInfoManager.getPlayUrl(vastAdInfo);
                outerPlayerController.preLoadAd(nextAdUrl, outAdPlayerListener);
            }
            return true;
        }
        return false;
    }

    /**
     * adStatus is read after super.pause, so the block runs once the base has moved to PAUSE. It
     * freezes the countdown and, for a MANUAL ad, calls outerPlayerController.play() as coded.
     */
    @Override
    public boolean pause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26356, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtils.info("adlog: pause ad~");
        if (!super.pause()) {
            return false;
        }
        if (adInfoManager == null) {
            return false;
        }

        AdStatusEnums prevStatus = adStatus;
        if (prevStatus == AdStatusEnums.PAUSE) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            pauseCountDown();
            if (outerPlayerController != null
                    && vastAdInfo != null
                    && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                outerPlayerController.play();
            }
        }
        // Resetting the monitor discards any buffering period measured before the pause.
        if (bufferingMonitor != null) {
            bufferingMonitor.reset();
        }

        return true;
    }

    @Override
    public boolean resume(boolean forceReload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forceReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26357, new Class[]{boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtils.info("adlog: resume ad~");
        // The status is captured before super.resume changes it, because the branch depends on
        // where the ad was.
        AdStatusEnums prevStatus = adStatus;
        if (!super.resume(forceReload)) {
            return false;
        }
        if (adInfoManager == null) {
            return false;
        }
        if (prevStatus == AdStatusEnums.PAUSE) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (outerPlayerController != null
                    && vastAdInfo != null
                    && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                // forceReload restarts the MANUAL video through PREPAREING. It is loaded again and
                // later sought to the saved position.
                if (forceReload) {
                    LogUtils.info("adlog: vast ad view resume play");
                    setStatus(AdStatusEnums.PREPAREING);
                    if (countdownTask != null) {
                        // elapsedMillis is the countdown's last position; onAdEnd seeks to it
                        // after the reload, e.g. 7400 ms into a 15 s ad.
                        videoAdSeekInMil = countdownTask.elapsedMillis;   // 记录下当前广告看了多少, 用于后续resume seek
                    }
                    String currentUrl = adInfoManager.getCurrentUrl();
                    outerPlayerController.loadAd(currentUrl, outAdPlayerListener);
                    setBufferingMonitorStart();
                } else {
                    // Without a reload, outerPlayerController.pausePlayer() is called as coded.
                    // The countdown resumes in both cases.
                    LogUtils.info("adlog: vast ad view resume start");
                    outerPlayerController.pausePlayer();
                }
            }
            resumeCountDown();
        } else if (prevStatus == AdStatusEnums.PREPARED || prevStatus == AdStatusEnums.PREPAREING) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (outerPlayerController != null
                    && vastAdInfo != null
                    && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                setStatus(AdStatusEnums.PREPAREING);
                String currentUrl = adInfoManager.getCurrentUrl();
                outerPlayerController.loadAd(currentUrl, outAdPlayerListener);
                setBufferingMonitorStart();
            } else if (prevStatus == AdStatusEnums.PREPARED){
                //图片广告
                showAd();
            }
        }
        return true;
    }

    /**
     * adStatus is captured before the base stop so cleanup can depend on the earlier state.
     * Nothing runs if the base refuses.
     */
    @Override
    public boolean stopAd(int val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 26358, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AdStatusEnums prevStatus = adStatus;
        if (!super.stopAd(val)) {
            return false;
        }

        // A stop during the request cancels it, so no list arrives afterwards.
        if (prevStatus == AdStatusEnums.REQUESTING && vastAdHttpHelper != null) {
            vastAdHttpHelper.cancelVastAdRequest();
        }

        // A MANUAL ad that was playing or paused gets outerPlayerController.play(), the same call
        // pause makes.
        if (prevStatus == AdStatusEnums.PLAYING || prevStatus == AdStatusEnums.PAUSE) {
            if (adInfoManager != null) {
                VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
                if (outerPlayerController != null && vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                    outerPlayerController.play();
                }
            }
        }
        if (isADBlockMonitorEnable() && bufferingMonitor != null) {
            bufferingMonitor.reset();
        }

        // Message 12 reports the close to xkxAdManager later on the handler thread, with the
        // countdown's elapsed seconds.
        if (vastProcessHandler != null) {
            Message msg = vastProcessHandler.obtainMessage(12, adImpId, 0, null);
            vastProcessHandler.sendMessage(msg);
        }

        // Each accepted stop is reported as one failure record with the given reason, e.g.
        // EMPTY_AD from case 0 or AD_BLOCK_SKIP_ALL from onADBlocked.
        try {
            VastAdInfo nextInfo = (adInfoManager == null) ? null : adInfoManager.getCurrentAd();
            SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
            snStatsPlayParams.setStatsAdType(2);
            snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
            snStatsPlayParams.setCnt(1);         //失败数量 只统计一条
            snStatsPlayParams.setEt(val);       //失败原因
            snStatsPlayParams.setMul(nextInfo != null && nextInfo.currentMediaFile != null ? nextInfo.currentMediaFile.getUrl() : "");                                                     //多媒体位置
            snStatsPlayParams.setMtp(nextInfo != null && nextInfo.currentMediaFile != null ? nextInfo.currentMediaFile.getType() : "");   //多媒体类型
            snStatsPlayParams.setLc(nextInfo == null ? 0 : (nextInfo.isFileDownSuc ? 1 : 2));
            AdStatsManager.getInstance(mContext).reportFailure(snStatsPlayParams);
        } catch (Exception e) {
            LogUtils.error("adlog: skipCurrentAD, message:" + e.getMessage());
        }

        // The countdown is destroyed before onAdStoped, so no tick fires for a stopped ad.
        destroyCountDown();

        onAdStoped();

        return true;
    }

    /**
     * Clears the per-load state on top of the base reset.
     */
    @Override
    public boolean reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26359, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.reset()) {
            return false;
        }
        // Without the helper and the list, setAdData and loadAd are needed again before another ad
        // plays.
        vastAdHttpHelper = null;
        adInfoManager = null;

        // Both references are cleared, so the next setAndStartCountDown builds a new Timer and
        // task.
        countdownTimer = null;
        countdownTask = null;

        // leftloop stays 0 until setAdData reads getAdTotalLoop again.
        leftloop = 0;
        isStartAd = false;
        videoAdSeekInMil = 0;
        adSuccessCount = 0;
        return true;
    }


    /**
     * 广告点击跳转
     */
    public void adClickJump() {
        // Jumps using the current ad's own click-through and deeplink. Nothing happens without a
        // list or a current ad.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager == null) {
            return;
        }
        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();

        if (vastAdInfo != null) {
            List<VastAdInfo.InLine.Creative.Linear.ClickThrough> videoClicks = vastAdInfo.videoClicks;
            String deeplink = vastAdInfo.deepLink;
            boolean isTencent = vastAdInfo.isTencent;

            // Only the first click-through is used. Countdown ads return before jumping or
            // reporting, and an ad without click-throughs does nothing.
            if (videoClicks != null && !videoClicks.isEmpty()) {
                String clickThroughUrl = videoClicks.get(0).getClickThroughUrl();
                if (adParam != null && adParam.isCountDownAd()) {
                    return;
                }
                adClickJump(deeplink, clickThroughUrl, isTencent);
                sendSSAMonitor("clickThrough", clickThroughUrl, vastAdInfo);
            }
        }
    }

    /**
     * 进行广告跳转，可以接受外部点击事件传递的url
     *
     * @param deeplink
     * @param clickThroughUrl
     * @param isTencent
     */
    public void adClickJump(String deeplink, String clickThroughUrl, boolean isTencent) {
        if (PatchProxy.proxy(new Object[]{deeplink, clickThroughUrl, new Byte(isTencent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26361, new Class[]{String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Touch macros are filled from the recorded down and up points. The result goes to
        // adviewHandler as message 13 in a ClickMsg, with the deeplink in the title field and
        // isTencent as the jumpable flag.
        final String finalClickThorughUrl = AdUtils.replaceTrackingMacros(clickThroughUrl, touchDownPoint, touchUpPoint);

        ClickMsg clickMsg = new ClickMsg();
        clickMsg.setClickUrl(finalClickThorughUrl);
        clickMsg.setClickTitle(deeplink);
        clickMsg.setJumpable(isTencent);
        Message msg = new Message();
        msg.what = 13;
        msg.obj = clickMsg;
        adviewHandler.sendMessage(msg);
    }


    /**
     * Starts the countdown for a newly shown ad. The first call creates a Timer running the task
     * at once and then every 200 ms; later calls reuse the running task and reset it for the new
     * ad.
     */
    public void setAndStartCountDown(final VastAdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 26362, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (countdownTimer == null || countdownTask == null) {
            countdownTimer = new Timer();
            countdownTask = new CountDownTimerTask();
            resetScreenTime(adInfo);
            countdownTimer.schedule(countdownTask, 0, TIME_INTERVAL);
        } else {
            // The reset and the new screen times happen under countDownLock, so a tick runs
            // entirely before or after the switch to the new ad.
            countDownLock.lock();
            try {
                countdownTask.reset2();
                resetScreenTime(adInfo);
            } finally {
                countDownLock.unlock();
            }
        }
    }

    /**
     * Loads the countdown from adInfoManager and the given ad. A null ad keeps the previous per-ad
     * values.
     */
    private void resetScreenTime(VastAdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 26363, new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //动态刷新时长
        if (countdownTask != null) {
            // Both remainSeconds and totalSeconds start at the list's remaining duration.
            // duration, oral, playMode and skipOffset describe only the given ad.
            countdownTask.remainSeconds = adInfoManager.getRemainingDuration();
            countdownTask.totalSeconds = adInfoManager.getRemainingDuration();
            if (adInfo != null) {
                countdownTask.duration = adInfo.duration;
                countdownTask.oral = adInfo.isOral;
                countdownTask.playMode = adInfo.playMode;
                countdownTask.skipOffset = adInfo.getSkipOffset();
            }
        }
    }

    /**
     * Returns milliseconds: -1 without a list, the frozen adPositionWhenSkip for a blocked MANUAL
     * ad, and otherwise the outer player's position. In run(), -1 gives 0 elapsed seconds because
     * -1 / 1000 is 0.
     */
    private int getCurrentAdPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26364, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (adInfoManager == null) {
            return -1;
        }
        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL && adBlocked) {
            return adPositionWhenSkip;
        } else {
            return outerPlayerController.getCurrentPosition();
        }
    }

    /**
     * Whole seconds elapsed in the current ad, or 0 when no countdown exists. The XKX close and
     * fullscreen reports use it.
     */
    public int getCurrentAdProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26365, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (countdownTask == null) {
            return 0;
        }

        return countdownTask.getElapsedSeconds();
    }

    /**
     * Called on every 200 ms tick but acts only when the whole second changes. Ticks at 800 and
     * 1000 ms give 0 and then 1, so progress tracking is sent once per second.
     */
    public void onAdProgress(int elapsedSeconds, int totalSeconds, int skipOffset) {
        if (PatchProxy.proxy(new Object[]{elapsedSeconds, totalSeconds, skipOffset}, this, changeQuickRedirect, false, 26366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adPassTimeInSec == elapsedSeconds) {
            return;
        }
        adPassTimeInSec = elapsedSeconds;
        sendMonitor("progress");
    }

    /**
     * One instance per Timer, reused across ads through reset2. Fields written from other threads
     * are volatile because run() reads them on the Timer thread.
     */
    public class CountDownTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public volatile int remainSeconds;
        public volatile int totalSeconds;
        public volatile int duration;
        public volatile boolean oral;
        public volatile int playMode;
        public volatile int skipOffset;
        /**
         * Milliseconds into the current ad: the player position for MANUAL ads, or the sum of 200
         * ms ticks for other modes. resume reads it directly as the seek target.
         */
        private int elapsedMillis;
        private volatile boolean paused = false;

        /**
         * Each flag lets its playback event fire at most once per ad until reset2 clears it.
         */
        private boolean startSent = false;
        private boolean firstQuartileSent = false;
        private boolean midpointSent = false;
        private boolean thirdQuartileSent = false;
        private boolean completeSent = false;

        private CountDownTimerTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26388, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A quick check that skips taking the lock while paused.
            if (paused) {
                return;
            }

            countDownLock.lock();
            try {
                // Checked again after locking, since another thread can change paused in between.
                if (paused) {
                    return;
                }
                // manual模式取外层的时间
                if (playMode == VastAdInfo.PlayMode.MANUAL && outerPlayerController != null) {
                    // MANUAL ads follow the outer player, so buffering or a seek moves the
                    // countdown with the video.
                    elapsedMillis = getCurrentAdPosition();
                } else {
                    elapsedMillis += TIME_INTERVAL;
                }

                final int elapsedSeconds = elapsedMillis / 1000;
                // Unless the ad is oral, remainSeconds counts down but never below the share of
                // later ads. For a total of 30 and a duration of 15: 5 s elapsed gives 25, and 20
                // s elapsed gives 10, which is raised to 15.
                if (!oral) {
                    remainSeconds = totalSeconds - elapsedSeconds;
                    if (remainSeconds <= (totalSeconds - duration)) {
                        remainSeconds = totalSeconds - duration;
                    }
                }

                // 跳过剩余时间
                int remainSkipSeconds = Math.max(skipOffset - elapsedSeconds, 0);

                // remainSkipSeconds is clamped at 0, so skipOffset 5 with 3 s elapsed leaves 2.
                // The data goes out as message 13, which the handler relays to adviewHandler as
                // 14.
                AdCountDownData countDownData = new AdCountDownData();
                countDownData.setCountDownType(0);
                countDownData.setCountDownSeconds(totalSeconds);
                countDownData.setRemainSeconds(remainSeconds);
                countDownData.setSkipRemainSeconds(remainSkipSeconds);
                countDownData.setSkipEnabled(adInfoManager.isSkippable());
                countDownData.setAudioEnabled(adInfoManager.isAudioEnabled());
                countDownData.setAdUiMode(adInfoManager.getAdUiMode());
                countDownData.setPlayMode(adInfoManager.getPlayMode());
                countDownData.setWebViewType(adInfoManager.getWebViewType());

                Message msg = new Message();
                msg.what = 13;
                msg.obj = countDownData;
                // Posting from the Timer thread hands the work to the handler's thread, where
                // adStatus is checked.
                vastProcessHandler.sendMessage(msg);

                //监播点
                onAdProgress(elapsedSeconds, totalSeconds, skipOffset);

                //只执行一次
                if (elapsedSeconds == 0 && !startSent) {
                    // Start fires on the first tick whose elapsed whole second is 0.
                    startSent = true;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(5, adImpId, 0, null));
                }

                // Milestones match whole seconds exactly, using integer division. A duration of 15
                // gives the first quartile at 3, the midpoint at 7 and the third quartile at 11
                // (45 / 4). A duration under 4 puts the first quartile at 0, on the same tick as
                // start.
                if (elapsedSeconds == (duration / 4) && !firstQuartileSent) {
                    firstQuartileSent = true;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(6, adImpId, 0, null));
                }
                if (elapsedSeconds == (duration / 2) && !midpointSent) {
                    midpointSent = true;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(7, adImpId, 0, null));
                }
                if (elapsedSeconds == (duration * 3 / 4) && !thirdQuartileSent) {
                    thirdQuartileSent = true;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(8, adImpId, 0, null));
                }

                //如果是自动播放图片类型广告，则倒计时到0是直接调用结束
                if (elapsedSeconds >= duration
                        && playMode == VastAdInfo.PlayMode.AUTO
                        && !completeSent) {
                    // Only AUTO ads finish from the timer: once elapsed reaches duration, message
                    // 9 goes out with arg2 0. With a duration of 5 this happens on the tick that
                    // reaches 5000 ms, the 25th.
                    completeSent = true;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(9, adImpId, 0, null));
                }
            } finally {
                // Releasing the lock in finally keeps an exception during a tick from blocking
                // setAndStartCountDown.
                countDownLock.unlock();
            }
        }

        /**
         * Integer division truncates, so 1999 ms counts as 1 second.
         */
        public int getElapsedSeconds() {
            return elapsedMillis / 1000;
        }

        /**
         * Later ticks return at once, but the Timer keeps scheduling the task.
         */
        public void pause2() {
            paused = true;
        }

        public void resume2() {
            paused = false;
        }

        /**
         * Called under countDownLock by setAndStartCountDown. It clears progress and the event
         * flags so the next ad fires its own start and quartiles, and leaves playMode for
         * resetScreenTime to set.
         */
        public void reset2() {
            paused = false;
            elapsedMillis = 0;
            startSent = false;
            firstQuartileSent = false;
            midpointSent = false;
            thirdQuartileSent = false;
            completeSent = false;
            remainSeconds = 0;
            totalSeconds = 0;
            duration = 0;
            oral = false;
            skipOffset = 0;
        }
    }


    public void destroyCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is paused before the Timer is cancelled, so a tick that is still queued returns
        // without posting.
        if (countdownTask != null) {
            countdownTask.pause2();
            countdownTask = null;
        }
        // cancel and purge end the Timer's schedule. Nulling both fields makes the next
        // setAndStartCountDown start afresh.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * Flips only the paused flag; elapsed time is kept, so an AUTO ad continues from the same
     * millisecond after resumeCountDown.
     */
    public void pauseCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countdownTask != null) {
            countdownTask.pause2();
        }
    }

    /**
     * Clears the paused flag so ticks count again; without a task it does nothing.
     */
    public void resumeCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countdownTask != null) {
            countdownTask.resume2();
        }
    }


    /**
     * Reports unavailable entries of a newly received list as one EMPTY_AD failure record. For
     * example, 3 unavailable ads give cnt 3; with none, nothing is sent.
     */
    private void sendEmptyAdLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26370, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int unavailableCount = (adInfoManager == null) ? 0 : adInfoManager.countUnavailableAds();
        if (unavailableCount > 0) {
            // write monitor data
            try {
                SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
                snStatsPlayParams.setStatsAdType(2);
                snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                snStatsPlayParams.setCnt(unavailableCount);
                snStatsPlayParams.setEt(AdErrorEnum.EMPTY_AD.val());
                AdStatsManager.getInstance(mContext).reportFailure(snStatsPlayParams);
            } catch (Exception e) {
                LogUtils.error("adlog: empty ad error, message:" + e.getMessage());
            }
        }

    }


    /**
     * Replaces the start-timeout listener set in initBufferingMonitor with one of the given length
     * and starts counting. On expiry the ad is treated as a total block and skipped.
     */
    public void setTotalTimeHandler(long timeout) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false, 26371, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bufferingMonitor != null) {
            bufferingMonitor.setStartTimeout(timeout, new ADBufferingMonitor.OnBlockTimeoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBlockTimeout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26383, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    onADBlocked(AdErrorEnum.AD_TOTAL_BLOCK.val());
                }
            });
            bufferingMonitor.startStartTimeout();
        }
    }

    /**
     * Each prepare begins a fresh buffering period, so timing from the previous ad does not carry
     * over.
     */
    public void setBufferingMonitorStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bufferingMonitor != null) {
            bufferingMonitor.reset();
            bufferingMonitor.onBufferingStart();
        }
    }

    /**
     * Every block-monitor path depends on this; in this class it always returns false.
     */
    public boolean isADBlockMonitorEnable() {
        return false;
    }


    /**
     * Three timeouts with their own listeners. A single buffering period over bufferingTimeout
     * counts as AD_SINGLE_BLOCK, and no start within startTimeout counts as AD_TOTAL_BLOCK; both
     * skip the ad through onADBlocked. Exceeding maxLoadTime stops the whole ad part.
     */
    private void initBufferingMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bufferingMonitor = new ADBufferingMonitor();

        // 单次卡顿超时
        bufferingMonitor.setBufferingTimeout(adBlockConfig.bufferingTimeout, new ADBufferingMonitor.OnBlockTimeoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26384, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onADBlocked(AdErrorEnum.AD_SINGLE_BLOCK.val());
            }
        });

        // 总阻断超时
        bufferingMonitor.setStartTimeout(adBlockConfig.startTimeout, new ADBufferingMonitor.OnBlockTimeoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onADBlocked(AdErrorEnum.AD_TOTAL_BLOCK.val());
            }
        });

        // 超过广告加载的最大时长则关闭广告
        bufferingMonitor.setPrepareTimeout(adBlockConfig.maxLoadTime, new ADBufferingMonitor.OnBlockTimeoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26386, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.info("adlog: 超过了广告加载的最大时长adBlockConfig.maxLoadTime，关闭广告");
                // Stops the ad part with OTHER_USER_CLOSE, tells adviewHandler (6) that it is
                // over, and records the not-completed reason.
                stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
                adviewHandler.sendEmptyMessage(6);
                AdSsaInfoManager.getInstance().markAdNotPlayCompleteReason4();
            }
        });
    }


    /**
     * 广告阻断处理：单次卡顿累计达到上限时停止全部广告，否则跳过当前广告
     */
    public void onADBlocked(int errorType) {
        // Skips or stops after a block timeout. A full stop happens only when single blocks reach
        // maxSkipCount in a row.
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 26374, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting adBlocked freezes getCurrentAdPosition for MANUAL ads until the next ad is
        // prepared.
        adBlocked = true;
        // Removing a pending message 4 keeps the blocked ad from reaching PREPARED after it has
        // been skipped.
        if (adStatus == AdStatusEnums.PREPAREING) {
            vastProcessHandler.removeMessages(4);
        }
        // The position is captured only for a PLAYING MANUAL ad; in other states
        // adPositionWhenSkip keeps its earlier value.
        if (adStatus == AdStatusEnums.PLAYING && adInfoManager != null) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL && adStatus == AdStatusEnums.PLAYING && outerPlayerController != null) {
                adPositionWhenSkip = outerPlayerController.getCurrentPosition();
            }
        }
        // 所有的广告都被跳过, 跳过所有广告
        if (errorType == AdErrorEnum.AD_SINGLE_BLOCK.val()) {
            // Single blocks count consecutively. With maxSkipCount 2, the first one skips this ad
            // and the second stops all remaining ads with AD_BLOCK_SKIP_ALL.
            skippedADCount++;
            if (skippedADCount >= adBlockConfig.maxSkipCount) {
                LogUtils.error("adlog: VastAD skip all rest AD, number of ADs is " + adInfoManager.getAdCount() + ", number of skipped ADs is " + skippedADCount);
                stopAd(AdErrorEnum.AD_BLOCK_SKIP_ALL.val());
                adviewHandler.sendEmptyMessage(6);
                return;
            }
        } else {
            // Any other block type breaks the run. The current ad is then skipped, and later ads
            // still play.
            skippedADCount = 0;
        }
        // 跳过当前广告, 不影响后续广告的播放
        skipCurrentAD(errorType);
        AdSsaInfoManager.getInstance().markAdNotPlayCompleteReason4();
    }

    /**
     * Reports the skipped ad as one failure with errorType, then advances. The log line reads
     * adInfoManager before the null check below.
     */
    public void skipCurrentAD(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 26375, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("adlog: VastAD skip current AD, errorType: " + errorType + ", index of current skipped AD is " + adInfoManager.getCurrentIndex());

        try {
            VastAdInfo nextInfo = (adInfoManager == null) ? null : adInfoManager.getCurrentAd();
            SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
            snStatsPlayParams.setStatsAdType(2);
            snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
            snStatsPlayParams.setCnt(1);         //失败数量 只统计一条
            snStatsPlayParams.setEt(errorType);       //失败原因
            snStatsPlayParams.setMul(nextInfo != null && nextInfo.currentMediaFile != null ? nextInfo.currentMediaFile.getUrl() : "");                                                     //多媒体位置
            snStatsPlayParams.setMtp(nextInfo != null && nextInfo.currentMediaFile != null ? nextInfo.currentMediaFile.getType() : "");   //多媒体类型
            snStatsPlayParams.setLc(nextInfo == null ? 0 : (nextInfo.isFileDownSuc ? 1 : 2));
            AdStatsManager.getInstance(mContext).reportFailure(snStatsPlayParams);
        } catch (Exception e) {
            LogUtils.error("adlog: skipCurrentAD, message:" + e.getMessage());
        }

        // ADFINISH is set before playNextAd, matching the normal finish path in case 9, and nextAd
        // receives isError false.
        setStatus(AdStatusEnums.ADFINISH);
        playNextAd(false);
    }

    /**
     * Asks adviewHandler (9) to skip, and clears the buffering monitor so its timeouts do not fire
     * for the skipped ad.
     */
    public void skipAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adviewHandler.sendEmptyMessage(9);
        if (bufferingMonitor != null) {
            bufferingMonitor.reset();
        }
    }

    /**
     * 播放中收到类型为4的点击事件时执行广告点击跳转
     *
     * @param downEvent
     * @param act
     * @return 是否由广告处理了该事件
     */
    @Override
    boolean needDispatchNextClickEvent(boolean downEvent, int act) {
        // While PLAYING, act 4 is consumed and true is returned even when the ad has no
        // click-through. Countdown ads with a click-through return false without jumping. Other
        // states and acts return false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(downEvent ? (byte) 1 : (byte) 0), new Integer(act)}, this, changeQuickRedirect, false, 26377, new Class[]{Boolean.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Unlike the no-argument adClickJump, this passes a null deeplink.
        if (adStatus == AdStatusEnums.PLAYING && act == 4) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (vastAdInfo != null) {
                List<VastAdInfo.InLine.Creative.Linear.ClickThrough> videoClicks = vastAdInfo.videoClicks;
                boolean isTencent = vastAdInfo.isTencent;
                if (videoClicks != null && !videoClicks.isEmpty()) {
                    if (adParam != null && adParam.isCountDownAd()) {
                        return false;
                    }
                    String clickThroughUrl = videoClicks.get(0).getClickThroughUrl();
                    adClickJump(null, clickThroughUrl, isTencent);
                    sendSSAMonitor("clickThrough", clickThroughUrl, vastAdInfo);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only FIT_TO_SCREEN with a list present is reported, to xkxAdManager as fullscreen with the
     * current elapsed seconds.
     */
    @Override
    public void changeScreenType(int fitType) {
        if (PatchProxy.proxy(new Object[]{fitType}, this, changeQuickRedirect, false, 26378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adInfoManager != null && fitType == Constant.ScreenFitType.FIT_TO_SCREEN) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (xkxAdManager != null) {
                xkxAdManager.onVideoFullScreen(vastAdInfo, getCurrentAdProgress());
            }
        }

    }

    /**
     * 是否是循环广告
     *
     * @return 广告循环次数
     */
    public abstract int getAdTotalLoop();

    /**
     * 广告循环完成
     */
    public void onAdLoopFinish() {
        // Called by playNextAd before each new loop; resetting the count makes start events count
        // per loop.
        adSuccessCount = 0;
    }

    /**
     * Called from case 9 after the countdown pauses and before the complete tracking event is
     * sent.
     */
    public abstract void onAdFinish();

    /**
     * Called from case 10 after the countdown pauses, before the status becomes ADERROR.
     */
    public abstract void onAdError();

    /**
     * Called by stopAd and by the final stop in playNextAd, after the countdown is destroyed in
     * both cases.
     */
    public abstract void onAdStoped();

    /**
     * Called from case 2 only for positions 300002 and 300008, when the first ad's material is
     * ready.
     */
    public abstract void onAdDownloadSuccess();

    /**
     * Called from case 11 for clicks on ads that are not XKX, after the click tracking is sent.
     */
    public abstract void onAdClick();
}
