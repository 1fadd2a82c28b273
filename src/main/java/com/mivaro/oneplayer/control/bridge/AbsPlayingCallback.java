/*
 * Gives each playback event an empty default, so a playing listener overrides only what it needs.
 * Four events (video size change, player URL, title or trailer skip, and display shot grab)
 * instead write an error-level log line by default, so an unhandled event still leaves a trace.
 * The remaining hooks do nothing until a subclass overrides them; these include buffering, seek,
 * definition change, recording, looping, timeouts and statistics. Arguments passed to the empty
 * hooks are neither stored nor checked.
 */
package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseStreamData;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>Title:AbsPlayingCallback.java</p>
 * <p>Description:播放回调</p>
 */
public abstract class AbsPlayingCallback implements IPlayingCallback {

    @Override
    public void onStartIndeed() {

    }

    public void onMaxBufferComplete(int code) {

    }

    public void onFullBufferComplete() {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onStartAndShowIndeed() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onFirstFramePrepare(int percent, SNStatsStartPlayParams startPlayParams) {

    }

    @Override
    public void onStartPlay(PlayCallBackInfo callBackInfo) {

    }

    @Override
    public void onCompletion(PlayCallBackInfo callBackInfo) {

    }

    @Override
    public void onFtChanged(int ft) {

    }

    @Override
    public void onFtFinalPlay(int ft) {

    }

    @Override
    public void onError(ArrayList<ErrMsg> vast) {

    }

    @Override
    public void onStreamingDataUpdate(BaseStreamData streamData) {

    }

    /**
     * Width and height are not logged; only the fact that the event reached this default shows up.
     */
    public void onVideoSizeChanged(int width, int height) {
        LogUtils.error("AbsPlayingCallback onVideoSizeChanged");
    }

    public void onGotPlayerUrl(String url, long urlLen) {
        // The URL is written to the log in full, with urlLen printed under the label serialNum.
        LogUtils.error("AbsPlayingCallback onGotPlayerUrl:" + url + ",serialNum:" + urlLen);
    }

    public void onSkipTitlesOrTrailers(int type, boolean isAutoSkip) {
        LogUtils.error("AbsPlayingCallback onSkipTitlesOrTrailers() ");
    }

    public void onVideoLoop() {
    }

    public void onPrepareTimeout() {
    }

    @Override
    public void onGrabDisPlayShot(boolean success) {
        // Logs whether the grab succeeded; nothing else reacts to the result here.
        LogUtils.error("AbsPlayingCallback onGrabDisPlayShot: " + success);
    }

    public void onRecordSuccess() {

    }

    public void onRecordFail(int code) {

    }

    public void onBoxplaySuccess() {
    }

    /**
     * 实时缓冲时长回调
     *
     * @param bufferDuration 当前已缓冲的时长
     * @param duration       当前视频时长
     * @param curPosition    当前播放进度
     */
    public void onRealBufferDuration(long bufferDuration, long duration, long curPosition) {
    }

    public void onDownloadVideoPlay() {
    }

    /**
     * 统计数据相关事件触发
     * @param stasticInfo
     * @param playerInfo
     * @param event
     */
    public void onStatisticInfo(Map<String, String> stasticInfo, Map<String, String> playerInfo, int event) {
    }

}
