/*
 * Mutable holder for the state that an ad countdown display needs: visibility, skip option,
 * seconds counted, remaining and elapsed, pause flag and label text. Each field has a plain
 * setter, and most have a plain getter; none checks one field against another. For example,
 * remainSeconds, elapsedSeconds and progressSeconds are stored exactly as given, so callers must
 * keep them consistent with countDownSeconds.
 */
package com.mivaro.oneplayer.ad.common.countdown;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告倒计时相关数据的封装类
 */
public class AdCountDownData{

    //是否显示倒计时
    private boolean showCountDown = true;
    //是否显示”跳过“按钮
    private boolean skipEnabled;
    //倒计时时间
    private int countDownSeconds;
    //剩余播放事剩余
    private int remainSeconds;
    //广告播放时间，即广告播完计算点已播放时间
    private int delaySeconds;

    /**
     * Any int is accepted; the class sets no range for this type code.
     */
    private int countDownType;

    private boolean countDownPaused = false;

    private int elapsedSeconds;

    private int progressSeconds;

    private String countDownText;

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public int getCountDownType() {
        return countDownType;
    }

    public void setCountDownType(int countDownType) {
        this.countDownType = countDownType;
    }

    /**
     * Returns the same field as isShowCountDown, so the two stay in step and change only through
     * setShowCountDown.
     */
    public boolean isCountDownVisible(){
        return showCountDown;
    }

    public boolean isCountDownPaused() {
        return countDownPaused;
    }

    public void setCountDownPaused(boolean countDownPaused) {
        this.countDownPaused = countDownPaused;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public int getProgressSeconds() {
        return progressSeconds;
    }

    public void setProgressSeconds(int progressSeconds) {
        this.progressSeconds = progressSeconds;
    }

    public String getCountDownText() {
        return countDownText;
    }

    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time, and it declares no
     * members, so it puts no check on countDownType at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountDownTypeEnum{
    }
    /**
     * These fields start at Java defaults (zero, false, null) until their setters are called, and
     * only setters are declared for them.
     */
    private int adUiMode;
    private boolean audioEnabled;
    private int playMode;
    private int skipRemainSeconds;
    private boolean skippable;
    private int totalSeconds;
    private String webViewType;

    public void setAdUiMode(int adUiMode) {
        this.adUiMode = adUiMode;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setSkipRemainSeconds(int skipRemainSeconds) {
        this.skipRemainSeconds = skipRemainSeconds;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }
}
