/*
 * Adds heartbeat state to the report chain: the interval, the last action, the play speed, a
 * playing flag, an extra string map and a per-play sequence number. Setting a new last heartbeat
 * id restarts the sequence at 1, while resetData drops it to 0 and restores speed "1" and playing
 * to true.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * SNStatistics心跳上报参数
 */

public class StatsHeartBeatParams extends StatsPlayOnlineParams {
    /**
     * Patch hook for this class only.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 心跳时间间隔
     */
    private long heartbeatTime;

    /**
     * (Pause,Play,Buffer,SeekTo)
     */
    private String actionEvent;

    /**
     * 播放速度
     */
    private String playSpeed;

    /**
     * 上次心跳ID
     */
    private String lastVvId;

    /**
     * 播放状态标识,默认在播放状态
     */
    private boolean playing = true;

    /**
     * 用来扩展存放一些特殊（其他心跳没有）的指标，比如存储dmp相关信息
     */
    private Map<String, String> hbExtMap;
    /**
     * 播放过程中心跳的序号
     */
    private int playSeqId = 0;

    public long getHeartbeat() {
        return heartbeatTime;
    }

    public void setHeartbeat(long heartbeat) {
        this.heartbeatTime = heartbeat;
    }

    public String getActionevent() {
        return actionEvent;
    }

    public void setActionevent(String actionEvent) {
        this.actionEvent = actionEvent;
    }

    public String getPlayspeed() {
        return playSpeed;
    }

    public void setPlayspeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    public String getLastvvid() {
        return lastVvId;
    }

    /**
     * Overwrites any value set earlier through setPlayseqid, so call setPlayseqid after this
     * method if a different starting number is needed.
     */
    public void setLastvvid(String lastVvId) {
        this.lastVvId = lastVvId;
        playSeqId = 1;//设置新的上次心跳ID时，序号重置为1
    }

    public boolean isPlay() {
        return playing;
    }

    public void setPlay(boolean play) {
        this.playing = play;
    }

    /**
     * Returns the held map itself, not a copy; it is null after resetData until setHbExtMap is
     * called again.
     */
    public Map<String, String> getHbExtMap() {
        return hbExtMap;
    }

    public void setHbExtMap(Map<String, String> hbExtMap) {
        this.hbExtMap = hbExtMap;
    }

    public int getPlayseqid() {
        return playSeqId;
    }

    public void setPlayseqid(int playSeqId) {
        this.playSeqId = playSeqId;
    }

    /**
     * Made public here, so code outside the package can reset the whole chain through a heartbeat
     * or ad record. The parent reset runs before this level's fields are cleared.
     */
    @Override
    public void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetData();
        heartbeatTime = 0;
        actionEvent = "";
        playSpeed = "1";
        playing = true;
        hbExtMap = null;
        playSeqId = 0;
    }
}
