// Stand-in for the video SDK's player-status listener (com.zalnera.videoplayer, not served by
// Maven Central): a base class whose callbacks do nothing until a player overrides them.
package com.zalnera.videoplayer;

import java.util.Map;

public abstract class BasePlayerStatusListener {

    public void onGetFirstKeyFrame(int videoType) {
    }

    public void onAdLoading() {
    }

    public void onAdStarted() {
    }

    public void onAdFinished() {
    }

    public void onAdHasLink(boolean hasLink) {
    }

    public void onAdClick(String url, int delta) {
    }

    public void onAdCountDown(int showTime) {
    }

    public void onAdSizeChanged(int screenWidth, int screenHeight) {
    }

    public void onAdError(int errorCode, int arg) {
    }

    public void onPauseAdFinished() {
    }

    public void onAdWebViewVisibleChanged(int state) {
    }

    public void onPauseAdView() {
    }

    public void changFtStart(int position) {
    }

    public void changFtEnd(int position) {
    }

    public void onPlayInfoErrorCode(String videoUrl, String errorCode) {
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onBufferStart() {
    }

    public void onBufferEnd() {
    }

    public void onVideoLoop() {
    }

    public void onCompletion() {
    }

    public void onError(int what, int extra, int tag) {
    }

    public void onLoading(boolean isLoading) {
    }

    public void onPrepared() {
    }

    public void onProgressUpdate(int cur, int total) {
    }

    public void onPaused() {
    }

    public void onResolutionChanged(int prev) {
    }

    public void onStarted() {
    }

    public void onStoped() {
    }

    public void onSeekStartFromUser() {
    }

    public void onSeekComplete(int delta, int arg) {
    }

    public void onStatus(int status) {
    }

    public void onSizeChanged(int videoWidth, int videoHeight) {
    }

    public void onSubmitPeerLog(String s) {
    }

    public void onStatisticInfo(Map<String, String> statistics_data,
                                    Map<String, String> realtime_data, int controlByte) {
    }
}
