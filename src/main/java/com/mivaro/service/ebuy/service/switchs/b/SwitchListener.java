/*
 * Callback that receives a single on/off flag when a switch changes.
 */
package com.mivaro.service.ebuy.service.switchs.b;

public interface SwitchListener {

    void onSwitchChanged(boolean isOn);
}
