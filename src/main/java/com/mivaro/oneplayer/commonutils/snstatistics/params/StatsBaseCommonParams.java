/*
 * Keeps per-playback timing data shared by every statistics record: clock stamps of playback
 * milestones, SDK stage durations and heartbeat play times. The stamp and duration fields are
 * public and written directly by callers, and the getters turn them into report values. A getTime_
 * getter gives the gap between two stamps only when both are set and in order, and a Consuming
 * getter gives a duration only inside 0 to 60000 ms, otherwise each gives 0. resetData re-stamps
 * the four start times from SystemClock.elapsedRealtime() and zeroes the milestone stamps and
 * durations. Subclasses extend resetData with their own fields.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以前所有播放器都需要用到的基础数据，比如播放时间点之类的
 */

public class StatsBaseCommonParams {
    /**
     * Patch hook for this class; every PatchProxy.proxy call in the methods below passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 非stats参数--心跳时播放视频场景的时间
     */
    private long hbPlayTime;
    /**
     * 非stats参数--心跳时播放广告的时间
     */
    private long hbAdPlayTime;

    /**
     * 播放会话开始时间
     */
    public long sessionStartTime = SystemClock.elapsedRealtime();
    /**
     * 暂停开始时间
     */
    public long pauseStartTime = SystemClock.elapsedRealtime();
    /**
     * seek开始时间
     */
    public long seekStartTime = SystemClock.elapsedRealtime();
    /**
     * buff开始时间
     */
    public long bufferStartTime = SystemClock.elapsedRealtime();

    /**
     * 点击播放链接的时间
     */
    public long startTime = 0;

    /**
     * 开始请求play接口的时间
     */
    public long boxPlayTime = 0;

    /**
     * 接收到play接口返回数据的时间
     */
    public long carrierContinueTime = 0;

    /**
     * 为每次播放创建请求地址完成的时间
     */
    public long urlCompleteTime = 0;

    /**
     * 视频会话开始广告展示开始的时间
     */
    public long adShowTime = 0;

    /**
     * 视频会话开始主视频准备的时间
     */
    public long onPreparedTime = 0;

    /**
     * 视频会话开始主视频媒体数据相关检查和解析的时间
     */
    public long mediaReadyTime = 0;

    /**
     * 上一次缓冲开始的时间
     */
    public long lastBufferTime = 0;

    /**
     * play接口耗时
     */
    public long playResponseConsuming = 0;

    /**
     * 报文解析时长
     */
    public long playInfoAnalyzedConsuming;

    /*
      * (sdk)CK解密耗时：mr
      */
    public long sdkMrConsuming;

    /*
     * (sdk)Streamer播放地址维护耗时：streaming
     */
    public long sdkStreamingConsuming;

    /*
      * (sdk)播放器到点播放可使用耗时：playerPrepare
      */
    public long sdkPlayerPrepareConsuming;

    /*
     * (sdk)DNS解析耗时：playerDNSResolved
     */
    public long sdkPlayerDnsResolvedConsuming;

    /*
     * (sdk)请求媒体信息响应时间：playerMediaSeverRespons
     */
    public long sdkPlayerMediaServerResponseConsuming;

    /*
     * (sdk)播放器解析媒体流耗时：Analyzed.Streamer.Info
     */
    public long sdkPlayerAnalyzedStreamerInfoConsuming;

    /*
     * (sdk)播放器准备下载媒体体数据耗时：Rrepare.DownloadMediaData
     */
    public long sdkPlayerRepareDownloadMediaDataConsuming;

    /*
     * (sdk)收到首包的耗时：playerGotFirstPackage
     */
    public long sdkPlayerGotFirstPackageConsuming;

    /*
     * (sdk)收到首帧的耗时：playerGotFirstFrame
     */
    public long sdkPlayerGotFirstFrameConsuming;

    /*
       * (sdk)播放器渲染首帧耗时：playerFirstFrameRender
       */
    public long sdkPlayerFirstFrameRenderConsuming;

    /*
     * (sdk)缓冲到最小可播放块耗时：minimumBufferData
     */
    public long minimumBufferDataConsuming;

    /*
       * (sdk)调用p2pSDK初始化耗时：p2pGotData
       */
    public long sdkP2pGotDataConsuming;

    /*
     * (sdk)启动Peer SDK耗时：peerPrepare
     */
    public long sdkPeerPrepareConsuming;

    /*
     * (sdk)请求CDN获取peerid时耗：peerResponsCDN
     */
    public long sdkPeerResponseCdnConsuming;

    /*
     * (sdk)收到首包的耗时：peerGotData
     */
    public long sdkPeerGotDataConsuming;

    public long getHbPlayTime() {
        return hbPlayTime;
    }

