package com.mivaro.oneplayer.commonutils.control.model;

/**
 * Times of one play start: when the play info was requested and answered, and the server time.
 */
public class StatisticsStartPlay {
    public long requestStartTime;
    public long requestEndTime;
    public long serverTime;
}
