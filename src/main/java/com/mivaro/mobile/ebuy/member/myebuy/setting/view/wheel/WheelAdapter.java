/*
 * Supplies a wheel with item text, item count and widest text length.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel;

public interface WheelAdapter {
    
    String getItem(int index);
    
    
    int getItemCount();

    
    int getMaxTextLength();
}
