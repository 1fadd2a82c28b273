/*
 * Shows a pre-roll ad on the VastAdView base and sets the device music-stream mute around it. The
 * view starts hidden, and a click anywhere on it posts message 11 with adImpId to
 * vastProcessHandler. showAd needs the base showAd to succeed, applies mute, and then branches on
 * play mode. AUTO shows the local image, MANUAL hides the image and pauses the outer player, and
 * any other mode posts message 10 and fails. When the ad is accepted, the countdown starts. reset,
 * onAdLoopFinish and onAdStoped set userSetMute back to true, and skipAd, onAdLoopFinish and
 * onAdStoped unmute the stream.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

/**
 * @Description: 贴片广告view
 */
public class PreRollVastAdView extends VastAdView {

    private static final int PREROLL_TOTAL_LOOP = 1;//贴片总共循环次数
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView adImageView;
    /**
     * Mutes or unmutes STREAM_MUSIC, which is the device-wide music stream, not audio owned by
     * this view.
     */
    private AudioManager mAudioManager;
    /**
     * Hides the inherited mContext; it is assigned right after super(context) and before
     * initViews, which needs it to get the inflater.
     */
    private Context mContext;
    /**
     * ANDed with the ad's own mute flag in setAdMute; true leaves that flag as it is. Set back to
     * true by reset, onAdLoopFinish and onAdStoped.
     */
    private boolean userSetMute = true;//用户手动设置的的静音设置，用于后续广告循环时用户若手动静音会保持静音

