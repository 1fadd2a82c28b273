/*
 * Mutable settings for one recording publish, filled through setters and read back through getters
 * with no checks in between. A setter stores whatever it gets, so zero, negative or null values
 * pass straight through, and an unset option reads as false, null or 0.
 */
package com.mivaro.oneplayer.commonutils.playerapi.data;

/**
 * What an accurate recording publishes: audio, video, url, picture size, frame rate and bitrate.
 */
public class AccurateRecorderOptions {
    /**
     * The two boolean accessors are named hasAudio() and hasVideo() rather than with a get or is
     * prefix, so tools that look for those prefixes, SNStatisticsHelper.fields among them, will
     * not treat them as properties.
     */
    private boolean hasAudio;
    private boolean hasVideo;
    private String publishUrl;
    private int publishVideoWidth;
    private int publishVideoHeight;
    private int publishFps;
    /**
     * Going by its name, the bitrate is in kilobits per second and the key frame interval below is
     * in milliseconds; neither value is converted here.
     */
    private int publishBitrateKbps;
    private int publishMaxKeyFrameIntervalMs;

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public int getPublishVideoWidth() {
        return publishVideoWidth;
    }

    public void setPublishVideoWidth(int publishVideoWidth) {
        this.publishVideoWidth = publishVideoWidth;
    }

    public int getPublishVideoHeight() {
        return publishVideoHeight;
    }

    public void setPublishVideoHeight(int publishVideoHeight) {
        this.publishVideoHeight = publishVideoHeight;
    }

    public int getPublishFps() {
        return publishFps;
    }

    public void setPublishFps(int publishFps) {
        this.publishFps = publishFps;
    }

    public int getPublishBitrateKbps() {
        return publishBitrateKbps;
    }

    public void setPublishBitrateKbps(int publishBitrateKbps) {
        this.publishBitrateKbps = publishBitrateKbps;
    }

    public int getPublishMaxKeyFrameIntervalMs() {
        return publishMaxKeyFrameIntervalMs;
    }

    public void setPublishMaxKeyFrameIntervalMs(int publishMaxKeyFrameIntervalMs) {
        this.publishMaxKeyFrameIntervalMs = publishMaxKeyFrameIntervalMs;
    }
}
