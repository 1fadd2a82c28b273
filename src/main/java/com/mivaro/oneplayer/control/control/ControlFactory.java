/*
 * Creates player controls: each call wraps the given ControlParam in a new PrivateControl, typed
 * as IControl.
 */
package com.mivaro.oneplayer.control.control;

import com.mivaro.oneplayer.control.control.own.PrivateControl;

public class ControlFactory {

    public static IControl createControl(ControlParam param){
        return new PrivateControl(param);
    }
}
