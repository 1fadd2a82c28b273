/*
 * Collects the timings, error codes and error details of one playback start, which callers fill in
 * through setters as playback proceeds. Readers get four grouped views (play cost, error codes,
 * pre-play info and peer start times) from lazily created inner-class objects. These are
 * non-static inner classes, so their getters read the outer object's fields live instead of
 * holding copies, and values set after a view was fetched are seen through it. The error details
 * are also kept as a JSON string that setSdk_error_data rebuilds. resetData clears the fields it
 * lists to zero or empty strings, and toString dumps every field for logging.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @title 数据统计初始化播放参数
 */
public class SNStatsStartPlayParams {
    /**
     * Robust patch hook for the outer class's methods; each inner view class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four view objects start null and are created on first request by their getters; toString
     * prints null for a view never requested.
     */
    private PPTVPrePlayInfo pptvPrePlayInfo;
    private PPBoxPeerStartTimeBean ppBoxPeerStartTimeBean;
    private PPTVPlayCost pptvPlayCost;
    private PPTVPlayErrorCode pptvPlayErrorCode;
    /**
     * The top-level error code is a long, while the component codes further down are ints; all are
     * stored exactly as passed.
     */
    private long errorCode;
    private String errorMsg;
    private int sdkErrorSource;
    private int playFt;
    private long streamSdkConsuming;
    private long requestAdConsuming;
    /**
     * Cost fields have setters on this class but are read back only through the play-cost view.
     */
    private long p2pFirstFrameConsuming;
    private long videoPlayConsuming;
    private long downloadAdConsuming;
    private int playADType;
    private int downloadSpeed;
    // 累计耗时
    private long mergeAsConsuming;
    /**
     * The P2P error code, message and source have direct getters here, unlike the per-component
     * codes below, which are read through the error-code view.
     */
    private int sdkP2pErrorCode;
    private String sdkP2pErrorMsg;
    private int sdkP2pErrorSource;
    /**
     * First-frame size and time each have a setter and a direct getter; nothing here derives a
     * rate from them.
     */
    private long firstFrameDownloadSize;
    private long firstFrameDownloadTime;
    private int streamingErrorCode;
    private int playerErrorCode;
    private int p2psdkErrorCode;
    private int peerErrorCode;
    private int dlnaErrorCode;
    /**
     * These start as empty strings rather than null and are declared before errorData, whose
     * initializer reads them; field initializers run in textual order, so moving errorData above
     * these would put the text null into the initial JSON.
     */
    private String errorDataVvid = "";
    private String errorDataP2psdkMsg = "";
    private String errorDataPeerMsg = "";
    // 错误数据(JSON)，创建时生成，设置错误数据时重新生成
    private String errorData = buildErrorData();
    /**
     * Stage timestamps are stored as the caller gives them; nothing in this class computes
     * differences between them.
     */
    private long playerRequestServerTime; // 1. 播放器请求服务端
    private long playerGotFirstPacketTime; // 2. 播放器获取到第一个包
    private long p2PGotRequestTime; // 3. P2P Sdk 收到请求
    private long p2PSendFirstPacketTime; // 4. P2P Sdk 给出反馈
    private long peerReceiveConnectTime; // 5. peer sdk 收到连接信息
    private long peerRequestCdnTime; // 请求cdn时间
    private long peerResponseCdnTime; // cdn反馈时间
    private long peerSendDataTime; // 6. peer sdk 给出正式反馈，结束

    /**
     * getter
     */
    public PPTVPlayCost getPPTVPlayCost() {
        // Creates the view once per outer object and returns that same view afterwards, so callers
        // may keep it; it reads the cost fields live, never a snapshot.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26783, new Class[0], PPTVPlayCost.class);
        if (result.isSupported) {
            return (PPTVPlayCost) result.result;
        }
        if (pptvPlayCost == null) {
            pptvPlayCost = new PPTVPlayCost();
        }
        return pptvPlayCost;
    }

