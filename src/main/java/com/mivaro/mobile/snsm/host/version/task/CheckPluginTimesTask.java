package com.mivaro.mobile.snsm.host.version.task;

import com.mivaro.mobile.snsm.host.version.update.SwitchResultTask;

/**
 * The host's switch request that InitialService starts while "pluginCheckMaxTimes" is empty:
 * SwitchResultTask, which keeps the plug-in check count and the host's other switches.
 */
public class CheckPluginTimesTask extends SwitchResultTask {

    public CheckPluginTimesTask(String tag) {
        super(tag);
    }
}
