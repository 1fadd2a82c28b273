/*
 * Callback pair for a countdown: the remaining time split into units on each tick, then a finish
 * call.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.common.countdown;

public interface CountdownListener {  
    /** 
     * 倒计时没结束的回调 
     */  
    void onTick(long days,long hours, long minutes, long seconds,long millis);  

    /** 
     * 倒计时结束的回调 
     */  
    void onFinish();   
}
