package com.mivaro.oneplayer.utils.xkxsdk.sdk;

/**
 * One ad of the xkx ad SDK: an image (source type 1) or a video (source type 0) with its length in
 * seconds.
 */
public class XKXAdResponse {
    private int duration;
    private String imageUrl;
    private int sourceType;
    private String videoUrl;

    public XKXAdResponse(int sourceType, String imageUrl, String videoUrl, int duration) {
        this.sourceType = sourceType;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
