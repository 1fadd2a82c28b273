/*
 * Callback pair told when a wheel starts and finishes scrolling.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel;

public interface OnWheelScrollListener {
    
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
