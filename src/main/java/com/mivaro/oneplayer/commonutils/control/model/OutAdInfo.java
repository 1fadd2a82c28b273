/*
 * Describes an outside ad to play: its type, position, priority, duration with start and end
 * times, its URL, and flags for skipping, clicking, muting, fullscreen and autoplay. Each setter
 * stores its argument as given, with no range or null checks, and the class declares no getters.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class OutAdInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Int fields that are never set stay 0 and boolean fields false, so a caller that skips the
     * setters gets, for example, a non-skippable, non-clickable ad with zero duration and a null
     * URL.
     */
    private int adType;
    private int adPosition;
    private boolean skippable;
    private int duration;
    private int startTime;
    private int endTime;
    private int priority;
    private String adUrl;
    private boolean clickable;
    private boolean muted;
    private boolean fullscreen;
    private boolean autoPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
