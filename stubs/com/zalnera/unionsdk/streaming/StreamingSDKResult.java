package com.zalnera.unionsdk.streaming;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * a play url answer: the url, an error code (0 for none) and whether the video is DRM protected.
 */
public class StreamingSDKResult {
    private final int errorCode;
    private final String url;
    private final boolean drmVideo;

    public StreamingSDKResult(int errorCode, String url, boolean drmVideo) {
        this.errorCode = errorCode;
        this.url = url;
        this.drmVideo = drmVideo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDrmVideo() {
        return drmVideo;
    }
}
