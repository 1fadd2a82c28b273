package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * What an accurate recording publishes, as the kernel takes it.
 */
public class AccurateRecorderOptionsBean {
    public String publishUrl;
    public boolean hasVideo;
    public boolean hasAudio;
    public int publishVideoWidth;
    public int publishVideoHeight;
    public int publishBitrateKbps;
    public int publishFps;
    public int publishMaxKeyFrameIntervalMs;
}
