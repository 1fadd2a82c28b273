/*
 * Mutable record that callers fill through setters. Most fields have no getter here, so apart from
 * the public time marks they can be read back only through getAdShowConsuming, getErrorCode and
 * getIsAdRequest. A reader that walks public getters, as SNStatisticsHelper.fields does, would
 * therefore see from this class only adShowConsuming and errorCode, which are always present as
 * primitives, and isAdRequest when it is neither null nor empty. The public long fields are not
 * getters and would not appear.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

/**
 * The play record: the base, common and other fields of every play report, under the online,
 * heartbeat and ad fields that extend it.
 */
public class StatsPlayParams extends StatsBaseParams {
    // elapsed-realtime marks of the play and its first ad frame
    public long playStartTime;
    /**
     * Public fields with no accessor, so any code holding the object can overwrite them directly;
     * they default to 0.
     */
    public long lastPlayTime;
    public long adFirstFrameTime;
    /**
     * Counts, times and flags for the ad are kept as Strings, so callers format them before
     * setting and any arithmetic happens elsewhere.
     */
    private String adDownLoadCount;
    private String adDownLoadTimeOutReason;
    private String adPlayFail;
    private String adRequestCount;
    private String adResponseFailMsg;
    private String adResponseTime;
    private String adSeconds;
    /**
     * The only long among the private fields, and one of the few that can be read back through a
     * getter.
     */
    private long adShowConsuming;
    private String adUnRequestReason;
    private String adrequest3;
    private String adresponse1;
    private String allAdPlayFinish;
    private String baikeId;
    private String channelType;
    private String cityCode;
    private String detailCost;
    private String detailReady;
    private String devicePushType;
    private String drmPlay;
    /**
     * errorCode, errorType and oPerrorCode are ints defaulting to 0, while the SDK error codes
     * below are Strings, so the two groups are set in different forms.
     */
    private int errorCode;
    private int errorType;
    private String fad2;
    private String ftNow;
    private String isAdRequest;
    private String lianBo;
    private String mobileResponseTime;
    private int oPerrorCode;
    private String playFailureDuration;
    private String playForm;
    private String playModeType;
    private String preAdPlayType;
    private String previousId;
    private String recstats;
    /**
     * Four separate SDK error codes are held side by side; setting one leaves the others
     * unchanged.
     */
    private String sdkPeerErrorCode;
    private String sdkPlayerErrorCode;
    private String sdkPpboxErrorCode;
    private String sdkRuning;
    private String sdkStreamingErrorCode;
    private String setName;
    private String tab;
    private String thirdSource;
    private String timeAd;
    private String timeAll;
    private String timeDetail;
    private String tvSection;
    /**
     * The url parts are stored as given; nothing here splits a url into them or checks that they
     * agree.
     */
    private String urlext;
    private String urlfilename;
    private String urlhost;
    private String urlscheme;
    private String xKXAdRequestTime;
    private String fAdLoadTime;

    /**
     * Every setter stores its argument as is, null included, with no check or conversion.
     */
    public void setAdDownLoadCount(String adDownLoadCount) {
        this.adDownLoadCount = adDownLoadCount;
    }

    public void setAdDownLoadTimeOutReason(String adDownLoadTimeOutReason) {
        this.adDownLoadTimeOutReason = adDownLoadTimeOutReason;
    }

    public void setAdPlayFail(String adPlayFail) {
        this.adPlayFail = adPlayFail;
    }

