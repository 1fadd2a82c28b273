/*
 * Turns a player parameter string of the form key=value&... into the fields of one reusable
 * PlayParams object and into a rebuilt player URI kept in s_player_uri. parsePlayParams first
 * resets the fields, then prefixes the input with a fixed scheme so Android's Uri can read its
 * query. It then reads each key, either copying it into PlayParams or also cutting it out of the
 * URI with removePlayerParameter. Defaults and derived values such as port, access type, ppType,
 * ft and a fresh vvid are appended back to that URI. Some values are also pushed into the
 * PPTVSdkMgr singleton and GlobalParam, and callers read the result through getPlayParams after a
 * parse.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.transform.GlobalParam;
import com.zalnera.videoplayer.bean.PlayParams;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class PlayParamManager {

    public static final int ERROR_STREAMINGSDK = 3;

    public static final String Play_Protocol_Http = "http";
    public static final String Play_Protocol_Rtsp = "rtsp";

    /**
     * Prepended to the caller's string so it parses as a URI with a query; the same text stays at
     * the front of s_player_uri, where removePlayerParameter relies on the '?' or '&' before each
     * key.
     */
    public static final String Play_Prefix = "pptv://player/?";
    public static final String Config_Prefix = "pptv://config/?";

    public static final String Play_EPG_Type = "phone.android.sports";
    public static final String Play_PPYUN_Type = "phone.android.cloudplay";
    public static final String Play_DOWNLOAD_Type = ".download";
    public static final String Play_VIP_Type = ".vip";

    /**
     * Default value appended as playProtocol when the input has none; it is appended without URL
     * encoding, so the '|' stays literal.
     */
    public static final String Play_Protocol = "m3u8|mp4";

    public static final String Type_Live = "zalnera3";
    public static final String Type_Vod = "ppvod2";
    public static final String Type_Unicom = "ppliveunicom";

    public static final String Play_CP_EPG = "1";
    public static final String Play_CP_Cloud = "2";
    public static final String Play_CP_PPYun = "3";

    public static final String AccessType_Wifi = "wifi";
    public static final String AccessType_3G = "3g";


    public static final String version = "1.0.1904011635";

    /**
     * One instance for the manager's lifetime: each parse overwrites it in place, and
     * getPlayParams hands out this same object, so a reference kept by a caller changes on the
     * next parse.
     */
    private final PlayParams playParams = new PlayParams();

    public PlayParams getPlayParams() {
        return playParams;
    }

    /**
     * parse播放参数
     *
     * @param playParamStr 播放地址
     * @throws Exception 播放参数错误或空
     */
    public void parsePlayParams(Context context, String playParamStr) throws Exception {
        // Reset comes first so values from an earlier call do not leak in; fields it does not
        // touch, such as port, s_userKind, s_userType and s_nddp, keep their previous values.
        resetPlayParam();

        playParamStr = playParamStr.trim();
        // The Uri below is parsed from this string once; later removals edit only s_player_uri, so
        // getQueryParameter still sees every original key afterwards.
        playParams.s_player_uri = Play_Prefix + playParamStr;

        //获取url中的参数
        Uri uri = Uri.parse(playParams.s_player_uri);

        //如果encodeUrl不为空
        String encodeUrl = uri.getQueryParameter("encodeurl");
        LogUtils.error("snbridge#encodeurl: " + encodeUrl);
        String vt = "";
        if (!TextUtils.isEmpty(encodeUrl)) {

            if (encodeUrl.startsWith("pptv://code")) {
                PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
                PPStreamingSDK.decode(encodeUrl, decodeInfo);
                LogUtils.error("snbridge#pptv://code: " + decodeInfo.dst);
                //如果decode出来的地址不为空
                if (decodeInfo.dst != null) {
                    //将地址通过&分割成array
                    String[] strs = decodeInfo.dst.split("&");
                    //遍历src
                    if (strs != null) {
                        for (int i = 0; i < strs.length; i++) {
                            String itemStr = strs[i];
                            String[] item = itemStr.split("=");
                            if (item.length >= 2) {
                                String cid = item[0];
                                String ft = item[1];
                                // A pair whose value itself contains '=' splits into more than two
                                // parts and is dropped.
                                if (item.length == 2) {
                                    if (cid.equalsIgnoreCase("a")) {
                                        playParams.s_sid = ft;
                                        LogUtils.error("snbridge#decode s_cid =" + ft);
                                        playParams.s_cid = ft;
                                    } else if (cid.equalsIgnoreCase("vt")) {
                                        vt = ft;
                                    } else if (cid.equalsIgnoreCase("f")) {
                                        playParams.s_ft = ParseUtil.parseInt(ft);
                                    }
                                }
                            }
                        }
                    }
                }
                // vt values other than 3, 4 or 5 leave the reset default VOD; vt is kept for the
                // playType fallback below.
                if (vt.equals("4")) {
                    playParams.s_playType = PlayType.LIVE;
                } else if (vt.equals("3") || vt.equals("5")) {
                    playParams.s_playType = PlayType.VOD;
                }
            } else if (encodeUrl.startsWith("pptv://")) {
                // other pptv:// addresses are left as they are
            } else if (encodeUrl.startsWith("http://") || encodeUrl.startsWith("https://")) {
                // Direct http(s) links are played as given; isPlayUrl later makes the playType
                // fallback choose URL.
                playParams.player_url = encodeUrl;
                playParams.isPlayUrl = true;
                getPlayParams().s_playType = PlayType.URL;
            } else if (encodeUrl.contains("playlist") && encodeUrl.contains("storage")) {
                // A string naming both playlist and storage is treated as locally stored segments.
                playParams.player_url = encodeUrl;
                playParams.isLocalSegmentPlay = true;
            }
        }

        playParams.s_cdn_url = uri.getQueryParameter("cdnurl");
        if (!TextUtils.isEmpty(playParams.s_cdn_url)) {
            playParams.s_cdn_url = playParamStr.substring(7);
            //如果cdn url为空，则进到这里
        } else {
            //获取bipsend的值
            String bipsend = removePlayerParameter(uri, "bipsend");
            if (!TextUtils.isEmpty(bipsend)) {
                playParams.bipSend = !"0".equals(bipsend);
            }
            //获取appType的值
            String appType = removePlayerParameter(uri, "appType");
            if (!TextUtils.isEmpty(appType)) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, which leaves
                // parsePlayParams through its throws clause.
                playParams.appType = Integer.valueOf(appType);
            }
            LogUtils.error(" ---- bipsend: " + playParams.bipSend);
            LogUtils.error(" ---- appType: " + playParams.appType);

            //token key
            final String TOKEN = "token";
            String token = removePlayerParameter(uri, TOKEN);
            // The SDK manager is given an empty string when no token was passed; a non-empty token
            // is moved to the end of the URI in URL-encoded form.
            PPTVSdkMgr.getInstance().setToken(TextUtils.isEmpty(token) ? "" : token);
            if (!TextUtils.isEmpty(token)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, TOKEN, URLEncoder.encode(token, "UTF-8"));
            }

            //协议
            final String Play_Protocol_KEY = "playProtocol";
            String protocol = uri.getQueryParameter(Play_Protocol_KEY);
            if (TextUtils.isEmpty(protocol)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, Play_Protocol_KEY, Play_Protocol);
            }
            //port
            playParams.s_player_uri = String.format("%s&%s=%d", playParams.s_player_uri, "port", playParams.port);

            String extended_params = uri.getQueryParameter("extended_params");

            String playType = uri.getQueryParameter("playType");
            // Without playType the type is derived: URL for direct links, VOD when no vt was
            // decoded, otherwise from vt's first character, 3 or 5 giving VOD and anything else
            // LIVE. This runs after the encodeurl branch and sets the type again from the same vt.
            if (TextUtils.isEmpty(playType)) {
                if (playParams.isPlayUrl) {
                    playParams.s_playType = PlayType.URL;
                } else if (TextUtils.isEmpty(vt)) {
                    playParams.s_playType = PlayType.VOD;
                } else {
                    vt = vt.substring(0, 1);
                    if (vt.equals("3") || vt.equals("5")) {
                        playParams.s_playType = PlayType.VOD;
                    } else {
                        playParams.s_playType = PlayType.LIVE;
                    }
                }
            } else {
                // A numeric playType matching none of the three PlayType values leaves the type
                // from reset or decode; CAROUSEL is played as LIVE and flagged with isSportsLive.
                if (ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
                    playParams.s_playType = PlayType.VOD;
                } else if (ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
                    playParams.s_playType = PlayType.LIVE;
                } else if (ParseUtil.parseInt(playType) == PlayType.CAROUSEL.getValue()) {
                    playParams.s_playType = PlayType.LIVE;
                    playParams.isSportsLive = true;
                }
            }

            //usernameKey
            final String username = "username";
            // username is handled like token: the SDK manager gets it or an empty string, and a
            // non-empty one is re-appended URL-encoded; an encoding exception is only printed.
            String username_value = removePlayerParameter(uri, username);
            PPTVSdkMgr.getInstance().setUsername(TextUtils.isEmpty(username_value) ? "" : username_value);
            try {
                if (!TextUtils.isEmpty(username_value)) {
                    playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, username, URLEncoder.encode(username_value, "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String userKind = "userkind";
            String userKind_value = removePlayerParameter(uri, userKind);
            playParams.userKind = userKind_value;
            // removePlayerParameter never yields null, so this test always passes; the new value
            // is taken only while s_userKind is empty, and since resetPlayParam does not clear it,
            // a value from an earlier parse is kept.
            if (userKind_value != null) {
                if (TextUtils.isEmpty(playParams.s_userKind)) {
                    playParams.s_userKind = userKind_value;
                }
            }
            if (!TextUtils.isEmpty(playParams.s_userKind)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, userKind, playParams.s_userKind);
            }

            final String userType = "userType";
            String userType_value = removePlayerParameter(uri, userType);
            // Same pattern as userkind; GlobalParam.sIsVip is updated only when s_userType is
            // newly filled, true for the value 1.
            if (userType_value != null) {
                if (TextUtils.isEmpty(playParams.s_userType)) {
                    playParams.s_userType = userType_value;
                    GlobalParam.sIsVip = TextUtils.equals(playParams.s_userType, "1");
                }
            }
            if (!TextUtils.isEmpty(playParams.s_userType)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, userType, playParams.s_userType);
            }

            final String accessType = "accessType";

            // accessType is always appended, taken from the current network state rather than the
            // input.
            if (!com.mivaro.oneplayer.utils.network.NetworkUtils.isWifiNetwork(context)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, accessType, AccessType_3G);
            } else {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, accessType, AccessType_Wifi);
            }

            //playMode
            final String mode = "playMode";
            // playMode is read, not removed, so a caller's value stays in the URI; the default 1
            // goes only into the field.
            playParams.s_playMode = uri.getQueryParameter(mode);
            if (TextUtils.isEmpty(playParams.s_playMode)) {
                playParams.s_playMode = "1";
            }
            //isNeedPlayAd
            final String isNeedPlayAd = "isNeedPlayAd";
            // These flags are false when the key is missing; per Uri.getBooleanQueryParameter any
            // value other than false or 0 counts as true.
            playParams.s_isneedplayad = uri.getBooleanQueryParameter(isNeedPlayAd, false);

            final String playEndAd = "playEndAd";
            playParams.s_playEndAd = uri.getBooleanQueryParameter(playEndAd, false);

            final String startpause = "startpause";
            playParams.s_isstartpause = uri.getBooleanQueryParameter(startpause, false);

            //sid
            final String sid = "sid";
            String strSid = uri.getQueryParameter(sid);
            if (!TextUtils.isEmpty(strSid)) {
                // Only all-digit sids are kept; others are cut out of the URI, and since strSid
                // stays non-empty, vid is not consulted either.
                if (Pattern.compile("^[0-9]+$").matcher(strSid).find()) {
                    playParams.s_sid = strSid;
                } else {
                    removePlayerParameter(uri, sid);
                }
            }
            //vid
            else {
                String strVid = uri.getQueryParameter("vid");
                if (!TextUtils.isEmpty(strVid)) {
                    playParams.s_cid = strVid;
                    // vid=12345, or any vid under 20 characters, maps to the EPG cp, while a
                    // 32-character hex id maps to PPYun; s_cid takes the vid either way.
                    if (Pattern.compile("^[0-9]+$").matcher(strVid).find() || strVid.length() < 20) {
                        playParams.s_cp = Play_CP_EPG;
                    } else {
                        playParams.s_cp = Play_CP_PPYun;
                    }
                }
            }

            // Cloud play needs a vid classed as PPYun and no sid; it appends curp2pnetmode,
            // playMode and isstartedp2psdk all as 0, replacing any isstartedp2psdk the caller
            // sent.
            if (Play_CP_PPYun.equalsIgnoreCase(playParams.s_cp) && TextUtils.isEmpty(strSid)) {
                playParams.s_ppType = Play_PPYUN_Type;
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "curp2pnetmode", 0);
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "playMode", 0);
                //是否启动P2P播放云点播，默认是不启动的
                String isStartedPp2pKey = "isstartedp2psdk";
                removePlayerParameter(uri, isStartedPp2pKey);
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, isStartedPp2pKey, 0);
                playParams.s_playMode = "0";
            } else {
                // Otherwise the EPG type is used, becoming phone.android.sports.vip when userType
                // is 1.
                if (!TextUtils.isEmpty(playParams.s_userType) && playParams.s_userType.equals("1")) {
                    playParams.s_ppType = Play_EPG_Type;
                    playParams.s_ppType += Play_VIP_Type;
                } else {
                    playParams.s_ppType = Play_EPG_Type;
                }
            }

            final String ppType = "ppType";
            String ppType_value = uri.getQueryParameter(ppType);
            if (!TextUtils.isEmpty(ppType_value)) {
                // A caller's ppType is kept in playParams.ppType and cut from the URI, so the URI
                // carries only the computed s_ppType.
                playParams.ppType = removePlayerParameter(uri, ppType);
            }
            playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, ppType, playParams.s_ppType);

            final String source = "source";
            String strSource = uri.getQueryParameter(source);
            if (!TextUtils.isEmpty(strSource)) {
                playParams.s_source = strSource;
            }

            final String ft = "ft";
            String strFt = removePlayerParameter(uri, ft);
            if (!TextUtils.isEmpty(strFt)) {
                playParams.s_ft = ParseUtil.parseInt(strFt);
            }
            // -1 is the reset value meaning no ft came from either the decoded f or the ft key;
            // any other value is appended.
            if (playParams.s_ft != -1) {
                playParams.s_player_uri = String.format("%s&%s=%d", playParams.s_player_uri, ft, playParams.s_ft);
            }

            final String m3u8Softfts_key = "m3u8Softfts";
            playParams.s_m3u8Softfts = uri.getQueryParameter(m3u8Softfts_key);
            if (TextUtils.isEmpty(playParams.s_m3u8Softfts)) {
                // Only the default is appended; URLEncoder turns it into 3%7C2%7C1%7C0. A caller's
                // own m3u8Softfts stays where it was in the URI.
                playParams.s_m3u8Softfts = "3|2|1|0";
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, m3u8Softfts_key, URLEncoder.encode(playParams.s_m3u8Softfts, "UTF-8"));
            }

            final String isaudioKey = "isaudio";
            playParams.s_isaudio = uri.getQueryParameter(isaudioKey);
            if (TextUtils.isEmpty(playParams.s_isaudio)) {
                playParams.s_isaudio = "0";
            }

            final String ppi = "ppi";
            playParams.s_ppi = uri.getQueryParameter(ppi);

            final String vvid = "vvid";
            // A fresh random id per parse; a UUID string is never empty, so it is always appended.
            playParams.s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(playParams.s_vvid)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, vvid, playParams.s_vvid);
            }
            playParams.s_seekTime = uri.getQueryParameter("seekTime");

            playParams.s_tokenid = uri.getQueryParameter("tokenid");

            playParams.s_pushid = uri.getQueryParameter("pushid");

            playParams.s_cataId = uri.getQueryParameter("cataId");

            //cataName
            playParams.s_cataName = removePlayerParameter(uri, "cataName");

            // Location values go straight to the SDK manager and stay in the URI; empty ones are
            // not passed on.
            String latitude = uri.getQueryParameter("latitude");
            if (!TextUtils.isEmpty(latitude)) {
                PPTVSdkMgr.getInstance().setLatitude(latitude);
            }

            String longitude = uri.getQueryParameter("longitude");
            if (!TextUtils.isEmpty(longitude)) {
                PPTVSdkMgr.getInstance().setLongitude(longitude);
            }

            String accuracy = uri.getQueryParameter("accuracy");
            if (!TextUtils.isEmpty(accuracy)) {
                PPTVSdkMgr.getInstance().setAccuracy(accuracy);
            }

            //ndd proxy
            String ndd = "nddp";
            // Once given, nddp stays in s_nddp across parses because resetPlayParam does not clear
            // it, and it is re-appended whenever set.
            String nddp = removePlayerParameter(uri, ndd);
            if (!TextUtils.isEmpty(nddp)) {
                playParams.s_nddp = nddp;
            }

            if (!TextUtils.isEmpty(playParams.s_nddp)) {
                playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, ndd, playParams.s_nddp);
            }

            // m3u8seekback=0 is appended on every parse that reaches this branch.
            playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "m3u8seekback", "0");

            playParams.s_isplayermute = uri.getBooleanQueryParameter("ismute", false);

            String playerType = removePlayerParameter(uri, "playerType");
            if (!TextUtils.isEmpty(playerType)) {
                playParams.s_playerType = playerType;
            }

            String SourceChannel = removePlayerParameter(uri, "SourceChannel");
            if (!TextUtils.isEmpty(SourceChannel)) {
                playParams.s_source_channel = SourceChannel;
            }

            String playertimeout = removePlayerParameter(uri, "playertimeout");
            if (!TextUtils.isEmpty(playertimeout)) {
                // The value is scaled by 1000: playertimeout=1.5 gives 1500.0, in the same unit as
                // the 20 * 1000F reset default. Float.valueOf throws on text that is not a number.
                float i = Float.valueOf(playertimeout) * 1000;
                playParams.playerStartTimeOut = i;
            }

            String retryTimes = removePlayerParameter(uri, "playretrytimes");
            if (!TextUtils.isEmpty(retryTimes)) {
                playParams.retryTimes = Integer.valueOf(retryTimes);
            }

            String timeout = removePlayerParameter(uri, "timeout");
            if (!TextUtils.isEmpty(timeout)) {
                float i = Float.valueOf(timeout) * 1000;
                playParams.playTimeOut = i;
            }

            // Calling equals directly works here because removePlayerParameter returns an empty
            // string rather than null for absent keys; only the exact value 1 turns a flag on.
            playParams.isLowDelay = removePlayerParameter(uri, "islowdelay").equals("1");

            playParams.isLiveBack = removePlayerParameter(uri, "isliveback").equals("1");

            playParams.isLooping = removePlayerParameter(uri, "islooping").equals("1");

            playParams.asyncDNSResolver = removePlayerParameter(uri, "asyncDNSResolver");

            playParams.adPlatform = removePlayerParameter(uri, "adPlatform");
            // adPlatform becomes 32 when absent or empty.
            playParams.adPlatform = TextUtils.isEmpty(playParams.adPlatform) ? "32" : playParams.adPlatform;

            playParams.terminalCategory = ParseUtil.parseInt(removePlayerParameter(uri, "terminalCategory"));

            playParams.channel = removePlayerParameter(uri, "tunnel");

            playParams.appid = removePlayerParameter(uri, "appid");

            playParams.appver = removePlayerParameter(uri, "appver");

            playParams.appplt = removePlayerParameter(uri, "appplt");

            playParams.platform = removePlayerParameter(uri, "platform");

            playParams.limtedLoad = TextUtils.equals(removePlayerParameter(uri, "limtedLoad"), "1");

            playParams.preload = TextUtils.equals(removePlayerParameter(uri, "preload"), "1");

            playParams.programNature = removePlayerParameter(uri, "ProgramNature");

            playParams.onlyPlayLink = removePlayerParameter(uri, "onlyPlayLink");

            playParams.scence = removePlayerParameter(uri, "scence");

            playParams.cdnJumpType = removePlayerParameter(uri, "cdnJumpType");

            playParams.mipChannel = removePlayerParameter(uri, "mipChannel");

            playParams.contCoprChl = removePlayerParameter(uri, "contCoprChl");

            playParams.currentscene = removePlayerParameter(uri, "currentscene");

            playParams.cid2url = TextUtils.equals(removePlayerParameter(uri, "cid2url"), "1");

            // controlAudioManager
            playParams.controlAudioManager = uri.getBooleanQueryParameter("controlaudiomanager", true);
        }
    }

    /**
     * 重置播放参数
     */
    private void resetPlayParam() {
        // s_playType starts as VOD and s_ft as -1; parse keeps these when no rule sets them, and
        // s_source and s_playerType start at 26 and 1 unless the input replaces them.
        playParams.scence = "";
        playParams.limtedLoad = false;
        playParams.s_playEndAd = false;
        playParams.s_isstartpause = false;
        playParams.s_cid = "";
        playParams.s_sid = "";
        playParams.s_ppType = "";
        playParams.s_playMode = "1";
        playParams.s_source = "26";
        playParams.s_cataId = "";
        playParams.s_cataName = "";
        playParams.s_m3u8Softfts = "3|2|1|0";
        playParams.s_isaudio = "0";
        playParams.s_ppi = "";
        playParams.s_vvid = "";
        playParams.s_seekTime = "0";
        playParams.s_rid = "";
        playParams.s_ft = -1;
        playParams.s_cdn_url = "";
        playParams.s_playType = PlayType.VOD;
        playParams.s_cp = "";
        playParams.s_tokenid = "";
        playParams.s_pushid = "";
        playParams.s_cataId = "";
        playParams.s_cataName = "";
        playParams.s_playerType = "1";
        playParams.s_source_channel = "";
        playParams.s_need_pay = "0";
        playParams.s_buffer_count = 0;
        playParams.s_buffer_time = 0;
        playParams.s_play_status = 0;
        playParams.retryTimes = 0;
        playParams.playerStartTimeOut = 20 * 1000F;
        playParams.isPlayUrl = false;
        playParams.isLocalSegmentPlay = false;
        playParams.isSportsLive = false;
        playParams.onlyPlayLink = "";
    }

    /**
     * 删除播放参数
     *
     * @param key 参数key
     * @return 返回删除的参数
     */
    private String removePlayerParameter(Uri uri, String key) {
        // Presence is checked against the decoded query names of the Uri parsed at the start, not
        // the current s_player_uri, so a key is cut only if it was in the original input.
        boolean keyExists = false;
        Iterator<String> iterator = uri.getQueryParameterNames().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(key)) {
                keyExists = true;
                break;
            }
        }
        String keyValue = "";
        if (keyExists) {
            // The returned value is the decoded first value for the key, or an empty string when
            // it has none.
            keyValue = uri.getQueryParameter(key);
            if (keyValue == null) {
                keyValue = "";
            }

            // The cut starts at the first key= in s_player_uri: from a=1&key=2&b=3 it keeps a=1&
            // and b=3, giving a=1&b=3; when the key is last, as in a=1&key=2, no '&' follows, so
            // the separator before it is dropped, giving a=1.
            int index_start = playParams.s_player_uri.indexOf(key + "=");
            String uri_1 = playParams.s_player_uri.substring(0, index_start);
            int index_end = playParams.s_player_uri.indexOf("&", index_start);
            String uri_2 = "";
            if (index_end > 0) {
                uri_2 = playParams.s_player_uri.substring(index_end + 1);
            } else {
                uri_1 = uri_1.substring(0, uri_1.length() - 1);
            }

            playParams.s_player_uri = uri_1 + uri_2;
        }
        return keyValue;
    }

}
