/*
 * Describes one playable source: its URL and referer, an encryption flag, bitrate and frame size,
 * its index among sources, and the program and start-position fields under the existing note. Each
 * accessor stores or returns its field unchanged; the class checks nothing and derives nothing.
 * Some fields, such as live, playStr, decodeMode, viewType and channelId, have only setters here.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PlaySource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    /**
     * Protected rather than private, so subclasses can read and write it directly without
     * setSourceIndex.
     */
    protected int sourceIndex;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String mReferer) {
        referer = mReferer;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setReferer is called.
     */
    private String referer;
    private boolean encrypted;
    private int bitrate;
    /**
     * width and height stay 0 until set, so a caller dividing by them, for an aspect ratio for
     * example, must check for zero first.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        url = mUrl;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean isEncrypted) {
        encrypted = isEncrypted;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // the program this source plays, for the player callbacks
    private boolean live;
    private String playStr;
    private int decodeMode;
    private int viewType;
    private String vid;
    private String sectionId;
    private String channelId;
    private int playType;
    private String viewFrom;
    /**
     * Stays 0 when never set; getStartPosition returns the stored value as given, with no
     * clamping.
     */
    private long startPosition;

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setPlayStr(String playStr) {
        this.playStr = playStr;
    }

    public void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getViewFrom() {
        return viewFrom;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }
}
