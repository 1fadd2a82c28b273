package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * Options of the player kernel's media player, as PlayerOptions builds them; appType -1 keeps the kernel's default.
 */
public class MediaPlayerOptionsBean {
    public int mediaPlayerMode;
    public int recordMode;
    public int videoDecodeMode;
    public int externalRenderMode;
    public int audioRenderMode;
    public String backupDir;
    public boolean isLoadMediaStreamer;
    public boolean isAccurateSeek;
    public boolean isUseNewPrivateMediaPlayerCore;
    public String http_proxy;
    public boolean enableAsyncDNSResolver;
    public String identifyMediaFileDir;
    public int renderStartBufferTimeMs;
    public boolean isFastStartPlay;
    public int appType = -1;
}
