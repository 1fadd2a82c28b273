package com.mivaro.oneplayer.ppstreaming.model;

import android.content.Context;

import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * One play link request to the stream SDK: the content (cid for on-demand, sid for a section or
 * live), definition, user and session data, and the listeners its answers go to. Built with
 * BuildPlayLinkBuilder; -1 marks an unset definition, intent definition or P2P flag.
 */
public class BuildPlayLinkItem {
    public Context context;
    /** StreamSdkManager.BUILD_TYPE: 100 on demand, 101 live, 102 download, 103 cast. */
    public int buildType;
    public String cid;
    public String sid;
    public int ft = -1;
    public int intentFt = -1;
    public String allowFt;
    public long seekTime;
    public String viewFrom;
    public String extraInfo;
    public boolean isAudio;
    public int playType;
    public String jumpType;
    public boolean isVip;
    public boolean isLogin;
    public String token;
    public int port;
    public String ppi;
    public String ppType;
    public String vvid;
    /** The vvid as the play request sends it. */
    public String vvId;
    public boolean usePlayCache;
    public int playMode;
    public int playIndex;
    public int retryCount;
    public int startedP2pSdk = -1;
    public int streamNum;
    public String streamId;
    public String playId;
    public String requestProtocol;
    public String statExtra;
    public StreamSdkManager.IOnGettingPlayUrlListener listener;
    public StreamSdkManager.IOnGettingPlayUrlListener playUrlListener;
    public StreamSdkManager.IOnPlayUpdateListener playUpdateListener;

    public static class BuildPlayLinkBuilder {
        private final BuildPlayLinkItem item = new BuildPlayLinkItem();

        public BuildPlayLinkBuilder setContext(Context context) {
            item.context = context;
            return this;
        }

        /** A section (or live channel) id, sent as sid. */
        public BuildPlayLinkBuilder setSectionId(String sectionId) {
            item.sid = sectionId;
            return this;
        }

        /** A video id, sent as cid. */
        public BuildPlayLinkBuilder setVideoId(String videoId) {
            item.cid = videoId;
            return this;
        }

        public BuildPlayLinkBuilder setCid(String cid) {
            item.cid = cid;
            return this;
        }

        public BuildPlayLinkBuilder setAllowFt(String allowFt) {
            item.allowFt = allowFt;
            return this;
        }

        public BuildPlayLinkBuilder setSeekTime(long seekTime) {
            item.seekTime = seekTime;
            return this;
        }

        public BuildPlayLinkBuilder setViewFrom(String viewFrom) {
            item.viewFrom = viewFrom;
            return this;
        }

        public BuildPlayLinkBuilder setFt(int ft) {
            item.ft = ft;
            return this;
        }

        public BuildPlayLinkBuilder setExtraInfo(String extraInfo) {
            item.extraInfo = extraInfo;
            return this;
        }

        public BuildPlayLinkBuilder setAudioOnly(boolean audioOnly) {
            item.isAudio = audioOnly;
            return this;
        }

        public BuildPlayLinkBuilder setPlayType(int playType) {
            item.playType = playType;
            return this;
        }

        public BuildPlayLinkBuilder setJumpType(String jumpType) {
            item.jumpType = jumpType;
            return this;
        }

        public BuildPlayLinkBuilder setVip(boolean vip) {
            item.isVip = vip;
            return this;
        }

        public BuildPlayLinkBuilder setLogin(boolean login) {
            item.isLogin = login;
            return this;
        }

        public BuildPlayLinkBuilder setToken(String token) {
            item.token = token;
            return this;
        }

        public BuildPlayLinkBuilder setPort(int port) {
            item.port = port;
            return this;
        }

        public BuildPlayLinkBuilder setPpi(String ppi) {
            item.ppi = ppi;
            return this;
        }

        public BuildPlayLinkBuilder setVvid(String vvid) {
            item.vvid = vvid;
            item.vvId = vvid;
            return this;
        }

        /** The kind of link: StreamSdkManager.BUILD_TYPE. */
        public BuildPlayLinkBuilder setLinkType(int linkType) {
            item.buildType = linkType;
            return this;
        }

        public BuildPlayLinkBuilder setUsePlayCache(boolean usePlayCache) {
            item.usePlayCache = usePlayCache;
            return this;
        }

        public BuildPlayLinkBuilder setPlayMode(int playMode) {
            item.playMode = playMode;
            return this;
        }

        public BuildPlayLinkBuilder setPlayIndex(int playIndex) {
            item.playIndex = playIndex;
            return this;
        }

        public BuildPlayLinkBuilder setRetryCount(int retryCount) {
            item.retryCount = retryCount;
            return this;
        }

        public BuildPlayLinkBuilder setOnGettingPlayUrlListener(StreamSdkManager.IOnGettingPlayUrlListener listener) {
            item.listener = listener;
            item.playUrlListener = listener;
            return this;
        }

        public BuildPlayLinkBuilder setOnPlayUpdateListener(StreamSdkManager.IOnPlayUpdateListener listener) {
            item.playUpdateListener = listener;
            return this;
        }

        public BuildPlayLinkItem build() {
            return item;
        }
    }
}
