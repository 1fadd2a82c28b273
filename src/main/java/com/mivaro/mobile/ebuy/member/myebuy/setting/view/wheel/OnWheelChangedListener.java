/*
 * Callback that receives the wheel with its old and new values.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel;

public interface OnWheelChangedListener {
    
    void onChanged(WheelView wheel,int oldValue, int newValue);
}
