/*
 * Carries one playback's ad telemetry: request and load durations, failure reason codes, first-ad
 * material details and completion flags. AdSsaInfoManager creates a fresh instance on each reset
 * and writes into it through the setters, and printInfo dumps every field to the error log.
 * Several fields start at non-zero codes (fail reason 6, download error 5, material type -1,
 * wrapperAd 2), so an untouched field can be told apart from one set to 0.
 */
package com.mivaro.oneplayer.commonutils.adssasupport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 广告数据打点信息类
 */
public class AdSsaInfo {
    /**
     * Passed to PatchProxy in printInfo; when a patch claims the call, the normal logging body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从开始加载到第一帖广告开始的耗时
     */
    private long adStartTime;
    
    /**
     * 广告接口请求耗时
     */
    private long adApiRequestTime;

    /**
     * 广告接口失败原因
     */
    private int adRequestFailReason = 6;

    /**
     * 第一帖广告加载时间
     */
    private long firstAdLoadTime;

    /**
     * 第一帖广告的播放器加载时间
     */
    private long firstAdPlayLoadTime;
    
    /**
     * 是否请求广告接口
     */
    private boolean requestAd;
    
    /**
     * 第一帖广告素材类型
     */
    private int firstAdMaterialType = -1;
    
    /**
     * 第一帖广告素材是否是缓存播放的
     */
    private boolean firstAdCachePlay;
    
    /**
     * 广告素材下载失败原因
     */
    private int materialDownLoadError = 5;
    /**
     * 是否所有的广告都播放完成
     */
    private boolean allAdPlayed;

    /**
     * 有多少张广告
     */
    private int adCount;

    /**
     * 前贴广告没有全部播放完成的原因
     */
    private int adNotPlayCompleteReason;

    /**
     * 业务app是否设置播放广告
     */
    private boolean appTellNoAd;

    /**
     * 是否请求广告的标志，默认为2
     * **/
    private int wrapperAd = 2;
    /**
     * 预加载广告请求时间
     */
    private long preAdTime;

    /**
     * 侠客行广告请求耗时
     */
    private long xkxAdRequestTime;

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Reads 2 until AdSsaInfoManager.setWrapperAd writes 1 for an app that asked for no ad, or 2
     * otherwise.
     */
    public int getWrapperAd() {
        return wrapperAd;
    }

    public void setWrapperAd(int wrapperAd) {
        this.wrapperAd = wrapperAd;
    }

    public void setRequestAd(boolean requestAd) {
        this.requestAd = requestAd;
    }

    public void setFirstAdCachePlay(boolean firstAdCachePlay) {
        this.firstAdCachePlay = firstAdCachePlay;
    }

    public void setAdApiRequestTime(long adApiRequestTime) {
        this.adApiRequestTime = adApiRequestTime;
    }

    /**
     * AdSsaInfoManager.recordAdRequestFail writes 5 with no network, 2, 3 or 1 for model exp types
     * 5, 6 and 4, or else the model's own error code.
     */
    public void setAdRequestFailReason(int adRequestFailReason) {
        this.adRequestFailReason = adRequestFailReason;
    }

    /**
     * Written by both AdSsaInfoManager.recordMaterialEndTime and recordFirstAdStart, so the span
     * from whichever runs later is the one kept.
     */
    public void setFirstAdPlayLoadTime(long firstAdPlayLoadTime) {
        this.firstAdPlayLoadTime = firstAdPlayLoadTime;
    }

    public void setMaterialDownLoadError(int materialDownLoadError) {
        this.materialDownLoadError = materialDownLoadError;
    }

    public void setAllAdPlayed(boolean allAdPlayed) {
        this.allAdPlayed = allAdPlayed;
    }

    /**
     * Starts at 0; AdSsaInfoManager writes 1, 4 or 5, the last one after a failed ad request.
     */
    public void setAdNotPlayCompleteReason(int adNotPlayCompleteReason) {
        this.adNotPlayCompleteReason = adNotPlayCompleteReason;
    }
  
    public long getFirstAdLoadTime() {
        return firstAdLoadTime;
    }

    /**
     * Receives the span from the manager's first-ad load start stamp to the moment the first ad
     * actually starts.
     */
    public void setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
    }

    public boolean isFirstAdCachePlay() {
        return firstAdCachePlay;
    }

    public long getAdApiRequestTime() {
        return adApiRequestTime;
    }

    public int getAdRequestFailReason() {
        return adRequestFailReason;
    }

    public long getFirstAdPlayLoadTime() {
        return firstAdPlayLoadTime;
    }

    public int getMaterialDownLoadError() {
        return materialDownLoadError;
    }

    public boolean isAllAdPlayed() {
        return allAdPlayed;
    }

    public int getAdNotPlayCompleteReason() {
        return adNotPlayCompleteReason;
    }

    public void setPreAdTime(long preAdTime) {
        this.preAdTime = preAdTime;
    }

    /**
     * Stays -1 until the manager's first recordFirstAdStart after a reset stores the material
     * type.
     */
    public int getFirstAdMaterialType() {
        return firstAdMaterialType;
    }

    public void setFirstAdMaterialType(int firstAdMaterialType) {
        this.firstAdMaterialType = firstAdMaterialType;
    }

    public boolean isAppTellNoAd() {
        return appTellNoAd;
    }

    public void setAppTellNoAd(boolean appTellNoAd) {
        this.appTellNoAd = appTellNoAd;
    }

    public long getXkxAdRequestTime() {
        return xkxAdRequestTime;
    }

    public void setXkxAdRequestTime(long xkxAdRequestTime) {
        this.xkxAdRequestTime = xkxAdRequestTime;
    }

    public void printInfo() {
        // A patch that handles this call reports isSupported, and the default log line is then not
        // written.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26540, new Class[0], void.class).isSupported) {
            return;
        }
        // Logged at error level as a single string with each field's Chinese label, so one line
        // holds the whole snapshot.
        LogUtils.error("AdSsaInfo{" +
                "adStartTime=" + adStartTime +
                ", preAdTime=" + preAdTime +
                ", requestAd(是否请求广告接口)=" + requestAd +
                ", firstAdCachePlay（第一贴广告素材是否是缓存的）=" + firstAdCachePlay +
                ", firstAdMaterialType（第一帖广告类型）=" + firstAdMaterialType +
                ", adApiRequestTime（广告接口请求时间）=" + adApiRequestTime +
                ", adRequestFailReason（广告接口失败原因）=" + adRequestFailReason +
                ", firstAdPlayLoadTime（第一贴素材播放器的加载时间）=" + firstAdPlayLoadTime +
                ", materialDownLoadError（广告素材下载失败原因）=" + materialDownLoadError +
                ", allAdPlayed（所有贴广告都播放完了）=" + allAdPlayed +
                ", firstAdLoadTime（第一帖广告加载时间）=" + firstAdLoadTime +
                ", adNotPlayCompleteReason（广告没有全部播放完成的原因）=" + adNotPlayCompleteReason +
                ", adCount（前贴广告帧数）=" + adCount +
                ", wrapperAd（是否请求广告）=" + wrapperAd +
                ", isAppTellNoAd（app告知是否请求广告）=" + appTellNoAd +
                ", xkxAdRequestTime（侠客行广告请求耗时）=" + xkxAdRequestTime +
                '}');
    }
}
