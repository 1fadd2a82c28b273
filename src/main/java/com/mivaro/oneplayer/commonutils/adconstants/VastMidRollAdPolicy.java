/*
 * Holds a mid-roll ad policy as a plain bean: an int interval plus a list of PlayTime windows,
 * each carrying start and end times and played, enabled and skipped flags. Callers fill it through
 * setters and flip the flags as windows are shown; the class itself checks nothing.
 */
package com.mivaro.oneplayer.commonutils.adconstants;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 中插广告策略
 */

public class VastMidRollAdPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int interval;
    /**
     * Null until setPlayTimes runs; the setter keeps the caller's list reference, so later changes
     * to that list show up here too.
     */
    private ArrayList<PlayTime> playTimes;
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public ArrayList<PlayTime> getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(ArrayList<PlayTime> playTimes) {
        this.playTimes = playTimes;
    }

    public static class PlayTime {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 广告播放状态
         * false，未播放; true 已播放
         */
        private boolean played;
        private boolean enabled;
        private boolean skipped;

        /**
         * Both times default to 0 and are stored as given, with no check that startTime is at most
         * endTime.
         */
        private int startTime;
        private int endTime;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isSkipped() {
            return skipped;
        }

        public void setSkipped(boolean skipped) {
            this.skipped = skipped;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }
    }

}