    /**
     * Stored as given, with no limit, unlike the ad play time below.
     */
    public void setHbPlayTime(long hbPlayTime) {
        this.hbPlayTime = hbPlayTime;
    }

    public long getHbAdPlayTime() {
        return hbAdPlayTime;
    }

    /**
     * A value above 300000 (four times 75000) is replaced by 75000, not capped at 300000. So
     * 300000 is kept, 300001 becomes 75000 and 120000 stays 120000. Negative values pass through
     * unchanged.
     */
    public void setHbAdPlayTime(long hbAdPlayTime) {
        this.hbAdPlayTime = hbAdPlayTime > (75000 * 4) ? 75000 : hbAdPlayTime;
    }

    /**
     * Both stamps must be positive and the later one strictly greater, otherwise the result is 0.
     * For example, startTime 1000 and boxPlayTime 1350 give 350, while an unstamped boxPlayTime of
     * 0 or two equal stamps give 0. The other getTime_ getters apply the same rule to their own
     * pair.
     */
    public long getTime_start_to_boxPlay() {
        if (startTime > 0 && boxPlayTime > 0 && boxPlayTime > startTime) {
            return boxPlayTime - startTime;
        }
        return 0;
    }

    /**
     * Gap from sending the play request to receiving its reply, under the same
     * both-set-and-ordered rule.
     */
    public long getTime_boxPlay_to_carrierContinue() {
        if (boxPlayTime > 0 && carrierContinueTime > 0 && carrierContinueTime > boxPlayTime) {
            return carrierContinueTime - boxPlayTime;
        }
        return 0;
    }

    /**
     * Shares boxPlayTime as its start with the getter above, so the two can be compared for the
     * same request.
     */
    public long getTime_boxPlay_to_urlParams_Complete() {
        if (boxPlayTime > 0 && urlCompleteTime > 0 && urlCompleteTime > boxPlayTime) {
            return urlCompleteTime - boxPlayTime;
        }
        return 0;
    }

    /**
     * When no ad is shown, adShowTime stays 0 and this reports 0 rather than a negative gap.
     */
    public long getTime_urlComplete_to_adShow() {
        if (urlCompleteTime > 0 && adShowTime > 0 && adShowTime > urlCompleteTime) {
            return adShowTime - urlCompleteTime;
        }
        return 0;
    }

    public long getTime_urlComplete_to_onPrepared() {
        if (urlCompleteTime > 0 && onPreparedTime > 0 && onPreparedTime > urlCompleteTime) {
            return onPreparedTime - urlCompleteTime;
        }
        return 0;
    }

    /**
     * Spans the whole startup from click to prepared, covering in one value the stretch the
     * narrower pairs above split up.
     */
    public long getTime_start_to_onPrepared() {
        if (startTime > 0 && onPreparedTime > 0 && onPreparedTime > startTime) {
            return onPreparedTime - startTime;
        }
        return 0;
    }

    /**
     * A duration is reported only inside 0 to 60000 ms inclusive: 60000 is kept, while 60001 or -5
     * become 0. Every Consuming getter below applies the same window to its own field, so
     * out-of-range SDK values read as 0 rather than as a capped maximum.
     */
    public long getPlayResponseConsuming() {
        return playResponseConsuming >= 0 && playResponseConsuming <= 60 * 1000 ? playResponseConsuming : 0;
    }

    public long getPlayInfoAnalyzedConsuming() {
        return playInfoAnalyzedConsuming >= 0 && playInfoAnalyzedConsuming <= 60 * 1000 ? playInfoAnalyzedConsuming : 0;
    }

    public long getSdk_mrConsuming() {
        return sdkMrConsuming >= 0 && sdkMrConsuming <= 60 * 1000 ? sdkMrConsuming : 0;
    }

    public long getSdk_streamingConsuming() {
        return sdkStreamingConsuming >= 0 && sdkStreamingConsuming <= 60 * 1000 ? sdkStreamingConsuming : 0;
    }

    public long getSdk_playerPrepareConsuming() {
        return sdkPlayerPrepareConsuming >= 0 && sdkPlayerPrepareConsuming <= 60 * 1000 ? sdkPlayerPrepareConsuming : 0;
    }

    public long getSdk_playerDNSResolvedConsumign() {
        return sdkPlayerDnsResolvedConsuming >= 0 && sdkPlayerDnsResolvedConsuming <= 60 * 1000 ? sdkPlayerDnsResolvedConsuming : 0;
    }

    public long getSdk_playerMediaSeverResponsConsuming() {
        return sdkPlayerMediaServerResponseConsuming >= 0 && sdkPlayerMediaServerResponseConsuming <= 60 * 1000 ? sdkPlayerMediaServerResponseConsuming : 0;
    }

