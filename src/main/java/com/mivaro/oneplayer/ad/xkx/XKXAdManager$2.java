package com.mivaro.oneplayer.ad.xkx;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXAdResponse;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXSdkWrapper;

public class XKXAdManager$2 implements XKXSdkWrapper.OnXKXResponseListener {

    XKXAdManager manager;

    /**
     * Every path ends in dispatchResponse, even with a null response, so the per-ad count in
     * XKXAdManager can still reach adInfos.size().
     */
    @Override
    public void onResponse(int index, XKXAdResponse adResponse) {
        if (adResponse == null) {
            LogUtils.error("xkx onResponse: adResponse = null");
            XKXAdManager.dispatchResponse(manager, index, null);
            return;
        }
        if(manager.loadFinished){
            LogUtils.error("xkx onResponse: loadFinish = true");
            XKXAdManager.dispatchResponse(manager, index, null);
            return;
        }
        // index is both the position in adInfos and the key in the manager's response map.
        VastAdInfo adInfo = manager.adInfos.get(index);
        if (adInfo == null) {
            LogUtils.error("xkx onResponse: adInfo = null");
            XKXAdManager.dispatchResponse(manager, index, null);
            return;
        }

        // source type 1 is an image ad, 0 a video ad
        if (adResponse.getSourceType() == 1) {
            adInfo.playMode = VastAdInfo.PlayMode.AUTO;
            adInfo.duration = 5;

            MediaFile.Builder builder = new MediaFile.Builder();
            builder.setUrl(adResponse.getImageUrl());
            builder.setType(AdUtils.formatToMime(adResponse.getImageUrl()));
            adInfo.currentMediaFile = builder.getMediaFile();
        } else if (adResponse.getSourceType() == 0) {
            adInfo.playMode = VastAdInfo.PlayMode.MANUAL;
            adInfo.duration = adResponse.getDuration();

            MediaFile.Builder builder = new MediaFile.Builder();
            builder.setUrl(adResponse.getVideoUrl());
            builder.setType(AdUtils.formatToMime(adResponse.getVideoUrl()));
            adInfo.currentMediaFile = builder.getMediaFile();
        }

        if(adInfo.trackingEvents != null){
            adInfo.videoClicks.clear();
        }

        // Set even when the source type was neither 0 nor 1, in which case playMode, duration and
        // media file are left unchanged. This flag is what lets XKXAdManager forward exposure,
        // click and video calls.
        adInfo.isXKX = true;

        XKXAdManager.dispatchResponse(manager, index, adResponse);
    }

}
