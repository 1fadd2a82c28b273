/*
 * Mutable countdown snapshot that the callback bridge builds fresh for each pre-countdown or
 * countdown event and hands to listeners; remaining is the only value with a getter here.
 */
package com.mivaro.oneplayer.control.bridge.adModel;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 广告倒计时信息
 */
public class AdCountDownMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int delay;
    private String label;
    /**
     * Filled by the bridge from AdCountDownData.getTotalTime(); listeners can read it back through
     * getRemaining.
     */
    private int remaining;
    private int total;
    private int duration;
    private int position;
    private boolean skippable;
    private int index;
    private int progress;
    /**
     * Starts true, and two setters write it, setShowAd and setAdVisible, so whichever runs last
     * decides the value.
     */
    private boolean showAd = true;
    private boolean paused = false;

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdVisible(boolean adVisible) {
        showAd = adVisible;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
