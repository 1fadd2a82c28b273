package android.slkmedia.mediaplayer;

/**
 * Stand-in for the native player kernel (android.slkmedia, not served by any registry):
 * the option holders and event type of its media player.
 */
public class MediaPlayer {

    public static class MediaPlayerOptions {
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
        public int appType;
    }

    public static class StrategyOptions {
        public String identify;
        public int standardDataCacheTimeMs;
        public int bufferingEndCacheTimeMs;
        public int maxDataCacheTimeMs;
        public float dynamicPlayRate;
        public int reConnectTimes;
        public int iterationTimeMs;
        public int maxToleranceAsyncDurationMs;
        public String headerInfo;
    }

    public static class AccurateRecorderOptions {
        public String publishUrl;
        public boolean hasVideo;
        public boolean hasAudio;
        public int publishVideoWidth;
        public int publishVideoHeight;
        public int publishBitrateKbps;
        public int publishFps;
        public int publishMaxKeyFrameIntervalMs;
    }

    public static class MPMediaPlayerEvent {
        public int type;
        public int value;
    }
}
