/*
 * Holds one play's parsed parameters as public fields with no behaviour of its own, so a parser
 * writes them and the player reads them directly. A fresh instance has every field at its Java
 * default (null, false or 0), which means s_ft reads 0 rather than the -1 "none" value until a
 * parser sets it, and s_playType is null.
 */
package com.zalnera.videoplayer.bean;

import com.zalnera.sdk.PlayType;

/**
 * The parameters of one play, as PlayParamManager parses them from a player query string: the
 * ids (s_cid, s_sid), definition (s_ft, -1 for none), play type, user and ad flags, timeouts in
 * milliseconds, and the rebuilt player uri (s_player_uri).
 */
public class PlayParams {
    public String adPlatform;
    public int appType;
    public String appid;
    public String appplt;
    public String appver;
    public String asyncDNSResolver;
    public boolean bipSend;
    public String cdnJumpType;
    public String channel;
    public boolean cid2url;
    public String contCoprChl;
    public boolean controlAudioManager;
    public String currentscene;
    public boolean isLiveBack;
    public boolean isLocalSegmentPlay;
    public boolean isLooping;
    public boolean isLowDelay;
    public boolean isPlayUrl;
    public boolean isSportsLive;
    public boolean limtedLoad;
    public String mipChannel;
    public String onlyPlayLink;
    public String platform;
    /**
     * A float, so a timeout can carry a fractional millisecond count; 0 until set.
     */
    public float playTimeOut;
    public float playerStartTimeOut;
    public String player_url;
    public int port;
    public String ppType;
    public boolean preload;
    public String programNature;
    public int retryTimes;
    public int s_buffer_count;
    public int s_buffer_time;
    public String s_cataId;
    public String s_cataName;
    public String s_cdn_url;
    public String s_cid;
    public String s_cp;
    public int s_ft;
    public String s_isaudio;
    public boolean s_isneedplayad;
    public boolean s_isplayermute;
    public boolean s_isstartpause;
    public String s_m3u8Softfts;
    public String s_nddp;
    public String s_need_pay;
    public boolean s_playEndAd;
    public String s_playMode;
    /**
     * Null until a parser assigns it, so any switch or comparison on it has to allow for null.
     */
    public PlayType s_playType;
    public int s_play_status;
    public String s_playerType;
    /**
     * Only set once the uri has been rebuilt from the parsed values; null on a fresh instance.
     */
    public String s_player_uri;
    public String s_ppType;
    public String s_ppi;
    public String s_pushid;
    public String s_rid;
    public String s_seekTime;
    public String s_sid;
    public String s_source;
    public String s_source_channel;
    public String s_tokenid;
    public String s_userKind;
    public String s_userType;
    public String s_vvid;
    public String scence;
    public int terminalCategory;
    public String userKind;
}
