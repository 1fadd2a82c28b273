/*
 * Carries the parameters of one ad request. Public fields hold the playback context (set and
 * section ids, user and client details, and flags such as localPlay, preload and parallel). The ad
 * id, vvid, channel ids and video length are private and come in through the constructors or
 * setters. getDisplayId and isCountDownAd derive values from these fields. AdUtils keys its
 * last-watch timestamps on getAdId(), and toString prints a subset of the fields.
 */
package com.mivaro.oneplayer.ad.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Desc 广告请求参数
 */
public class AdParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean autoPlay;
    public int mrIndex;
    public String videoId;
    public String setId;
    public String sectionId;
    public String userId;
    public String appId;
    public String source;
    public String extraInfo;
    public String adStyle;
    public String adSource;
    public String tag;
    public int retryCount = 0;//重试次数
    public boolean localPlay;// 是否是本地播放
    public boolean showCountDown;//是否显示倒计时广告
    public boolean parallel;// 是否与正片请求并行
    public boolean preload;// 是否只预加载
    public String sid;
    public String saVid;
    public String userName;
    public String adPlatform;
    public String clientType;
    public String clientVersion;
    public String filePath;// 离线视频的本地路径
    public String isVip;// "1" 会员, "0" 非会员
    private String adId;
    private String vvid;
    private String chid;
    private String clid;
    private long videoLength;//视频时长
    private long durationSinceLastAd;//距上次广告的时长
    private String videoTitle;//视频标题
    private String videoType;//视频类型
    private int live;//是否是直播
    
    /**
     * Sets the five identity fields; every other field keeps its Java default (null, 0 or false)
     * until the caller assigns it.
     */
    public AdParam(String adId, String vvid, String chid, String clid, long videoLength) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
    }
    
    /**
     * Only adId is set: vvid, chid and clid stay null and videoLength is 0, so getDisplayId falls
     * through to setId unless sectionId is filled.
     */
    public AdParam(String adId) {
        this.adId = adId;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getChid() {
        return chid;
    }
    
    public void setChid(String chid) {
        this.chid = chid;
    }

    public long getVideoLength() {
        return videoLength;
    }

    /**
     * Within this class, only toString reads this value back.
     */
    public void setDurationSinceLastAd(long durationSinceLastAd) {
        this.durationSinceLastAd = durationSinceLastAd;
    }

    public String getAdId() {
        return adId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
    
    /**
     * Plain int flag; the class attaches no meaning to particular values beyond storing and
     * printing them.
     */
    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
    
    public String getAdStyle() {
        return adStyle;
    }
    
    public void setAdStyle(String adStyle){
        this.adStyle = adStyle;
    }
    
    @Override
    public String toString() {
        // A supported patch result from the proxy is returned instead of the string built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26071, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Includes the identity and video fields plus localPlay, setId, sectionId, live, mrIndex
        // and showCountDown, and leaves out the user, client, path and source fields; live,
        // mrIndex and showCountDown are wrapped in quotes even though they are not strings.
        return "AdParam{" + 
                "adId='" + adId + '\'' + 
                ", vvid='" + vvid + '\'' + 
                ", chid='" + chid + '\'' + 
                ", clid='" + clid + '\'' + 
                ", videoLength=" + videoLength +
                ", durationSinceLastAd=" + durationSinceLastAd +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoType='" + videoType + '\'' +
                ", localPlay=" + localPlay +
                ", setId='" + setId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", live='" + live + '\'' +
                ", mrindex='" + mrIndex + '\'' +
                ", showCountDown='" + showCountDown + '\'' +
                '}';
    }
    
    public String getDisplayId(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26072, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the first non-empty value among sectionId, chid and setId. For example,
        // sectionId "" and chid "c1" gives "c1". When all three are empty, setId is returned as it
        // is, which may be null or "".
        return TextUtils.isEmpty(sectionId) ? (TextUtils.isEmpty(getChid()) ? setId : getChid()) : sectionId;
    }
    
    public boolean isCountDownAd(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26073, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when adId is "300001" and adStyle is "105"; calling equals on the literals
        // means a null adId or adStyle yields false rather than an exception.
        return "300001".equals(adId) && !TextUtils.isEmpty(adStyle) && "105".equals(adStyle);
    }
    
}
