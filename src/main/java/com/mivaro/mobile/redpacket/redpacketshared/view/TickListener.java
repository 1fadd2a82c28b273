/*
 * Callback that receives the milliseconds left in a countdown on each tick.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

public interface TickListener {
    public void onTick(long millisUntilFinished);
}
