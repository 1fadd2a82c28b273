/*
 * Fetches a set of promotion switch values from the server and stores them in the shared switch
 * configuration. requestSwitchConfig starts a SwitchConfigTask whose result arrives in
 * resultListener. The listener hands the JSON data to saveSwitchConfig, which copies four keys
 * into the switch manager and persists them. Each method first asks PatchProxy and returns early
 * when the proxy reports that it handled the call.
 */
package com.mivaro.mobile.ebuy.search.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

public class PromoSwitchLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10021,
                    new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                return;
            }
            // This id matches the one set in requestSwitchConfig, so results from tasks with any
            // other id are ignored.
            if (task.getId() == 3145736) {
                // A null data value is still passed on, and the null check in saveSwitchConfig
                // skips it.
                JSONObject rootObject = (JSONObject) result.getData();
                saveSwitchConfig(rootObject);
            }
        }
    };

    public void requestSwitchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10019, new Class[0], void.class).isSupported) {
            return;
        }
        SwitchConfigTask switchConfigTask = new SwitchConfigTask("sousuocuxiao");
        switchConfigTask.setId(3145736);
        switchConfigTask.setLoadingType(0);
        switchConfigTask.setOnResultListener(resultListener);
        switchConfigTask.execute();
    }

    private void saveSwitchConfig(JSONObject rootObject) {
        if (PatchProxy.proxy(new Object[]{rootObject}, this, changeQuickRedirect, false, 10020,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (rootObject != null) {
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SearchModule.obtainModule().getApplication());
            // Response keys switchname1 to switchname4 map in order to stored keys ssconfig1 to
            // ssconfig4, and a missing key stores an empty string.
            switchConfigManager.putString("ssconfig1", rootObject.optString("switchname1"));
            switchConfigManager.putString("ssconfig2", rootObject.optString("switchname2"));
            switchConfigManager.putString("ssconfig3", rootObject.optString("switchname3"));
            switchConfigManager.putString("ssconfig4", rootObject.optString("switchname4"));
            // Persisting happens once, after all four puts, so the values are written together.
            switchConfigManager.saveSwitchConfigPreference();
        }
    }
}
