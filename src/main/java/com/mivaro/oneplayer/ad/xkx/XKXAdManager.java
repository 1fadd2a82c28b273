/*
 * Collects asynchronous XKX SDK responses for a list of VAST ads, rewrites each matching ad's
 * media and play mode, and notifies a listener once. SdkResponseListener receives each response by
 * index, patches the VastAdInfo at that index and passes the result on to onResponseReceived. That
 * method records the result and fires the listener when the number of recorded indices equals the
 * number of ads. LoadTimeout fires the same notification when it runs first. The shared
 * loadFinished flag lets only the first of these two paths notify. The tracking methods forward
 * exposure, click and video events to the SDK wrapper only for ads marked isXKX, and video events
 * only in MANUAL play mode.
 */
package com.mivaro.oneplayer.ad.xkx;

import android.view.View;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXAdResponse;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXSdkWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class XKXAdManager {

    ArrayList<VastAdInfo> adInfos;
    private XKXSdkWrapper sdkWrapper;

    /**
     * Keyed by play index; a repeated index overwrites its entry, so the size counts distinct
     * indices that have answered.
     */
    private HashMap<Integer, XKXAdResponse> responses = new HashMap<>();

    private OnAdInfoUpdateListener listener;

    /**
     * Zero means no start time was recorded, and both completion paths then skip the timing
     * report.
     */
    long requestStartTime;
    long requestEndTime;

    /**
     * Set by whichever completion path runs first, the full response set or the timeout; the other
     * path then returns without notifying.
     */
    boolean loadFinished;

    // lets the SDK response listener hand results to the private handler below
    static void dispatchResponse(XKXAdManager manager, int playIndex, XKXAdResponse xkxAdResponse) {
        manager.onResponseReceived(playIndex, xkxAdResponse);
    }

    private void onResponseReceived(int playIndex, XKXAdResponse xkxAdResponse) {
        if(responses != null) {
            // Null responses are stored too, so a failed or late ad still counts toward
            // completion.
            responses.put(playIndex, xkxAdResponse);
        }

        // With three ads, responses for indices 0 and 2 give size 2 and the method returns here;
        // when index 1 arrives the size is 3 and it goes on.
        if(responses == null || adInfos == null || responses.size() != adInfos.size()){
            return;
        }
        // After the timeout has already fired, a full set of responses is recorded but not
        // reported again.
        if(loadFinished){
            return;
        }

        if( requestStartTime != 0) {
            requestEndTime = System.currentTimeMillis();
            // The elapsed time in milliseconds between request start and the last response is
            // stored for SSA reporting.
            AdSsaInfoManager.getInstance().setXkxAdRequestTime(requestEndTime - requestStartTime);
            LogUtils.error("xkx requestTime: " + (requestEndTime - requestStartTime) + "ms");
        }

        loadFinished = true;
        if (listener != null) {
            listener.onAdInfoUpdated(adInfos);
        }
    }

    public interface OnAdInfoUpdateListener {
        void onAdInfoUpdated(ArrayList<VastAdInfo> adInfos);
    }

    private boolean isXkxAd(VastAdInfo adInfo) {
        return adInfo != null && adInfo.isXKX;
    }

    public void reportExposure(VastAdInfo adInfo, View view) {
        if (!isXkxAd(adInfo)) {
            return;
        }

        if(sdkWrapper != null) {
            sdkWrapper.onAdExposure(adInfo.playIndex, view);
        }
    }

    public void reportClick(VastAdInfo adInfo, View addView) {
        if (!isXkxAd(adInfo)) {
            return;
        }

        if(sdkWrapper != null) {
            sdkWrapper.onAdClick(adInfo.playIndex, addView);
        }
    }

    public void onVideoStart(VastAdInfo adInfo) {
        if (!isXkxAd(adInfo)) {
            return;
        }
        // Only MANUAL ads reach the SDK here; image responses set AUTO, so those ads get no video
        // callbacks.
        if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if(sdkWrapper != null) {
                sdkWrapper.onVideoStart(adInfo.playIndex);
            }
        }
    }

    public void onVideoClose(VastAdInfo adInfo, int submissionCode) {
        if (!isXkxAd(adInfo)) {
            return;
        }
        if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if(sdkWrapper != null) {
                sdkWrapper.onVideoClose(adInfo.playIndex, submissionCode);
            }
        }
    }

    public void onVideoFullScreen(VastAdInfo adInfo, int mode) {
        if (!isXkxAd(adInfo)) {
            return;
        }
        if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if(sdkWrapper != null) {
                sdkWrapper.onVideoFullScreen(adInfo.playIndex, mode);
            }
        }
    }

    public void onVideoComplete(VastAdInfo adInfo) {
        if (!isXkxAd(adInfo)) {
            return;
        }
        if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if(sdkWrapper != null) {
                sdkWrapper.onVideoComplete(adInfo.playIndex);
            }
        }
    }

    public void onVideoError(VastAdInfo adInfo, int extra, int errorCode) {
        if (!isXkxAd(adInfo)) {
            return;
        }
        if (adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
            if(sdkWrapper != null) {
                sdkWrapper.onVideoError(adInfo.playIndex, extra, errorCode);
            }
        }
    }

    /**
     * Notifies its own listener field, not the manager's, so both listener and manager must be set
     * before it runs.
     */
    static class LoadTimeout implements Runnable {

        XKXAdManager.OnAdInfoUpdateListener listener;
        XKXAdManager manager;

        @Override
        public void run() {
            if(manager.loadFinished){
                return;
            }

            if(manager.requestStartTime != 0) {
                manager.requestEndTime = System.currentTimeMillis();
                AdSsaInfoManager.getInstance().setXkxAdRequestTime(manager.requestEndTime - manager.requestStartTime);
                LogUtils.error("xkx request timeout: " + (manager.requestEndTime - manager.requestStartTime) + "ms");
            }

            manager.loadFinished = true;
            // Passes the list as it stands, so ads whose responses have not arrived keep their
            // original, unpatched data.
            listener.onAdInfoUpdated(manager.adInfos);
        }
    }

    static class SdkResponseListener implements XKXSdkWrapper.OnXKXResponseListener {

        XKXAdManager manager;

        @Override
        public void onResponse(int index, XKXAdResponse adResponse) {
            if (adResponse == null) {
                LogUtils.error("xkx onResponse: adResponse = null");
                // The null is still dispatched so the response count can reach the number of ads.
                XKXAdManager.dispatchResponse(manager, index, null);
                return;
            }
            if(manager.loadFinished){
                LogUtils.error("xkx onResponse: loadFinish = true");
                XKXAdManager.dispatchResponse(manager, index, null);
                return;
            }
            // The SDK's index is used directly as a position in adInfos, so it must lie within the
            // list's range.
            VastAdInfo adInfo = manager.adInfos.get(index);
            if (adInfo == null) {
                LogUtils.error("xkx onResponse: adInfo = null");
                XKXAdManager.dispatchResponse(manager, index, null);
                return;
            }

            // source type 1 is an image ad, 0 a video ad
            if (adResponse.getSourceType() == 1) {
                adInfo.playMode = VastAdInfo.PlayMode.AUTO;
                // Image ads are shown for a fixed duration of 5 instead of a duration from the
                // response.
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

            // Any source type other than 0 or 1 leaves mode and media unchanged but is still
            // marked, so the tracking methods will forward its events.
            adInfo.isXKX = true;

            XKXAdManager.dispatchResponse(manager, index, adResponse);
        }

    }
}
