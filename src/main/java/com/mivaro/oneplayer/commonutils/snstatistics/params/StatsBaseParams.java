/*
 * Holds the core playback report: identifiers and descriptive strings, plus running totals of play
 * time, stalls and seek drags that callers add to as playback goes on. The counter setters add
 * rather than assign, and the stall and drag setters feed two tallies at once: a total, and an
 * online copy that resetOnlineStuckData can zero on its own. Numeric values are handed out as
 * decimal strings. resetData clears this level after the parent has cleared its own, and
 * resetPartData clears only the stall and drag tallies.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * SNStatistics播放上报基本参数
 */
public class StatsBaseParams extends StatsOtherParams {
    /**
     * Patch hook for this class, separate from the one on StatsBaseCommonParams.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放来源
     */
    private String playSource;

    /**
     * 累计播放时长
     */
    private long playTimeMillis;

    /**
     * 可参考code码导致的播放成功率指标...
     */
    private String playSuccess = "2";

    /**
     * 非正常停止时填写的1,2,3，代表不同停止状态
     */
    private String playStatus;

    /**
     * 自定义加密数据:播放相关信息（如播放地址参数）不以明文写在本应该记录播放相关信息的自定义字段里的-即不能直接包括播放真实地址，增加自定义属性，primary
     */
    private String tokenId;

    /**
     * 节目性质
     */
    private String programNature;
    /*****************服务器在线和离线共用参数********************/

    /**
     * 总缓冲次数
     */
    private long playBufferCountValue = 0;

    /**
     * 总缓冲耗时
     */
    private long playBufferTimeValue = 0;

    /*****************服务器在线和离线共用参数--结束********************/

    //服务器在线上报参数

    /**
     * 码率
     */
    private String bitRatio;

    /**
     * 平均下载速率
     */
    private String avgDownloadSpeed;

    /**
     * 播放延时时间
     */
    private long playDelay;

    /**
     * 有效播放时长
     */
    private long playTimeEffective = 0;

    /**
     * 视频ID
     */
    private String videoId;

    /**
     * 付费类型/收费类型
     */
    private String charge;

    /**
     * 拉动流总次数
     */
    private long dragCountValue = 0;
    /**
     * 拉动流总时长
     */
    private long dragBufferTimeValue = 0;

    /**
     * 网络接入类型
     */
    private String carrierType;

    /**
     * 播放类型
     */
    private String playType;

    /**
     * 播放唯一标识
     */
    private String playId;

    /**
     * 在线数据
     */
    private long dragCountOnline = 0;
    private long dragBufferTimeOnline = 0;
    private long playBufferCountOnline = 0;
    private long playBufferTimeOnline = 0;

    //上报参数getter
    public String getPlaySource() {
        return playSource;
    }

