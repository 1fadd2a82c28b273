package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.VastAdInfoParser;
import com.mivaro.oneplayer.ad.common.vast.VastMidRollPolicyParser;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server: VAST ads of an ad position, the mid-roll policy, and which offline ads were
 * already shown. The server is the ad host under the app's back-end setting.
 */
public class AdService {
    /** The ad server's host, put under the back-end address. */
    public static final String AD_HOST = "ads.example";

    private static AdService instance;
    private final Context context;

    private AdService(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized AdService getInstance(Context context) {
        if (instance == null) {
            instance = new AdService(context);
        }
        return instance;
    }

    static String adServerUrl(String path) {
        return SuningUrl.getBackend() + "/" + AD_HOST + "/" + path;
    }

    private static Bundle adQuery(String adId, AdParam adParam) {
        Bundle params = new Bundle();
        params.putString("adid", adId);
        if (adParam != null) {
            params.putString("vid", adParam.videoId);
            params.putString("sid", adParam.sectionId);
            params.putString("vvid", adParam.getVvid());
            params.putString("chid", adParam.getChid());
            params.putString("live", String.valueOf(adParam.getLive()));
            params.putString("appid", adParam.appId);
        }
        return params;
    }

    /**
     * Requests the VAST document of an ad position and parses it. A wrapper ad is followed once:
     * the ad its tag uri answers becomes its third-party ad. Null when the request fails; an empty
     * list when the server has no ad.
     */
    public ArrayList<VastAdInfo> requestVastAdInfos(String adId, AdParam adParam, String extra) {
        BaseLocalModel model = HttpUtils.httpGets(adServerUrl("vast"), adQuery(adId, adParam));
        if (model == null || model.getErrorCode() != 200) {
            LogUtils.error("adlog vast request failed: " + (model == null ? -1 : model.getErrorCode()));
            return null;
        }
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(model.getData()).parse();
        // each ad plays at its place in the answer, as the offline ads do
        for (int i = 0; i < ads.size(); i++) {
            ads.get(i).playIndex = i;
            if (ads.get(i).getBackupAd() != null) {
                ads.get(i).getBackupAd().playIndex = i;
            }
        }
        for (VastAdInfo ad : ads) {
            if (ad.getWrapper() != null && !TextUtils.isEmpty(ad.getWrapper().getVastAdTagUri())) {
                BaseLocalModel third = HttpUtils.httpGet(ad.getWrapper().getVastAdTagUri(), null);
                if (third != null && third.getErrorCode() == 200) {
                    ArrayList<VastAdInfo> thirdAds = new VastAdInfoParser(third.getData()).parse();
                    if (!thirdAds.isEmpty()) {
                        ad.setThirdAdInfo(thirdAds.get(0));
                    }
                }
            }
        }
        return ads;
    }

    /**
     * The mid-roll policy of the video in adParam; null when it cannot be had.
     */
    public VastMidRollAdPolicy loadMidRollPolicy(AdParam adParam) {
        BaseLocalModel model = HttpUtils.httpGets(adServerUrl("policy"), adQuery(adParam == null ? null : adParam.getAdId(), adParam));
        if (model == null || model.getErrorCode() != 200 || TextUtils.isEmpty(model.getData())) {
            return null;
        }
        return VastMidRollPolicyParser.parseMidRollPolicy(model.getData());
    }

    /**
     * The ads of the list that were already shown.
     */
    public List<VastAdInfo> filterAds(ArrayList<VastAdInfo> ads) {
        List<VastAdInfo> played = new ArrayList<>();
        if (ads != null) {
            for (VastAdInfo ad : ads) {
                if (ad != null && ad.isShow) {
                    played.add(ad);
                }
            }
        }
        return played;
    }

    /**
     * Marks the ad shown when an ad with its id is among the played ones (or when force is set).
     */
    public void updateAdState(VastAdInfo adInfo, List<VastAdInfo> playedAdInfos, int index, boolean force) {
        if (adInfo == null) {
            return;
        }
        if (force) {
            adInfo.isShow = true;
            return;
        }
        if (playedAdInfos != null) {
            for (VastAdInfo played : playedAdInfos) {
                if (played != null && played.getId() != null && played.getId().equals(adInfo.getId())) {
                    adInfo.isShow = true;
                    return;
                }
            }
        }
    }
}