    public PreRollVastAdView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    /**
     * 复位
     */
    @Override
    public boolean reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26329,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // userSetMute goes back to true only when the base reset succeeds; a failed reset leaves
        // it unchanged and returns false.
        if (super.reset()) {
            userSetMute = true;
            return true;
        }
        return false;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26330,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_preroll_layout, this);
        // Starts hidden; stopAd and onAdLoopFinish set it to GONE again.
        setVisibility(View.GONE);
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        adImageView = (ImageView) findViewById(R.id.image_ad);
        // The listener is on the whole view rather than the image, so clicks still arrive in
        // MANUAL mode when the image is GONE.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26339,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                vastProcessHandler.sendMessage(
                        vastProcessHandler.obtainMessage(11, adImpId, 0, null));
            }
        });
    }

    @Override
    public boolean showAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26331, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!super.showAd()) {
            return false;
        } else if (this.adInfoManager == null) {
            LogUtils.error("adlog: never happen, show ad can not be null");
            this.vastProcessHandler.sendEmptyMessage(10);
            return false;
        } else {
            VastAdInfo adInfo = this.adInfoManager.getCurrentAd();
            if (adInfo != null) {
                // Mute is applied before the mode branch; setAdMute acts only on MANUAL ads.
                setAdMute(adInfo);
                if (adInfo.playMode == VastAdInfo.PlayMode.AUTO) {
                    String filePath = adInfo.localPath;
                    Bitmap adBitmap = AdUtils.loadBitmap(this.mContext, filePath);
                    // The image is made visible before the bitmap is checked, so on a null bitmap
                    // it stays visible while message 10 is posted.
                    this.adImageView.setVisibility(VISIBLE);
                    if (adBitmap != null) {
                        this.adImageView.setImageBitmap(adBitmap);
                        this.vastProcessHandler
                                .sendMessage(this.vastProcessHandler.obtainMessage(15, adImpId, 0, null));
                    } else {
                        try {
                            // Same failure record as the pause view: ad type 2, count 1,
                            // IMAGE_NOT_DOWNLOAD. Media URL and type are "" when there is no media
                            // file, and lc is 1 or 2 from isFileDownSuc.
                            SNStatsPlayParams statsPlayParams = new SNStatsPlayParams();
                            statsPlayParams.setStatsAdType(2);
                            statsPlayParams.setNet_tp(NetworkUtils.getNetworkState(this.mContext));
                            statsPlayParams.setCnt(1);
                            statsPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                            statsPlayParams.setMul(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getUrl());
                            statsPlayParams.setMtp(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getType());
                            statsPlayParams.setLc(adInfo.isFileDownSuc ? 1 : 2);
                            AdStatsManager.getInstance(this.mContext).reportFailure(statsPlayParams);
                        } catch (Exception e) {
                            LogUtils.error("adlog: preroll showad error, message:" + e.getMessage());
                        }
                        // After the report, message 10 with adImpId is posted and false returned,
                        // so no countdown starts and message 15 is never sent.
                        this.vastProcessHandler.sendMessage(this.vastProcessHandler.obtainMessage(10, adImpId, 0, null));
                        return false;
                    }
                } else if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                    // MANUAL shows no image. The outer player is paused, message 10 goes to
                    // adviewHandler, and then message 15 goes to vastProcessHandler.
                    this.adImageView.setVisibility(GONE);
                    this.outerPlayerController.pausePlayer();
                    this.adviewHandler.sendEmptyMessage(10);
                    this.vastProcessHandler
                            .sendMessage(this.vastProcessHandler.obtainMessage(15, adImpId, 0, null));
                } else {
                    // Any other play mode is refused with message 10 and false.
                    this.vastProcessHandler
                            .sendMessage(this.vastProcessHandler.obtainMessage(10, adImpId, 0, null));
                    return false;
                }
                // Reached by AUTO with a loaded bitmap and by MANUAL; both start the countdown and
                // return true.
                setAndStartCountDown(adInfo);
                return true;
            }
            LogUtils.error("adlog: never happen, show ad can not be null");
            this.vastProcessHandler.sendEmptyMessage(10);
            return false;
        }
    }

    /**
     * 设置广告是否mute
     */
    private void setAdMute(VastAdInfo vastAdInfo) {
        if (PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26332,
                new Class[]{VastAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only MANUAL ads touch the stream; for other modes both vastAdInfo.mute and the device
        // mute are left unchanged.
        if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            //以默认设置和用户手动设置的共同决定
            vastAdInfo.mute = vastAdInfo.mute && userSetMute;
            LogUtils.info("adlog: set ad mute: " + vastAdInfo.mute);
            // The stream is unmuted first and then set from the combined flag. For example, ad
            // mute true and userSetMute true gives true, so the stream ends muted; if either is
            // false the stream ends unmuted.
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mAudioManager
                    .setStreamMute(AudioManager.STREAM_MUSIC, (vastAdInfo.mute) ? true : false);
        }
    }

    /**
     * 停止播广告
     */
    @Override
    public boolean stopAd(int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect,
                false, 26333, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The view is hidden only when the base stopAd succeeds; otherwise visibility is unchanged
        // and false is returned.
        if (!super.stopAd(action)) {
            return false;
        }
        this.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void skipAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26334,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The music stream is unmuted before the base skip runs.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.skipAd();
    }

    @Override
    public void onAdClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26335,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps only when a manager exists and the ad has a click-through target.
        if (adInfoManager != null && adInfoManager.hasClickThrough()) {
            adClickJump();
        }
    }

    @Override
    public boolean setAdData(AdParam adParam, Handler playerHandler,
                             IOutPlayerController playercontroller,
                             IOutInfoProvider infoProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adParam, playerHandler, playercontroller,
                infoProvider}, this, changeQuickRedirect, false, 26336,
                new Class[]{AdParam.class, Handler.class, IOutPlayerController.class,
                        IOutInfoProvider.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns exactly the base result; nothing else is set up here.
        if (super.setAdData(adParam, playerHandler, playercontroller, infoProvider)) {
            return true;
        }
        return false;
    }

    /**
     * These callbacks do nothing in this view.
     */
    @Override
    public void onAdDownloadSuccess() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdLoopFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26337,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At loop end the view is hidden, userSetMute goes back to true and the music stream is
        // unmuted, undoing whatever setAdMute applied.
        this.setVisibility(View.GONE);
        userSetMute = true;
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onAdStoped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26338,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores mute state as onAdLoopFinish does, but leaves visibility to stopAd.
        userSetMute = true;
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onAdFinish() {

    }

    @Override
    public boolean isADBlockMonitorEnable() {
        // Enabled only when adBlockConfig exists and its enabled flag is set.
        return adBlockConfig != null && adBlockConfig.enabled;
    }

    @Override
    public int getAdTotalLoop() {
        // One loop per pre-roll ad.
        return PREROLL_TOTAL_LOOP;
    }
}
