/*
 * Collects what one playback request carries: content ids, stream URL and format, carrier choice
 * timings, user and payment fields, ad flags, timing statistics, download and casting settings,
 * and playback speed. Each instance gets a random lower-case UUID as its vvid at construction, and
 * resetVvid replaces it, so one object can be reused with a new vvid. Almost all members are plain
 * accessors. toString, resetVvid and the playStr2 accessors first go through the Robust PatchProxy
 * hook, which can replace their bodies at runtime, and the playStr2 accessors also log the value
 * on each call.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.UUID;

public class PlayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String viewFrom;
    private String vid;
    private String sectionId;
    private String sid;
    private String channelId;
    private String channelName;
    /**
     * Public and starting at -1, so an index that was never set differs from index 0; code can
     * also write it directly without going through setPlayIndex.
     */
    public int playIndex = -1;
    private int streamMode;
    private int formatType;
    private int lastFormatType;
    private String url;
    private boolean audioOnly = false;
    private boolean lowDelay;
    private long carrierShowTime;
    private long carrierBeginToContinueTime;
    private long carrierChoiceToContinueTime;
    private boolean carrierChoice = false;
    /**
     * pushId, username, tokenId, cataId, programNature, source, errorMessage and downloadPath
     * start as empty strings rather than null, so callers and toString see "" until a setter runs.
     */
    private String pushId = "";
    private String username = "";
    private String title;
    private String tokenId = "";
    private String cataId = "";
    /**
     * Starts as the string "0", not a number; setNeedPay stores any string as given.
     */
    private String needPay = "0";
    private String programNature = "";
    private int beginTime = 0;
    private int endTime = 0;
    private String source = "";
    private String appVersionCode;
    private long seekTime;
    private String fileName;
    private String vvid;
    private boolean live;
    private String playStr;
    private boolean keepLastFrame;
    private boolean skipStart;
    /**
     * Created in the constructor, so a fresh instance returns a non-null object from
     * getStatisticsStartPlay.
     */
    private StatisticsStartPlay statisticsStartPlay;
    private boolean adInserted;
    private boolean preAdPlay;
    /**
     * Starts at -1 rather than 0, so a stored position of 0 differs from a position that was never
     * recorded.
     */
    private long lastPosition = -1;
    private String extraInfo;
    private int preferredFormat;
    private boolean fullscreen = false;
    private long firstFrameTime;
    private long bufferingTime;
    private long loadingTime;
    private long totalPlayTime;
    private boolean prebuffering = false;
    private int playMode;
    private long adPlayTime;
    private int retryCount = 0;
    private String errorMessage = "";
    private String downloadPath = "";
    private int downloadFormat = 0;
    private boolean dmcEnabled = false;
    private boolean dlnaPlay;
    private boolean resumeDmc;
    private SourceType sourceType;
    /**
     * Starts at normal speed 1.0; setPlaybackSpeed accepts any float without a range check.
     */
    private float playbackSpeed = 1.0f;

    @Override
    public String toString() {
        // When a patch installed in changeQuickRedirect reports isSupported, its result is
        // returned instead of the code below; otherwise the normal body runs. resetVvid and the
        // playStr2 accessors use the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26613,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Some labels differ from the field names: audioMode for audioOnly, ft for formatType,
        // lastFt for lastFormatType, isLive for live, downloadFt for downloadFormat. Only the
        // listed fields appear, so channelId, playbackSpeed, playStr and the later ad, carrier and
        // stream fields are not printed; a new field must be added here to show in logs. Null
        // strings print as null.
        return "PlayInfo{" + "audioMode=" + audioOnly + ", ft=" + formatType + ", url='" + url + '\''
                + ", lastFt=" + lastFormatType + ", isLive=" + live + ", seekTime=" + seekTime + ", viewFrom='"
                + viewFrom + '\'' + ", vid='" + vid + '\'' + ", sectionId='" + sectionId + '\'' + ", sid='" + sid
                + '\'' + ", pushId='" + pushId + '\'' + ", username='" + username + '\'' + ", keepLastFrame="
                + keepLastFrame + ", tokenId='" + tokenId + '\'' + ", cataId='" + cataId + '\'' + ", needPay='"
                + needPay + '\'' + ", programNature='" + programNature + '\'' + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", source='" + source + '\'' + ", fileName='" + fileName + '\''
                + ", vvid='" + vvid + '\'' + ", carrierShowTime=" + carrierShowTime + ", carrierBeginToContinueTime="
                + carrierBeginToContinueTime + ", carrierChoiceToContinueTime=" + carrierChoiceToContinueTime
                + ", isCarrierChoice=" + carrierChoice + ", appVersionCode='" + appVersionCode + '\''
                + ", isLowDelay='" + lowDelay + '\'' + ", isPreAdPlay=" + preAdPlay + ", playMode=" + playMode
                + ", isResumeDmc=" + resumeDmc + ", title=" + title + ", isDlnaPlay=" + dlnaPlay + ", streamMode="
                + streamMode + ", prebuffering=" + prebuffering + ", downloadPath=" + downloadPath
                + ", downloadFt=" + downloadFormat + '}';
    }

    public void resetVvid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26614, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Uses the same generation as the constructor: a random UUID lower-cased, a 36-character
        // value made of hex digits and four hyphens.
        this.vvid = UUID.randomUUID().toString().toLowerCase();
    }

    public PlayInfo() {
        // Each new instance gets its own vvid at once, so getVvid returns a value from the start.
        this.vvid = UUID.randomUUID().toString().toLowerCase();
        this.statisticsStartPlay = new StatisticsStartPlay();
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void setLowDelay(boolean mLowDelay) {
        this.lowDelay = mLowDelay;
    }

    public int getFormatType() {
        return formatType;
    }

    public String getUrl() {
        return url;
    }

    public String getVvid() {
        return vvid;
    }

    public int getLastFormatType() {
        return lastFormatType;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean isLive) {
        this.live = isLive;
    }

    public void setLastFormatType(int lastFt) {
        this.lastFormatType = lastFt;
    }

    public String getViewFrom() {
        return viewFrom;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public long getCarrierShowTime() {
        return carrierShowTime;
    }

    public void setCarrierShowTime(long carrierShowTime) {
        this.carrierShowTime = carrierShowTime;
    }

    public long getCarrierBeginToContinueTime() {
        return carrierBeginToContinueTime;
    }

    public void setCarrierBeginToContinueTime(long continueTime) {
        this.carrierBeginToContinueTime = continueTime;
    }

    public long getCarrierChoiceToContinueTime() {
        return carrierChoiceToContinueTime;
    }

    public void setCarrierChoiceToContinueTime(long continueTime) {
        this.carrierChoiceToContinueTime = continueTime;
    }

    public boolean isCarrierChoice() {
        return carrierChoice;
    }

    public void setCarrierChoice(boolean carrierChoice) {
        this.carrierChoice = carrierChoice;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setPreAdPlay(boolean preAdPlay) {
        this.preAdPlay = preAdPlay;
    }

    public StatisticsStartPlay getStatisticsStartPlay() {
        return statisticsStartPlay;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPushId() {
        return pushId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getProgramNature() {
        return programNature;
    }

    public void setProgramNature(String programNature) {
        this.programNature = programNature;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isKeepLastFrame() {
        return keepLastFrame;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    public boolean isSkipStart() {
        return skipStart;
    }

    public void setSkipStart(boolean skipStart) {
        this.skipStart = skipStart;
    }

    public String getPlayStr2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26615,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Logs on every read, so a call in a frequent code path adds one log line each time; the
        // log text reads "PlayInfo getPlayStr():", which is the string to search for when tracing.
        LogUtils.info("PlayInfo getPlayStr(): " + playStr);
        return playStr;
    }

    public void setPlayStr2(String playStr) {
        if (PatchProxy.proxy(new Object[]{playStr}, this, changeQuickRedirect, false, 26616,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the incoming value, null included, before it replaces the stored one.
        LogUtils.info("PlayInfo setPlayStr(): " + playStr);
        this.playStr = playStr;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getAdPlayTime() {
        return adPlayTime;
    }

    public void setAdPlayTime(long adPlayTime) {
        this.adPlayTime = adPlayTime;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    public void setBufferingTime(long bufferingTime) {
        this.bufferingTime = bufferingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setTotalPlayTime(long totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getPreferredFormat() {
        return preferredFormat;
    }

    public void setPreferredFormat(int preferredFormat) {
        this.preferredFormat = preferredFormat;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isPrebuffering() {
        return prebuffering;
    }

    public void setPrebuffering(boolean prebuffering) {
        this.prebuffering = prebuffering;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Replaces the count rather than adding to it, so a caller counting retries must read, add one
     * and write back; it starts at 0.
     */
    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String path) {
        this.downloadPath = path;
    }

    public int getDownloadFormat() {
        return downloadFormat;
    }

    public void setDownloadFormat(int format) {
        this.downloadFormat = format;
    }

    public boolean isDmcEnabled() {
        return dmcEnabled;
    }

    public void setDmcEnabled(boolean enabled) {
        this.dmcEnabled = enabled;
    }

    public boolean isAdInserted() {
        return adInserted;
    }

    /**
     * adInserted is separate from preAdPlay; setting one leaves the other unchanged, and only
     * preAdPlay appears in toString.
     */
    public void setAdInserted(boolean adInserted) {
        this.adInserted = adInserted;
    }
    /**
     * audio is separate from audioOnly: setAudio writes only this field, while isAudioOnly and
     * toString read audioOnly.
     */
    private boolean audio;
    private boolean cid2url;
    private boolean cidPreload;
    private boolean fromCarrier;
    /**
     * Separate from lastFormatType; setLastSelectFt leaves getLastFormatType unchanged.
     */
    private int lastSelectFt;
    private long networkSpeed;
    private String playProtocol;
    private String playlist;
    private int postAdTime;
    private boolean preload;
    private int startedP2pSdk;
    private int streamFormat;
    private int terminalCategory;
    private AdParam adParam;
    private boolean carrierParam;
    private int connId;
    private String cp;
    private String downloadPlayStr;
    private String id;
    private String livePlayUrl;
    private String localSegment;
    private int playType;
    private String streamType;
    private boolean adPreload;

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setCid2url(boolean cid2url) {
        this.cid2url = cid2url;
    }

    public void setCidPreload(boolean cidPreload) {
        this.cidPreload = cidPreload;
    }


    public void setFromCarrier(boolean fromCarrier) {
        this.fromCarrier = fromCarrier;
    }


    public void setLastSelectFt(int lastSelectFt) {
        this.lastSelectFt = lastSelectFt;
    }

    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public void setPlayProtocol(String playProtocol) {
        this.playProtocol = playProtocol;
    }


    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setPostAdTime(int postAdTime) {
        this.postAdTime = postAdTime;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }


    public void setStartedP2pSdk(int startedP2pSdk) {
        this.startedP2pSdk = startedP2pSdk;
    }

    public void setStreamFormat(int streamFormat) {
        this.streamFormat = streamFormat;
    }

    public void setTerminalCategory(int terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    /**
     * Returns the boolean carrierParam; it keeps the get prefix instead of is.
     */
    public boolean getCarrierParam() {
        return carrierParam;
    }

    public int getConnId() {
        return connId;
    }

    public String getCp() {
        return cp;
    }


    public String getDownloadPlayStr() {
        return downloadPlayStr;
    }


    public String getId() {
        return id;
    }

    public String getLivePlayUrl() {
        return livePlayUrl;
    }

    public String getLocalSegment() {
        return localSegment;
    }

    public int getPlayMode() {
        return playMode;
    }


    public int getPlayType() {
        return playType;
    }


    public String getStreamType() {
        return streamType;
    }

    public boolean isAdPreload() {
        return adPreload;
    }

    /**
     * Reads the cid2url field that setCid2url writes.
     */
    public boolean isCid2UrlEnabled() {
        return cid2url;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * Reads cidPreload, written by setCidPreload, not preload; isPreload reads preload, so mixing
     * the two up changes which flag a caller sees.
     */
    public boolean isPreloadEnabled() {
        return cidPreload;
    }
}
