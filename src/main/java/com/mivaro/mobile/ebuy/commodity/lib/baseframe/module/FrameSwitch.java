/*
 * Reads the "pdsardframe" switch, with a default of "0", into the static enabled flag, which is
 * true only for "0" and stays false until loadSwitch runs.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import android.text.TextUtils;

import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class FrameSwitch {
    public static boolean enabled;

    public static void loadSwitch() {
        String frameSwitch = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("pdsardframe", "0");
        enabled = TextUtils.equals("0", frameSwitch);
    }
}
