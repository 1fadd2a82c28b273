/*
 * Playback data for one program, extending BaseStreamData. It holds ids and titles; timing values
 * such as offsets, start time, duration, expiry and timestamp; play, CDN, subtitle and cover URLs;
 * live, encrypted, trial and paid flags; and parsed BoxPlayInfo parts for resource, logo and
 * points. Each instance field is private behind a plain setter, and only some have getters.
 * Nothing validates or derives values, so a getter returns exactly what was last set.
 */
package com.mivaro.oneplayer.control.bridge.model.SreamModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;

import java.util.List;

public class MipStreamData extends BaseStreamData{
    public static ChangeQuickRedirect changeQuickRedirect;

    private String programId;
    private int streamType;
    private boolean live;
    /**
     * startOffset and endOffset are ints, while startTime and duration are longs. No unit is fixed
     * here, so callers must match whatever the producer used.
     */
    private int startOffset;
    private int endOffset;
    private long startTime;
    private long duration;
    private long fileSize;
    /**
     * This bitrate is a long and belongs to this class alone. The int bitrate lives on
     * BaseBitStreamItem, which this class does not extend.
     */
    private long bitrate;
    private String playUrl;
    private String cdnUrl;
    private boolean encrypted;
    private boolean trial;
    private long timestamp;

    private String sourceId;
    private String videoName;
    private String title;
    private String language;
    private String subtitleUrl;
    private String coverUrl;

    private boolean paid;

    /**
     * resource, logo and points keep the references passed in from the parsed BoxPlayInfo tree, so
     * later changes to those objects show through here.
     */
    private BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data resource;


    private long expireTime;
    private BoxPlayInfo.DataBean.ProgramBean.LogoBean logo;

    /**
     * points
     */
    private List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean> points;
    /**
     * pointCount is not derived from points: after setPoints with a list of 3 entries it stays 0
     * unless setPointCount(3) is also called.
     */
    private int pointCount;

    /**
     * expireTime, logo, programId, title, videoName, streamType, live, encrypted, trial,
     * timestamp, points, paid and resource can be set but not read back through this class.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLogo(BoxPlayInfo.DataBean.ProgramBean.LogoBean logo) {
        this.logo = logo;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }


    // 媒资源音轨和字母信息


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }


    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * duration is stored as given and is never computed from startTime or the offsets.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setPoints(List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean> points) {
        this.points = points;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setResource(BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data resource) {
        this.resource = resource;
    }
}
