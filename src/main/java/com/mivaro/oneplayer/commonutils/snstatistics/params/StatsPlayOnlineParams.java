/*
 * Adds online play-report fields: a free-form string map and descriptive strings for bandwidth
 * scheduling, channel, category, section, network and timing values. Every accessor here stores or
 * returns its value as given, and getMap and setMap pass the same map object back and forth
 * without copying. resetData clears the parent levels first, then sets every string to "" and the
 * map to null.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * SNStatistics播放成功上报参数
 */

public class StatsPlayOnlineParams extends StatsPlayParams {
    /**
     * Patch hook guarding resetData in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * map参数
     */
    private Map<String, String> playOnlineMap;

    /**
     * 网络状况下带宽调度方式
     */
    private String bandwidthSchedulingType;

    /**
     * 播放频道快照字符串（包含code,progName,progType）
     */
    private String channelName;

    /**
     * 频道分类名称
     */
    private String categoryName;

    /**
     * 渠道号
     */
    private String timeStamp;

    /**
     * 观看时长
     */
    private String watchMillisec;

    /**
     * 播放状态码，主要用于对播放成功率统计
     */
    private String status;

    /**
     * 节目播放集数0代表直播
     */
    private String sectionTime;

    /**
     * debug时去掉的参数，uid保持去掉空格和换行符之后的uid一致（上报）
     */
    private String pureUid;

    /**
     * 暂时没用
     */
    private String ft;

    /**
     * 带宽测试时间
     */
    private String bwt;

    /**
     * 判断用户网络是否为4G网络的标识
     */
    private String isp;

    /**
     * 播放wifi总耗时
     */
    private String wifis;

    /**
     * 播放上报运营商网络耗时
     */
    private String cellulars;

    /**
     * 播放上报视频剧集的id
     */
    private String sectionIdOnline;

    /**
     * 播放上报视频剧集的名称
     */
    private String sectionName;

    //服务器在线上报参数
    public Map<String, String> getMap() {
        // Returns null before any setMap call and after resetData. The string getters instead
        // return "" after resetData but null on a fresh instance.
        return playOnlineMap;
    }

    public String getBandwidthSchedulingType() {
        return bandwidthSchedulingType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getWatchMillisec() {
        return watchMillisec;
    }

    public String getStatus() {
        return status;
    }

    public String getSectionTime() {
        return sectionTime;
    }

    public String getPureUid() {
        return pureUid;
    }

    public String getFt() {
        return ft;
    }

    public String getBwt() {
        return bwt;
    }

    public String getIsp() {
        return isp;
    }

    public String getWifis() {
        return wifis;
    }

    public String getCellulars() {
        return cellulars;
    }

    public String getSectionIdOnline() {
        return sectionIdOnline;
    }

    public String getSectionName() {
        return sectionName;
    }

    //setter
    public void setMap(Map<String, String> map) {
        // Only the reference is stored, so later changes the caller makes to the map show up in
        // the report, and passing null clears it.
        this.playOnlineMap = map;
    }

    public void setBandwidthSchedulingType(String bandwidthSchedulingType) {
        this.bandwidthSchedulingType = bandwidthSchedulingType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setWatchMillisec(String watchMillisec) {
        this.watchMillisec = watchMillisec;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSectionTime(String sectionTime) {
        this.sectionTime = sectionTime;
    }

    public void setPureUid(String pureUid) {
        this.pureUid = pureUid;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setBwt(String bwt) {
        this.bwt = bwt;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setWifis(String wifis) {
        this.wifis = wifis;
    }

    public void setCellulars(String cellulars) {
        this.cellulars = cellulars;
    }

    public void setSectionIdOnline(String sectionIdOnline) {
        this.sectionIdOnline = sectionIdOnline;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Package-private here; code outside the package reaches it through the public overrides in
     * StatsHeartBeatParams and StatsAdParams.
     */
    @Override
    void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetData();
        bandwidthSchedulingType = "";
        channelName = "";
        categoryName = "";
        timeStamp = "";
        watchMillisec = "";
        status = "";
        sectionTime = "";
        pureUid = "";
        ft = "";
        bwt = "";
        isp = "";
        wifis = "";
        cellulars = "";
        sectionIdOnline = "";
        sectionName = "";
        // The map is set to null rather than emptied, so a caller that still holds the old map
        // keeps its entries.
        playOnlineMap = null;
    }
}
