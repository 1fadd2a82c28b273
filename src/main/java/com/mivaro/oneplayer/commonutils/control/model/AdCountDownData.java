/*
 * Holds the state of an ad countdown as a plain bean: the skip threshold and ad length, the
 * current, total and remaining time, a pause flag, delay and interval values, and a display text.
 * Nothing is computed here; each value is only stored and handed back, so callers must keep
 * currentTime, totalTime and remainTime consistent themselves. The changeQuickRedirect field is
 * the Robust hot-patch hook that all these model classes declare.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AdCountDownData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int skipSeconds;
    private int adDuration;
    /**
     * Starts true, so a fresh instance counts as enabled and as active until a caller turns it
     * off.
     */
    private boolean enabled = true;
    private boolean showCountDown;
    private int currentTime;
    private int totalTime;
    private int remainTime;
    private boolean paused = false;
    private int delay;
    private int interval;
    private String text;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    /**
     * isActive and setActive read and write the same enabled field as isEnabled and setEnabled, so
     * setActive(false) also makes isEnabled() return false; there is no separate active state.
     */
    public boolean isActive() {
        return enabled;
    }

    public void setActive(boolean active) {
        this.enabled = active;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