    /**
     * Same lazy single-view pattern as getPPTVPlayCost; this view exposes the component error
     * codes and the error JSON.
     */
    public PPTVPlayErrorCode getPPTVPlayErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26784, new Class[0], PPTVPlayErrorCode.class);
        if (result.isSupported) {
            return (PPTVPlayErrorCode) result.result;
        }
        if (pptvPlayErrorCode == null) {
            pptvPlayErrorCode = new PPTVPlayErrorCode();
        }
        return pptvPlayErrorCode;
    }

    /**
     * Same pattern; this view exposes the four player and P2P stage timestamps, from the player's
     * request to the first packet sent.
     */
    public PPTVPrePlayInfo getPPTVPrePlayInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26785, new Class[0], PPTVPrePlayInfo.class);
        if (result.isSupported) {
            return (PPTVPrePlayInfo) result.result;
        }
        if (pptvPrePlayInfo == null) {
            pptvPrePlayInfo = new PPTVPrePlayInfo();
        }
        return pptvPrePlayInfo;
    }

    /**
     * Same pattern; this view exposes the peer-side timestamps, including the CDN request and
     * response times.
     */
    public PPBoxPeerStartTimeBean getPPBoxPeerStartTimeBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26786, new Class[0], PPBoxPeerStartTimeBean.class);
        if (result.isSupported) {
            return (PPBoxPeerStartTimeBean) result.result;
        }
        if (ppBoxPeerStartTimeBean == null) {
            ppBoxPeerStartTimeBean = new PPBoxPeerStartTimeBean();
        }
        return ppBoxPeerStartTimeBean;
    }

    public long getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getSdk_errorSource() {
        return this.sdkErrorSource;
    }

    /**
     * Returns the value stored by setPlayFt.
     */
    public int getCurrentFt() {
        return playFt;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    /**
     * Running total built by setMerge_asConsuming and zeroed by resetData.
     */
    public long getMerge_asConsuming() {
        return mergeAsConsuming;
    }

    public int getSdk_p2pErrorCode() {
        return sdkP2pErrorCode;
    }

    public String getSdk_p2pErrorMsg() {
        return sdkP2pErrorMsg;
    }

    public int getSdk_p2pErrorSource() {
        return sdkP2pErrorSource;
    }

    public long getSdk_firstFrameDownloadSize() {
        return firstFrameDownloadSize;
    }

    public long getSdk_firstFrameDownloadTime() {
        return firstFrameDownloadTime;
    }

    /**
     * setter
     */
    public void setErrorCode(long errorCode) {
        // Setters store values unchecked, so zero or negative inputs are kept as they are; the
        // request cost passed to setMerge_asConsuming is the exception.
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSdk_errorSource(int errorSource) {
        this.sdkErrorSource = errorSource;
    }

    public void setPlayFt(int playFt) {
        this.playFt = playFt;
    }

    public void setSdk_streamSdkConsuming(long streamSdkConsuming) {
        this.streamSdkConsuming = streamSdkConsuming;
    }

    public void setSdk_requestAdConsuming(long requestAdConsuming) {
        this.requestAdConsuming = requestAdConsuming;
    }

    public void setSdk_p2pFirstFrameConsuming(long p2pFirstFrameConsuming) {
        this.p2pFirstFrameConsuming = p2pFirstFrameConsuming;
    }

    public void setSdk_videoPlayConsuming(long videoPlayConsuming) {
        this.videoPlayConsuming = videoPlayConsuming;
    }

    /**
     * Not touched by setMerge_asConsuming, which adds its download argument only to the total.
     */
    public void setSdk_downloadAdConsuming(long downloadAdConsuming) {
        this.downloadAdConsuming = downloadAdConsuming;
    }

    /**
     * Read back through the play-cost view as getPlayADType.
     */
    public void setPlayADType(int playADType) {
        this.playADType = playADType;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /**
     * 累加两项耗时，请求耗时大于0时同时记录为请求耗时
     */
    public void setMerge_asConsuming(long requestAdConsuming,
                                     long downloadAdConsuming) {
        if (PatchProxy.proxy(new Object[]{new Long(requestAdConsuming), new Long(downloadAdConsuming)}, this, changeQuickRedirect, false, 26787, new Class[]{long.class, long.class}, void.class).isSupported) {
            return;
        }

        // A request cost of zero or below leaves the previously recorded request cost untouched,
        // while still being added to the total.
        if (requestAdConsuming > 0) {
            setSdk_requestAdConsuming(requestAdConsuming);
        }
        // Adds to the running total rather than replacing it: from zero, calls with (120, 300) and
        // then (0, 50) give 420 and then 470, while the recorded request cost stays 120;
        // downloadAdConsuming itself is not changed here.
        this.mergeAsConsuming = this.mergeAsConsuming + requestAdConsuming + downloadAdConsuming;
    }

    public void setSdk_p2pErrorCode(int p2pErrorCode) {
        this.sdkP2pErrorCode = p2pErrorCode;
    }

    public void setSdk_p2pErrorMsg(String p2pErrorMsg) {
        this.sdkP2pErrorMsg = p2pErrorMsg;
    }

    public void setSdk_p2pErrorSource(int p2pErrorSource) {
        this.sdkP2pErrorSource = p2pErrorSource;
    }

    public void setSdk_firstFrameDownloadSize(long firstFrameDownloadSize) {
        this.firstFrameDownloadSize = firstFrameDownloadSize;
    }

    public void setSdk_firstFrameDownloadTime(long firstFrameDownloadTime) {
        this.firstFrameDownloadTime = firstFrameDownloadTime;
    }

    /**
     * These per-component codes are read back through getPPTVPlayErrorCode.
     */
    public void setSdk_streaming_error_code(int streamingErrorCode) {
        this.streamingErrorCode = streamingErrorCode;
    }

    public void setSdk_player_error_code(int playerErrorCode) {
        this.playerErrorCode = playerErrorCode;
    }

    public void setSdk_p2psdk_error_code(int p2psdkErrorCode) {
        this.p2psdkErrorCode = p2psdkErrorCode;
    }

    public void setSdk_peer_error_code(int peerErrorCode) {
        this.peerErrorCode = peerErrorCode;
    }

    /**
     * Still stored, printed by toString and readable through the deprecated getter in the
     * error-code view.
     */
    @Deprecated
    public void setSdk_dlna_error_code(int dlnaErrorCode) {
        this.dlnaErrorCode = dlnaErrorCode;
    }

    public void setSdk_error_data(String vvid, String p2psdkErrorMsg,
                                  String peerErrorMsg) {
        if (PatchProxy.proxy(new Object[]{vvid, p2psdkErrorMsg, peerErrorMsg}, this, changeQuickRedirect, false, 26788, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so such a vvid leaves
        // the stored one in place.
        if (!TextUtils.isEmpty(vvid)) {
            this.errorDataVvid = vvid;
        }
        if (!TextUtils.isEmpty(vvid)) {
            this.errorDataP2psdkMsg = p2psdkErrorMsg;
        }
        if (!TextUtils.isEmpty(vvid)) {
            this.errorDataPeerMsg = peerErrorMsg;
        }
        // Rebuilding takes a new timestamp, so the time field in errorData records when this
        // method last ran.
        this.errorData = buildErrorData();
    }

    /**
     * Concatenates the stored parts into a flat JSON object whose values are all strings, with the
     * time as the current epoch milliseconds in quotes; with vvid abc and both messages empty it
     * yields {"vvid":"abc","time":"<ms>","p2psdk_error_msg":"","peer_error_msg":""}.
     */
    private String buildErrorData() {
        return "{\"vvid\":\""
                + errorDataVvid
                + "\",\"time\":\""
                + System.currentTimeMillis()
                + "\",\"p2psdk_error_msg\":\""
                + errorDataP2psdkMsg
                + "\",\"peer_error_msg\":\""
                + errorDataPeerMsg
                + "\"" + "}";
    }

    /**
     * Stage timestamps are read back through getPPTVPrePlayInfo.
     */
    public void setSdk_playerRequestServerTime(long playerRequestServerTime) {
        this.playerRequestServerTime = playerRequestServerTime;
    }

    public void setSdk_playerGotFirstPacketTime(long playerGotFirstPacketTime) {
        this.playerGotFirstPacketTime = playerGotFirstPacketTime;
    }

    public void setSdk_p2PGotRequestTime(long p2PGotRequestTime) {
        this.p2PGotRequestTime = p2PGotRequestTime;
    }

    public void setSdk_p2PSendFirstPacketTime(long p2PSendFirstPacketTime) {
        this.p2PSendFirstPacketTime = p2PSendFirstPacketTime;
    }

    /**
     * Read back through getPPBoxPeerStartTimeBean.
     */
    public void setSdk_peerReceiveConnectTime(long peerReceiveConnectTime) {
        this.peerReceiveConnectTime = peerReceiveConnectTime;
    }

    public void setSdk_peerRequestCdnTime(long peerRequestCdnTime) {
        this.peerRequestCdnTime = peerRequestCdnTime;
    }

    public void setSdk_peerResponseCdnTime(long peerResponseCdnTime) {
        this.peerResponseCdnTime = peerResponseCdnTime;
    }

    public void setSdk_peerSendDataTime(long peerSendDataTime) {
        this.peerSendDataTime = peerSendDataTime;
    }

    /**
     * 清空数据
     */
    public void resetData() {
        // Has no patch hook and leaves the view objects in place, so views already handed out stay
        // valid and read the zeroed values.
        errorCode = 0;
        // errorMsg and sdkP2pErrorMsg have no initializer, so they are null on a new object until
        // set or reset, and empty strings afterwards.
        errorMsg = "";
        sdkErrorSource = 0;
        playFt = 0;
        streamSdkConsuming = 0;
        requestAdConsuming = 0;
        p2pFirstFrameConsuming = 0;
        videoPlayConsuming = 0;
        downloadAdConsuming = 0;
        playADType = 0;
        downloadSpeed = 0;
        mergeAsConsuming = 0;
        sdkP2pErrorCode = 0;
        sdkP2pErrorMsg = "";
        sdkP2pErrorSource = 0;
        firstFrameDownloadSize = 0;
        firstFrameDownloadTime = 0;
        streamingErrorCode = 0;
        playerErrorCode = 0;
        p2psdkErrorCode = 0;
        peerErrorCode = 0;
        dlnaErrorCode = 0;
        errorDataVvid = "";
        errorDataP2psdkMsg = "";
        errorDataPeerMsg = "";
        playerRequestServerTime = 0;
        playerGotFirstPacketTime = 0;
        p2PGotRequestTime = 0;
        p2PSendFirstPacketTime = 0;
        peerReceiveConnectTime = 0;
        peerRequestCdnTime = 0;
        peerResponseCdnTime = 0;
        peerSendDataTime = 0;
    }

    @Override
    public String toString() {
        // Includes errorData as last built, and the four views through their own toString, which
        // these view classes do not override, or null when a view was never requested.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26789, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Labels follow the setter-style names such as sdk_errorSource rather than the Java field
        // names.
        return "SNStatsStartPlayParams{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", sdk_errorSource=" + sdkErrorSource +
                ", playFt=" + playFt +
                ", sdk_streamSdkConsuming=" + streamSdkConsuming +
                ", sdk_requestAdConsuming=" + requestAdConsuming +
                ", sdk_p2pFirstFrameConsuming=" + p2pFirstFrameConsuming +
                ", sdk_videoPlayConsuming=" + videoPlayConsuming +
                ", sdk_downloadAdConsuming=" + downloadAdConsuming +
                ", playADType=" + playADType +
                ", downloadSpeed=" + downloadSpeed +
                ", merge_asConsuming=" + mergeAsConsuming +
                ", sdk_p2pErrorCode=" + sdkP2pErrorCode +
                ", sdk_p2pErrorMsg='" + sdkP2pErrorMsg + '\'' +
                ", sdk_p2pErrorSource=" + sdkP2pErrorSource +
                ", sdk_firstFrameDownloadSize=" + firstFrameDownloadSize +
                ", sdk_firstFrameDownloadTime=" + firstFrameDownloadTime +
                ", sdk_streaming_error_code=" + streamingErrorCode +
                ", sdk_player_error_code=" + playerErrorCode +
                ", sdk_p2psdk_error_code=" + p2psdkErrorCode +
                ", sdk_peer_error_code=" + peerErrorCode +
                ", sdk_dlna_error_code=" + dlnaErrorCode +
                ", sdk_error_data_vvid='" + errorDataVvid + '\'' +
                ", sdk_error_data_p2psdkMsg='" + errorDataP2psdkMsg + '\'' +
                ", sdk_error_data_peerMsg='" + errorDataPeerMsg + '\'' +
                ", sdk_error_data='" + errorData + '\'' +
                ", sdk_playerRequestServerTime=" + playerRequestServerTime +
                ", sdk_playerGotFirstPacketTime=" + playerGotFirstPacketTime +
                ", sdk_p2PGotRequestTime=" + p2PGotRequestTime +
                ", sdk_p2PSendFirstPacketTime=" + p2PSendFirstPacketTime +
                ", sdk_peerReceiveConnectTime=" + peerReceiveConnectTime +
                ", sdk_peerRequestCdnTime=" + peerRequestCdnTime +
                ", sdk_peerResponseCdnTime=" + peerResponseCdnTime +
                ", sdk_peerSendDataTime=" + peerSendDataTime +
                ", pptvPlayCost=" + pptvPlayCost +
                ", pptvPlayErrorCode=" + pptvPlayErrorCode +
                ", pptvPrePlayInfo=" + pptvPrePlayInfo +
                ", ppBoxPeerStartTimeBean=" + ppBoxPeerStartTimeBean +
                '}';
    }

    /**
     * 播放相关耗时
     */
    public class PPTVPlayCost {
        /**
         * Non-static inner class, so each getter reads the field of the owning outer object at
         * call time.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * getter
         */
        public long getSdk_streamSdkConsuming() {
            // A patched result comes back boxed and is unboxed to the primitive return type; the
            // numeric view getters that have a hook all repeat this pattern.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26794, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return streamSdkConsuming;
        }

        public long getSdk_requestAdConsuming() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26795, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            // Reflects the last setSdk_requestAdConsuming call, including those that
            // setMerge_asConsuming makes with a positive request cost.
            return requestAdConsuming;
        }

        public long getSdk_p2pFirstFrameConsuming() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26796, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return p2pFirstFrameConsuming;
        }

        public long getSdk_videoPlayConsuming() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26797, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return videoPlayConsuming;
        }

        public long getSdk_downloadAdConsuming() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26798, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            // Only setSdk_downloadAdConsuming sets this value.
            return downloadAdConsuming;
        }

        /**
         * Returns the ad type set by setPlayADType, or zero after resetData.
         */
        public int getPlayADType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26799, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return playADType;
        }
    }

    /**
     * Exposes the separate error codes recorded for streaming, player, P2P SDK and peer, plus the
     * error JSON.
     */
    public class PPTVPlayErrorCode {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * getter
         */
        public int getSdk_streaming_error_code() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26800, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Same live read as the other view getters: a code set after the view was fetched is
            // returned here.
            return streamingErrorCode;
        }

        public int getSdk_player_error_code() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26801, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return playerErrorCode;
        }

        public int getSdk_p2psdk_error_code() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26802, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return p2psdkErrorCode;
        }

        public int getSdk_peer_error_code() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26803, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return peerErrorCode;
        }

        /**
         * Unlike the other getters in these views, this one has no patch hook, so a patch cannot
         * replace it.
         */
        @Deprecated
        public int getSdk_dlna_error_code() {
            return dlnaErrorCode;
        }

        /**
         * Returns the JSON text built at creation and rebuilt whenever the error data is set.
         */
        public String getSdk_error_data() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26804, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Returns the string as last built, so its time field reflects that build, not the
            // moment of this call.
            return errorData;
        }
    }

    /**
     * Groups the first four stage timestamps: player request, player first packet, P2P request
     * received and P2P first packet sent.
     */
    public class PPTVPrePlayInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long getSdk_playerRequestServerTime() {
            // Each value is exactly what the setter stored, or zero if it has not been set since
            // construction or the last resetData.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26805, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return playerRequestServerTime;
        }

        public long getSdk_playerGotFirstPacketTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26806, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return playerGotFirstPacketTime;
        }

        public long getSdk_p2PGotRequestTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26807, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return p2PGotRequestTime;
        }

        public long getSdk_p2PSendFirstPacketTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26808, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return p2PSendFirstPacketTime;
        }

    }

    /**
     * Groups the peer connect, CDN request, CDN response and send-data timestamps.
     */
    public class PPBoxPeerStartTimeBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long getSdk_peerReceiveConnectTime() {
            // Zero until setSdk_peerReceiveConnectTime runs, and again after resetData.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26790, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return peerReceiveConnectTime;
        }

        public long getSdk_peerRequestCdnTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26791, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return peerRequestCdnTime;
        }

        public long getSdk_peerResponseCdnTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26792, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return peerResponseCdnTime;
        }

        /**
         * Zero until setSdk_peerSendDataTime runs, and again after resetData.
         */
        public long getSdk_peerSendDataTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26793, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return peerSendDataTime;
        }
    }
}