    public long getSdk_playerAnalyzedStreamerInfoCosuming() {
        return sdkPlayerAnalyzedStreamerInfoConsuming >= 0 && sdkPlayerAnalyzedStreamerInfoConsuming <= 60 * 1000 ? sdkPlayerAnalyzedStreamerInfoConsuming : 0;
    }

    public long getSdk_playerRrepareDownloadMediaDataConsuming() {
        return sdkPlayerRepareDownloadMediaDataConsuming >= 0 && sdkPlayerRepareDownloadMediaDataConsuming <= 60 * 1000 ? sdkPlayerRepareDownloadMediaDataConsuming : 0;
    }

    public long getSdk_playerGotFirstPackageConsuming() {
        return sdkPlayerGotFirstPackageConsuming >= 0 && sdkPlayerGotFirstPackageConsuming <= 60 * 1000 ? sdkPlayerGotFirstPackageConsuming : 0;
    }

    public long getSdk_playerGotFirstFrameConsuming() {
        return sdkPlayerGotFirstFrameConsuming >= 0 && sdkPlayerGotFirstFrameConsuming <= 60 * 1000 ? sdkPlayerGotFirstFrameConsuming : 0;
    }

    public long getSdk_playerFirstFrameRenderConsuming() {
        return sdkPlayerFirstFrameRenderConsuming >= 0 && sdkPlayerFirstFrameRenderConsuming <= 60 * 1000 ? sdkPlayerFirstFrameRenderConsuming : 0;
    }

    public long getMinimumBufferDataConsuming() {
        return minimumBufferDataConsuming >= 0 && minimumBufferDataConsuming <= 60 * 1000 ? minimumBufferDataConsuming : 0;
    }

    public long getSdk_p2pGotDataConsuming() {
        return sdkP2pGotDataConsuming >= 0 && sdkP2pGotDataConsuming <= 60 * 1000 ? sdkP2pGotDataConsuming : 0;
    }

    public long getSdk_peerPrepareCousming() {
        return sdkPeerPrepareConsuming >= 0 && sdkPeerPrepareConsuming <= 60 * 1000 ? sdkPeerPrepareConsuming : 0;
    }

    public long getSdk_peerResponsCDNConsuming() {
        return sdkPeerResponseCdnConsuming >= 0 && sdkPeerResponseCdnConsuming <= 60 * 1000 ? sdkPeerResponseCdnConsuming : 0;
    }

    public long getSdk_peerGotDataConsuming() {
        return sdkPeerGotDataConsuming >= 0 && sdkPeerGotDataConsuming <= 60 * 1000 ? sdkPeerGotDataConsuming : 0;
    }

    /**
     * Package-private here, while StatsAdParams and StatsHeartBeatParams make their overrides
     * public. If a patch takes over, nothing below runs.
     */
    void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each start stamp comes from its own elapsedRealtime() call, so the four may differ
        // slightly. That clock counts milliseconds since boot, including deep sleep, and is
        // unaffected by wall-clock changes.
        sessionStartTime = SystemClock.elapsedRealtime();
        pauseStartTime = SystemClock.elapsedRealtime();
        seekStartTime = SystemClock.elapsedRealtime();
        bufferStartTime = SystemClock.elapsedRealtime();

        // hbPlayTime is zeroed here; hbAdPlayTime is not assigned anywhere in this method.
        hbPlayTime = 0;
        startTime = 0;
        playResponseConsuming = 0;
        playInfoAnalyzedConsuming = 0;
        sdkMrConsuming = 0;
        sdkStreamingConsuming = 0;
        sdkPlayerPrepareConsuming = 0;
        sdkPlayerDnsResolvedConsuming = 0;
        sdkPlayerMediaServerResponseConsuming = 0;
        sdkPlayerAnalyzedStreamerInfoConsuming = 0;
        sdkPlayerRepareDownloadMediaDataConsuming = 0;
        sdkPlayerGotFirstPackageConsuming = 0;
        sdkPlayerGotFirstFrameConsuming = 0;
        sdkPlayerFirstFrameRenderConsuming = 0;
        minimumBufferDataConsuming = 0;
        sdkP2pGotDataConsuming = 0;
        sdkPeerPrepareConsuming = 0;
        sdkPeerResponseCdnConsuming = 0;
        sdkPeerGotDataConsuming = 0;

        // Zeroing the stamps makes every getTime_ gap read 0 until both stamps of a pair are set
        // again.
        boxPlayTime = 0;
        carrierContinueTime = 0;
        urlCompleteTime = 0;
        adShowTime = 0;
        onPreparedTime = 0;
        mediaReadyTime = 0;
        lastBufferTime = 0;
    }
}
