/*
 * Declares the callbacks the main video player reports through: play-info requests, preparing,
 * start, buffering, ft changes, statistics, recording and carrier status. Only onError and onInfo
 * return a boolean; the rest return nothing. The nested SimpleIPlayerCallBack gives every method
 * an empty body, so listeners extend it and override only what they use. Adding a method to the
 * interface means adding its empty body there too, or the adapter no longer compiles.
 */
package com.mivaro.oneplayer.commonutils.control.callback;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import java.util.ArrayList;
import java.util.Map;

/**
 * Events of the main video player: preparing, start, buffering, errors, definition changes,
 * statistics and carrier status.
 */
public interface IPlayerCallBack {

    void onVideoSizeChanged(int width, int height);

    void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> statistics, String playUrl, long lastPosition);

    void onSeekComplete();

    /**
     * Receives a list of ErrMsg rather than one, so a single report can hold several errors; the
     * boolean return is the listener's answer on whether it handled them.
     */
    boolean onError(ArrayList<ErrMsg> errMsgs);

    /**
     * Same handled/not-handled boolean as onError, with two raw ints whose meaning this interface
     * leaves to the player.
     */
    boolean onInfo(int what, int extra);

    void onCompletion(PlaySource playSource);

    void onBufferingUpdate(int percent);

    void onPrepared();

    void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo);

    /**
     * Starting is split across several calls: onStarted carries the play source and statistics,
     * while onStartIndeed and onStartAndShowIndeed take no arguments.
     */
    void onStarted(PlaySource playSource, Map<String, String> statistics);

    void onPlayRate(float rate);

    void onBoxplaySuccess();

    void onRequestPlayInfoStart();

    void onDownloadVideoPlay();

    void onStartIndeed();

    void onStartAndShowIndeed();

    void onPrepareTimeout();

    void onRealBufferDuration(int realDuration, int startDuration, int ftDuration);

    void onStatisticInfo(Map<String, String> params, Map<String, String> extras, int type);

    /**
     * Takes the ConfirmStatus type that CarrierManager builds, for instance with STATUS_NO_PLAN
     * (0) when no free data plan is known.
     */
    void onCarrierStatusChanged(ConfirmStatus confirmStatus);

    void onGrabDisPlayShot(boolean success);

    /**
     * onFtChanged and onFtFinalPlay pass an ft as an int, the same form
     * ICarrierOutPlayerControl.changeFt takes; onFtChangedFail passes none, so a listener that
     * needs the requested value must keep it itself.
     */
    void onFtChanged(int ft);

    void onFtChangedFail();

    void onFtFinalPlay(int ft);

    void onRecordSuccess();

    void onRecordFail(int reason);

    void onGotFirstKeyFrame(int costTime, SNStatsStartPlayParams params);

    void onSkipTitlesOrTrailers(int endTime, boolean isTrailer);

    void onStateChange(int playState);

    void onVideoLoop();

    void onMaxBufferComplete(int instantaneousSpeed);

    void onFullBufferComplete();

    /**
     * Adapter: every body is empty and onError/onInfo answer "not handled".
     */
    class SimpleIPlayerCallBack implements IPlayerCallBack {

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        @Override
        public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> statistics, String playUrl, long lastPosition) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public boolean onError(ArrayList<ErrMsg> errMsgs) {
            // A subclass that overrides onError or onInfo sets its own answer; calling super only
            // returns false.
            return false;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(PlaySource playSource) {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
        }

        @Override
        public void onStarted(PlaySource playSource, Map<String, String> statistics) {
        }

        @Override
        public void onPlayRate(float rate) {
        }

        @Override
        public void onBoxplaySuccess() {
        }

        @Override
        public void onRequestPlayInfoStart() {
        }

        @Override
        public void onDownloadVideoPlay() {
        }

        @Override
        public void onStartIndeed() {
        }

        @Override
        public void onStartAndShowIndeed() {
        }

        @Override
        public void onPrepareTimeout() {
        }

        @Override
        public void onRealBufferDuration(int realDuration, int startDuration, int ftDuration) {
        }

        @Override
        public void onStatisticInfo(Map<String, String> params, Map<String, String> extras, int type) {
        }

        /**
         * Empty by default, so carrier status changes reach nothing unless a subclass overrides
         * this.
         */
        @Override
        public void onCarrierStatusChanged(ConfirmStatus confirmStatus) {
        }

        @Override
        public void onGrabDisPlayShot(boolean success) {
        }

        @Override
        public void onFtChanged(int ft) {
        }

        @Override
        public void onFtChangedFail() {
        }

        @Override
        public void onFtFinalPlay(int ft) {
        }

        @Override
        public void onRecordSuccess() {
        }

        @Override
        public void onRecordFail(int reason) {
        }

        @Override
        public void onGotFirstKeyFrame(int costTime, SNStatsStartPlayParams params) {
        }

        @Override
        public void onSkipTitlesOrTrailers(int endTime, boolean isTrailer) {
        }

        @Override
        public void onStateChange(int playState) {
        }

        @Override
        public void onVideoLoop() {
        }

        @Override
        public void onMaxBufferComplete(int instantaneousSpeed) {
        }

        @Override
        public void onFullBufferComplete() {
        }
    }
}
