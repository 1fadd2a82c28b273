package com.mivaro.mobile.ebuy.common.countdowntimer.core;

/**
 * Receives the ticker's current time, in milliseconds, on every tick.
 */
public interface TickListener {
    void onTick(long time);
}
