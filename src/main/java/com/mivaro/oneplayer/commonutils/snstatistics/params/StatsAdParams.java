/*
 * Holds the ad reporting fields of one statistics record on top of the heartbeat fields it
 * inherits, as plain getters and setters plus a reset. The accessors use short report-style names
 * that differ from the fields they touch: getAci and setAci work on adContentId, getVv on
 * videoView, getEt on elapsedTime. resetData first lets the parent chain clear its own state and
 * then blanks every ad field, so one instance can be reused from one report to the next.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 广告相关埋点
 */

public class StatsAdParams extends StatsHeartBeatParams {
    /**
     * Robust patch hook: when a loaded patch supports a guarded method, PatchProxy.proxy runs the
     * patched body and the method returns early without running its own code. Each class in this
     * chain declares its own static copy, so each class is patched separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告类型
     */
    private int statsAdType;

    /**
     * 广告内容id
     */
    private String adContentId;

    /**
     * 端内用户id
     */
    private String videoView;

    /**
     * 端内平台id
     */
    private String platform;

    /**
     * 后台广告位id，ACCP平台上的广告位ID
     */
    private String posId;

    /**
     * 广告id
     */
    private String adId;

    /**
     * 地址类型（三方监播：id，如果是互动dmp：图片地址：2；暂停非创：1）
     */
    private String urlType;

    /**
     * 监播地址
     */
    private String url;

    /**
     * 网络类型
     */
    private String netType;

    /**
     * 次数
     */
    private int adCount;

    /**
     * 耗时，毫秒
     */
    private int elapsedTime;

    /**
     * 请求地址
     */
    private String requestUrl;

    /**
     * 请求返回码
     */
    private int requestCode;

    /**
     * 媒体资源地址
     */
    private String mediaUrlList;

    /**
     * 媒体资源类型
     */
    private String mtp;

    /**
     * 轮播计数，广告加载到第几个
     */
    private int loadCount;

    /**
     * 业务数据
     */
    private String reason;

    /**
     * 异常指标
     */
    private String errorMessage;

    /**
     * 广告顺序统计在线，广告开始及结束位置
     */
    private String sequence;

    public int getStatsAdType() {
        return statsAdType;
    }

    public void setStatsAdType(int statsAdType) {
        this.statsAdType = statsAdType;
    }

    /**
     * The field starts as null on a fresh instance and becomes an empty string after resetData, so
     * callers building a report should handle both.
     */
    public String getAci() {
        return adContentId;
    }

    public void setAci(String adContentId) {
        this.adContentId = adContentId;
    }

    public String getVv() {
        return videoView;
    }

    public void setVv(String videoView) {
        this.videoView = videoView;
    }

    public String getPlf() {
        return platform;
    }

    public void setPlf(String platform) {
        this.platform = platform;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getAid() {
        return adId;
    }

    public void setAid(String adId) {
        this.adId = adId;
    }

    public String getUrl_tp() {
        return urlType;
    }

    public void setUrl_tp(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNet_tp() {
        return netType;
    }

    public void setNet_tp(String netType) {
        this.netType = netType;
    }

    public int getCnt() {
        return adCount;
    }

    public void setCnt(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Elapsed time in milliseconds held as an int, stored exactly as given with no range check.
     */
    public int getEt() {
        return elapsedTime;
    }

    public void setEt(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getRqul() {
        return requestUrl;
    }

    public void setRqul(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getRqcd() {
        return requestCode;
    }

    public void setRqcd(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getMul() {
        return mediaUrlList;
    }

    public void setMul(String mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }

    public String getMtp() {
        return mtp;
    }

    public void setMtp(String mtp) {
        this.mtp = mtp;
    }

    public int getLc() {
        return loadCount;
    }

    public void setLc(int loadCount) {
        this.loadCount = loadCount;
    }

    public String getRsn() {
        return reason;
    }

    public void setRsn(String reason) {
        this.reason = reason;
    }

    public String getErrmsg() {
        return errorMessage;
    }

    public void setErrmsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
    public void resetData() {
        // If a patch takes over, neither the parent reset nor the field clearing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent reset runs first, so a call here also clears the heartbeat fields and,
        // through each level's own super call, the levels above it.
        super.resetData();
        this.statsAdType = 0;
        // Strings go to an empty string rather than null, so getters return "" after a reset while
        // they return null before the first one.
        this.adContentId = "";
        this.videoView = "";
        this.platform = "";
        this.posId = "";
        this.adId = "";
        this.urlType = "";
        this.url = "";
        this.netType = "";
        this.adCount = 0;
        this.elapsedTime = 0;
        this.requestUrl = "";
        this.requestCode = 0;
        this.mediaUrlList = "";
        this.mtp = "";
        this.loadCount = 0;
        this.reason = "";
        this.errorMessage = "";
        this.sequence = "";
    }
}