    public void setAdRequestCount(String adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public void setAdResponseFailMsg(String adResponseFailMsg) {
        this.adResponseFailMsg = adResponseFailMsg;
    }

    public void setAdResponseTime(String adResponseTime) {
        this.adResponseTime = adResponseTime;
    }

    public void setAdSeconds(String adSeconds) {
        this.adSeconds = adSeconds;
    }

    public void setAdShowConsuming(long adShowConsuming) {
        this.adShowConsuming = adShowConsuming;
    }

    public void setAdUnRequestReason(String adUnRequestReason) {
        this.adUnRequestReason = adUnRequestReason;
    }

    public void setAdrequest3(String adrequest3) {
        this.adrequest3 = adrequest3;
    }

    public void setAdresponse1(String adresponse1) {
        this.adresponse1 = adresponse1;
    }

    public void setAllAdPlayFinish(String allAdPlayFinish) {
        this.allAdPlayFinish = allAdPlayFinish;
    }

    public void setBaikeId(String baikeId) {
        this.baikeId = baikeId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDetailCost(String detailCost) {
        this.detailCost = detailCost;
    }

    public void setDetailReady(String detailReady) {
        this.detailReady = detailReady;
    }

    public void setDevicePushType(String devicePushType) {
        this.devicePushType = devicePushType;
    }

    public void setDrmPlay(String drmPlay) {
        this.drmPlay = drmPlay;
    }

    /**
     * getErrorCode returns this value, and 0 there stands both for unset and for a real 0.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setFad2(String fad2) {
        this.fad2 = fad2;
    }

    public void setFtNow(String ftNow) {
        this.ftNow = ftNow;
    }

    /**
     * The getter for this field is getIsAdRequest, so a get-prefix getter walk gives key
     * "isAdRequest" rather than "adRequest".
     */
    public void setIsAdRequest(String isAdRequest) {
        this.isAdRequest = isAdRequest;
    }

    public void setLianBo(String lianBo) {
        this.lianBo = lianBo;
    }

    public void setMobileResponseTime(String mobileResponseTime) {
        this.mobileResponseTime = mobileResponseTime;
    }

    public void setOPerrorCode(int oPerrorCode) {
        this.oPerrorCode = oPerrorCode;
    }

    public void setPlayFailureDuration(String playFailureDuration) {
        this.playFailureDuration = playFailureDuration;
    }

    public void setPlayForm(String playForm) {
        this.playForm = playForm;
    }

    public void setPlayModeType(String playModeType) {
        this.playModeType = playModeType;
    }

    public void setPreAdPlayType(String preAdPlayType) {
        this.preAdPlayType = preAdPlayType;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public void setRecstats(String recstats) {
        this.recstats = recstats;
    }

    public void setSdkPeerErrorCode(String sdkPeerErrorCode) {
        this.sdkPeerErrorCode = sdkPeerErrorCode;
    }

    public void setSdkPlayerErrorCode(String sdkPlayerErrorCode) {
        this.sdkPlayerErrorCode = sdkPlayerErrorCode;
    }

    public void setSdkPpboxErrorCode(String sdkPpboxErrorCode) {
        this.sdkPpboxErrorCode = sdkPpboxErrorCode;
    }

    /**
     * Takes a String, while SNDacParams.setSdkruning takes an int for a similarly named field.
     */
    public void setSdkRuning(String sdkRuning) {
        this.sdkRuning = sdkRuning;
    }

    public void setSdkStreamingErrorCode(String sdkStreamingErrorCode) {
        this.sdkStreamingErrorCode = sdkStreamingErrorCode;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setThirdSource(String thirdSource) {
        this.thirdSource = thirdSource;
    }

    public void setTimeAd(String timeAd) {
        this.timeAd = timeAd;
    }

    /**
     * timeAll, timeDetail and timeAd are text, and this class fixes no unit for them.
     */
    public void setTimeAll(String timeAll) {
        this.timeAll = timeAll;
    }

    public void setTimeDetail(String timeDetail) {
        this.timeDetail = timeDetail;
    }

    public void setTvSection(String tvSection) {
        this.tvSection = tvSection;
    }

    public void setUrlext(String urlext) {
        this.urlext = urlext;
    }

    public void setUrlfilename(String urlfilename) {
        this.urlfilename = urlfilename;
    }

    public void setUrlhost(String urlhost) {
        this.urlhost = urlhost;
    }

    public void setUrlscheme(String urlscheme) {
        this.urlscheme = urlscheme;
    }

    public void setXKXAdRequestTime(String xKXAdRequestTime) {
        this.xKXAdRequestTime = xKXAdRequestTime;
    }

    public void setfAdLoadTime(String fAdLoadTime) {
        this.fAdLoadTime = fAdLoadTime;
    }

    public long getAdShowConsuming() {
        return adShowConsuming;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null when never set, and a getter walk that skips nulls then leaves the key out.
     */
    public String getIsAdRequest() {
        return isAdRequest;
    }
    /**
     * Declared after the getters but still an ordinary instance field. It has only a setter, and
     * it is a String while SNDacParams keeps timeBwteenAndRetrun as an int.
     */
    private String timeBetweenAndReturn;

    public void setTimeBetweenAndReturn(String timeBetweenAndReturn) {
        this.timeBetweenAndReturn = timeBetweenAndReturn;
    }
}
