package com.mivaro.oneplayer.ad.xkx;

import android.view.View;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXAdResponse;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXSdkWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class XKXAdManager {

    ArrayList<VastAdInfo> adInfos;
    private XKXSdkWrapper sdkWrapper;

    private HashMap<Integer, XKXAdResponse> responses = new HashMap<>();

    private OnAdInfoUpdateListener listener;

    long requestStartTime;
    long requestEndTime;

    /**
     * Set once the listener has been given adInfos, either by the last response or by the timeout
     * runnable. Both check it, so the listener is notified at most once.
     */
    boolean loadFinished;

    // lets the SDK response listener hand results to the private handler below
    static void dispatchResponse(XKXAdManager manager, int playIndex, XKXAdResponse xkxAdResponse) {
        manager.onResponseReceived(playIndex, xkxAdResponse);
    }

    /**
     * Responses are keyed by play index, so a repeated index replaces the earlier entry and does
     * not count twice. Null responses count too, so every ad that answers moves the total toward
     * adInfos.size().
     */
    private void onResponseReceived(int playIndex, XKXAdResponse xkxAdResponse) {
        if(responses != null) {
            responses.put(playIndex, xkxAdResponse);
        }

        // Notification waits until there is one response per ad. Responses that arrive after that
        // are still stored.
        if(responses == null || adInfos == null || responses.size() != adInfos.size()){
            return;
        }
        if(loadFinished){
            return;
        }

        // A zero start time means the request was not timed, so no duration is recorded.
        if( requestStartTime != 0) {
            requestEndTime = System.currentTimeMillis();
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
        // Video lifecycle calls reach the SDK only for MANUAL ads. The response listener sets
        // MANUAL for video creatives, so image ads in AUTO mode report none of these.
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
}