    /**
     * Returns the running sum built by setPlayTime, e.g. setPlayTime(3000) followed by
     * setPlayTime(2000) gives "5000".
     */
    public String getPlayTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26951, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playTimeMillis);
    }

    /**
     * playSuccess starts as "2" and resetData puts it back to "2", so it only changes through
     * setIsPlaySuccess.
     */
    public String getIsPlaySuccess() {
        return playSuccess;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getProgramNature() {
        return programNature;
    }

    /**
     * Number of setPlayBufferCount calls since the last resetPartData or resetData.
     */
    public String getPlayBufferCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26952, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playBufferCountValue);
    }

    public String getPlayBufferTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26953, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playBufferTimeValue);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or reset bit rate reads "0"; any
     * other string is passed through without being checked.
     */
    public String getBitRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26954, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //sn vms平台播放器返回码率需是数值
        return TextUtils.isEmpty(bitRatio) ? "0" : bitRatio;
    }

    public String getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    /**
     * playDelay is overwritten by each setPlayDelay call, unlike the summed long values here.
     */
    public String getPlayDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26955, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playDelay);
    }

    /**
     * Sum of all setPlayTimeEffective calls; resetPlayTime and resetData both zero it.
     */
    public String getPlayTimeEffective() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26956, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playTimeEffective);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCharge() {
        return charge;
    }

    public String getDragCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(dragCountValue);
    }

    public String getDragBufferTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26958, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(dragBufferTimeValue);
    }

    public String getCarrierType() {
        return carrierType;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlayId() {
        return playId;
    }

    //上报参数setter
    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    /**
     * Adds to the total instead of replacing it, so a negative argument lowers the sum.
     * resetPlayTime zeroes it without a full reset.
     */
    public void setPlayTime(long playTime) {
        this.playTimeMillis += playTime;
    }

    /**
     * Clears only the two play-time sums; the buffer and drag tallies keep their values.
     */
    public void resetPlayTime() {
        this.playTimeMillis = 0;
        this.playTimeEffective = 0;
    }

    public void setIsPlaySuccess(String isPlaySuccess) {
        this.playSuccess = isPlaySuccess;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setProgramNature(String programNature) {
        this.programNature = programNature;
    }

    /**
     * Takes no argument: each call counts one stall in both the total and the online tally. A
     * patch that takes over skips both increments, because the online update sits inside the
     * guarded body.
     */
    public void setPlayBufferCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playBufferCountValue += 1;
        setPlayBufferCountOnline();
    }

    /**
     * Adds the given milliseconds to both the total and the online buffer time. For example, 200
     * then 300 leaves both at 500, unless resetOnlineStuckData ran between the calls, in which
     * case the online value holds only 300.
     */
    public void setPlayBufferTime(long playBufferTime) {
        if (PatchProxy.proxy(new Object[]{new Long(playBufferTime)}, this, changeQuickRedirect, false, 26960, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.playBufferTimeValue += playBufferTime;
        setPlayBufferTimeOnline(playBufferTime);
    }

    public void setBitRatio(String bitRatio) {
        this.bitRatio = bitRatio;
    }

    public void setAvgDownloadSpeed(String avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    /**
     * Assigns rather than adds; the last call wins.
     */
    public void setPlayDelay(long playDelay) {
        this.playDelay = playDelay;
    }

    /**
     * Accumulates, e.g. 1000 then 500 gives 1500.
     */
    public void setPlayTimeEffective(long playTimeEffective) {
        this.playTimeEffective += playTimeEffective;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Counts one drag in both the total and the online tally, under the same patch guard as
     * setPlayBufferCount.
     */
    public void setDragCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dragCountValue += 1;
        setDragCountOnline();
    }

    /**
     * Adds the drag buffering time to both the total and the online tally.
     */
    public void setDragBufferTime(long dragBufferTime) {
        if (PatchProxy.proxy(new Object[]{new Long(dragBufferTime)}, this, changeQuickRedirect, false, 26962, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dragBufferTimeValue += dragBufferTime;
        setDragBufferTimeOnline(dragBufferTime);
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    //在线上报参数
    public String getDragCountOnline() {
        // The online tallies grow together with the totals but can be zeroed alone, so they cover
        // only the span since the last resetOnlineStuckData, resetPartData or resetData.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26963, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(dragCountOnline);
    }

    /**
     * Private, so it is reached only through setDragCount and never out of step with the total.
     */
    private void setDragCountOnline() {
        this.dragCountOnline += 1;
    }

    public String getDragBufferTimeOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26964, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(dragBufferTimeOnline);
    }

    private void setDragBufferTimeOnline(long dragBufferTimeOnline) {
        this.dragBufferTimeOnline += dragBufferTimeOnline;
    }

    public String getPlayBufferCountOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26965, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playBufferCountOnline);
    }

    private void setPlayBufferCountOnline() {
        this.playBufferCountOnline += 1;
    }

    public String getPlayBufferTimeOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26966, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(playBufferTimeOnline);
    }

    private void setPlayBufferTimeOnline(long playBufferTimeOnline) {
        this.playBufferTimeOnline += playBufferTimeOnline;
    }

    /**
     * Strings are blanked to "", but on a fresh instance they start as null, so pass-through
     * getters can return null before the first reset.
     */
    @Override
    void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetData();
        playSource = "";
        playTimeMillis = 0;
        playSuccess = "2";
        playStatus = "";
        tokenId = "";
        programNature = "";
        playBufferCountValue = 0;
        playBufferTimeValue = 0;
        bitRatio = "";
        avgDownloadSpeed = "";
        playDelay = 0;
        playTimeEffective = 0;
        videoId = "";
        charge = "";
        dragCountValue = 0;
        dragBufferTimeValue = 0;
        carrierType = "";
        playType = "";
        playId = "";

        dragCountOnline = 0;
        dragBufferTimeOnline = 0;
        playBufferCountOnline = 0;
        playBufferTimeOnline = 0;
    }

    /**
     * Zeroes the stall and drag totals and then the online tallies, leaving play time, effective
     * time and the string fields unchanged. Unlike resetOnlineStuckData, this method is
     * patch-guarded.
     */
    public void resetPartData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playBufferCountValue = 0;
        playBufferTimeValue = 0;
        dragCountValue = 0;
        dragBufferTimeValue = 0;
        resetOnlineStuckData();
    }

    /**
     * Clears only the four online tallies, so the totals keep counting across calls.
     */
    public void resetOnlineStuckData() {
        dragCountOnline = 0;
        dragBufferTimeOnline = 0;
        playBufferCountOnline = 0;
        playBufferTimeOnline = 0;
    }
}
