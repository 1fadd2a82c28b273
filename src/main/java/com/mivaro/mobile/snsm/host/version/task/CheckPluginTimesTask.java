package com.mivaro.mobile.snsm.host.version.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

/**
 * Fetches the switch config that says how many times a plug-in's MD5 is checked, and keeps it
 * under "pluginCheckMaxTimes" in the switch config manager (InitialService fetches while that is
 * empty).
 */
public class CheckPluginTimesTask extends SwitchConfigTask {

    public CheckPluginTimesTask(String tag) {
        super(tag);
        this.setOnResultListener(resultListener);
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (!result.isSuccess() || !(result.getData() instanceof JSONObject)) {
                return;
            }
            String times = ((JSONObject) result.getData()).optString("switchname1");
            if (!TextUtils.isEmpty(times)) {
                SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SuningApplication.getInstance()
                        .getApplicationContext());
                switchConfigManager.putString("pluginCheckMaxTimes", times);
                switchConfigManager.saveSwitchConfigPreference();
            }
        }
    };
}
