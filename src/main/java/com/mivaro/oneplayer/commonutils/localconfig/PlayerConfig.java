/*
 * Plain settings bean for one playback: fields with getters and setters and no checks or logic, so
 * any value, including negatives, is stored as given. Defaults differ by field: several ints and
 * longs start at -1 to mean unset, others at Java's 0, false or null. autoPlay starts true, and
 * tag and userAgent start as empty strings. Getters that take a Context ignore it and return the
 * stored field. The fields from sourceUrl through tag are protected, so subclasses may read and
 * write them directly without the setters.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.content.Context;

/**
 * 视频默认配置，包括重试、buffer等
 */

public class PlayerConfig {

    // 播放源
    protected String sourceUrl;
    // 是否使用缓存
    protected boolean cacheEnabled;
    // 是否使用预加载
    protected boolean preloadEnabled;
    // 码率
    protected int bitrate;
    // 重试次数
    protected int retryCount;
    // 超时
    protected int timeoutMs;
    // 缓冲大小
    protected int bufferSize;
    // 最大缓存
    protected int maxCacheSize;
    // 视频标题
    protected String title;
    // 视频封面图
    protected String coverUrl;
    // 视频时长
    protected long durationMs;
    // 优先级
    protected int priority;

    // 播放开始位置
    protected long startPosition = -1;
    /**
     * False by default, so seeking stays off until set.
     */
    protected boolean seekable;//Seek使能
    /**
     * Starts at -1 rather than 0, which keeps an unset limit distinct from a limit of 0.
     */
    protected int retryLimit = -1;
    /**
     * Empty rather than null by default.
     */
    protected String tag = "";

    // getter、setter
    public boolean isLooping() {
        // Reads the private field declared below, which defaults to false.
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    // 是否循环播放
    private boolean looping;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * autoPlay starts true, so a caller that wants playback not to start on its own must pass
     * false.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    // 是否自动播放
    private boolean autoPlay = true;
    /**
     * Starts at -1, which getErrorCode returns unless code in this class assigns it.
     */
    private int errorCode = -1;


    /**
     * Returns -1 until a position is set, so a stored 0 differs from having no position at all.
     */
    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * The context is not used; returns 0 when the count was never set, since this field has no -1
     * default.
     */
    public int getRetryCount(Context context) {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTimeoutMs(Context context) {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getBufferSize(Context context) {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getMaxCacheSize(Context context) {
        return maxCacheSize;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    // player, stream and ad client settings the host may give; -1 means unset
    private int activateTimeout = -1;
    /**
     * readDataTimeout, reconnectCount and connectTimeout share the -1 default. pathPlayEnable,
     * decodeMode and viewType start at false or 0, and the strings other than userAgent start at
     * null.
     */
    private int readDataTimeout = -1;
    private int reconnectCount = -1;
    private int connectTimeout = -1;
    private boolean pathPlayEnable;
    private String userAgent = "";
    private String clientType;
    private String clientVersion;
    private int decodeMode;
    private int viewType;
    private String defaultSid;
    private String platform;
    private long prepareTimeout = -1;
    /**
     * The stream retry count and timeout start at 0, not -1, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int streamRetryCount;
    private long streamTimeout;
    /**
     * An int rather than a boolean, giving a third state: -1 until the host sets it.
     */
    private int useNewPlayMode = -1;
    private boolean carrierOpen;

    /**
     * Like the other Context-taking getters, the argument is unused; -1 comes back until the
     * setter runs.
     */
    public int getActivateTimeout(Context context) {
        return activateTimeout;
    }

    public void setActivateTimeout(int activateTimeout) {
        this.activateTimeout = activateTimeout;
    }

    public int getReadDataTimeout(Context context) {
        return readDataTimeout;
    }

    public void setReadDataTimeout(int readDataTimeout) {
        this.readDataTimeout = readDataTimeout;
    }

    public int getReconnectCount(Context context) {
        return reconnectCount;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isPathPlayEnable() {
        return pathPlayEnable;
    }

    public void setPathPlayEnable(boolean pathPlayEnable) {
        this.pathPlayEnable = pathPlayEnable;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Context ignored; returns 0 until set, as getViewType does.
     */
    public int getDecodeMode(Context context) {
        return decodeMode;
    }

    public void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    public int getViewType(Context context) {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDefaultSid() {
        return defaultSid;
    }

    public void setDefaultSid(String defaultSid) {
        this.defaultSid = defaultSid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * A long, unlike the int timeouts above, and -1 until set.
     */
    public long getPrepareTimeout() {
        return prepareTimeout;
    }

    public void setPrepareTimeout(long prepareTimeout) {
        this.prepareTimeout = prepareTimeout;
    }

    public int getStreamRetryCount() {
        return streamRetryCount;
    }

    public void setStreamRetryCount(int streamRetryCount) {
        this.streamRetryCount = streamRetryCount;
    }

    public long getStreamTimeout() {
        return streamTimeout;
    }

    public void setStreamTimeout(long streamTimeout) {
        this.streamTimeout = streamTimeout;
    }

    public int getUseNewPlayMode() {
        return useNewPlayMode;
    }

    public void setUseNewPlayMode(int useNewPlayMode) {
        this.useNewPlayMode = useNewPlayMode;
    }

    /**
     * False until the host sets it.
     */
    public boolean isCarrierOpen() {
        return carrierOpen;
    }

    public void setCarrierOpen(boolean carrierOpen) {
        this.carrierOpen = carrierOpen;
    }
}
