/*
 * Shows a pause-screen image ad on top of the VastAdView base. The constructor inflates the
 * layout, and a click on the image posts message 11 with adImpId to vastProcessHandler. showAd
 * first needs the base showAd to succeed, then reads the current VastAdInfo from adInfoManager.
 * Only an AUTO-mode ad whose local image loads is displayed, with its countdown started; every
 * other outcome posts message 10 and returns false. A missing image is also reported as a failure
 * through AdStatsManager.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

/**
 * @Description: 暂停广告view
 */
public class PauseVastAdView extends VastAdView {

    /**
     * Loop count handed to the base class through getAdTotalLoop.
     */
    private static final int PAUSE_TOTAL_LOOP = 20;//暂停总共循环次数
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call below; when the returned
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initViews from R.id.image_ad; showAd uses it without a null check, so the body of
     * initViews must have run.
     */
    private ImageView adImageView;

    public PauseVastAdView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26324, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as root, so the findViewById on the next line finds image_ad
        // among this view's children.
        inflater.inflate(R.layout.ad_pause_layout, this);
        adImageView = (ImageView) findViewById(R.id.image_ad);
        // The click is not handled here but posted as message 11 with adImpId in arg1, so it is
        // handled on vastProcessHandler in queue order.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26328,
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26325,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!super.showAd()) {
            return false;
        }
        VastAdInfo adInfo = adInfoManager.getCurrentAd();
        if (adInfo != null) {
            // Message 15 is posted before the mode and image checks, so it is sent even when the
            // ad is then refused and message 10 follows.
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(15,
                    adImpId, 0, null));
            if (adInfo.playMode == VastAdInfo.PlayMode.AUTO) {
                String filePath = adInfo.localPath;
                // A null bitmap leads to the failure report below instead of an empty image.
                Bitmap adBitmap = AdUtils.loadBitmap(mContext, filePath);
                if (adBitmap != null) {
                    adImageView.setVisibility(View.VISIBLE);
                    adImageView.setImageBitmap(adBitmap);
                    // The countdown starts only once the bitmap is set; this is the one path that
                    // returns true.
                    setAndStartCountDown(adInfo);
                    return true;
                } else {
                    //上报播广告监测数据-广告图片不存在
                    try {
                        // Failure record: ad type 2, count 1, error IMAGE_NOT_DOWNLOAD. Media URL
                        // and type fall back to "" when currentMediaFile is null, and lc is 1 if
                        // isFileDownSuc is true, else 2.
                        SNStatsPlayParams statsPlayParams = new SNStatsPlayParams();
                        statsPlayParams.setStatsAdType(2);
                        statsPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                        statsPlayParams.setCnt(1);
                        statsPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                        statsPlayParams.setMul(
                                adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getUrl());
                        statsPlayParams.setMtp(
                                adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getType());
                        statsPlayParams.setLc(adInfo.isFileDownSuc ? 1 : 2);
                        AdStatsManager.getInstance(mContext).reportFailure(statsPlayParams);
                    } catch (Exception e) {
                        LogUtils.error("adlog: pause showad error, message:" + e.getMessage());
                    }
                }
            } else {
                //暂停广告数据不允许手动播，跳过
                vastProcessHandler
                        .sendMessage(vastProcessHandler.obtainMessage(10, adImpId,
                                0, null));
                // Returns early so that message 10 is not posted a second time at the end of the
                // method.
                return false;
            }
            // Reached only after the missing-image report.
            vastProcessHandler.sendMessage(
                    vastProcessHandler.obtainMessage(10, adImpId, 0, null));
        } else {
            LogUtils.error("adlog: never happen, show ad can not be null");
            // Empty message, so arg1 is 0 rather than adImpId.
            vastProcessHandler.sendEmptyMessage(10);
        }
        return false;
    }

    /**
     * The download-success, error, stop and finish callbacks do nothing in this view.
     */
    @Override
    public void onAdDownloadSuccess() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdStoped() {

    }

    @Override
    public void onAdFinish() {

    }

    @Override
    public void onAdClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26326,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps only when a manager exists and the ad has a click-through target; otherwise the
        // click is ignored.
        if (adInfoManager != null && adInfoManager.hasClickThrough()) {
            adClickJump();
        }
    }

    @Override public void onAdLoopFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26327,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No work of its own beyond the redirect check; the base handling runs unchanged.
        super.onAdLoopFinish();
    }

    @Override
    public int getAdTotalLoop() {
        return PAUSE_TOTAL_LOOP;
    }
}
