/*
 * Ad listener that reads `core` when called: an ad start moves the core's flow to its end-ad
 * state, and an ad finish completes the flow. `core` must be assigned before either call.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

public final class PlayHelper$19 extends IAdControl.SimpleAdListener {
    ControlCore core;

    @Override
    public void onAdStart() {
        core.getFlowManage().playEndAd();
    }

    @Override
    public void onAdFinished() {
        core.getFlowManage().complete();
    }
}
