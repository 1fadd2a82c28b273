/*
 * Keeps A/B test experiment values in SuningSP and tells the app when they change. checkVersion
 * records the server version, then either posts the update event at once, when the stored version
 * matches, or starts an ItemFlag request. That request's result reaches handleResult through the
 * shared listener, which matches it by task id. handleResult stores each experiment's dstMode
 * under its expId along with the raw array and the version, or removes old experiment keys on
 * failure, and posts the sticky CommodityShareHelper event either way. Readers then call
 * getAbTestValue or its aliases with a key built from a prefix and the app version.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigManager {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private, so
     * this is the only instance.
     */
    private static ConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value passed to the latest checkVersion call with a non-empty argument; handleResult
     * saves it as sp_abtestversion so that the next matching checkVersion skips the request.
     */
    private String version;

    public static ConfigManager getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the rest of the
        // method; most methods here start with the same check.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16188, new Class[0], ConfigManager.class);
        if (patchResult.isSupported) {
            return (ConfigManager) patchResult.result;
        }
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Reuses the saved values when the stored version equals abTestVersion, and requests fresh ones
     * otherwise. An empty abTestVersion does nothing and leaves version unchanged.
     */
    public void checkVersion(Context context, String abTestVersion) {
        if (PatchProxy.proxy(new Object[]{context, abTestVersion}, this, changeQuickRedirect, false, 16189, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(abTestVersion)) {
            return;
        }

        // Set before requesting, because handleResult reads it once the response arrives.
        this.version = abTestVersion;
        String preferencesVal = SuningSP.getInstance().getPreferencesVal("sp_abtestversion", "");
        // sp_abtestversion is written only after a non-empty successful response, so a failed or
        // empty one leaves the old version and the next call with the new one requests again.
        if (!TextUtils.isEmpty(preferencesVal) && preferencesVal.equals(abTestVersion)) {
            notifyAbTestUpdated();
        } else {
            requestAbTest(context);
        }
    }

    /**
     * 事件通知ABTEST更新
     */
    private void notifyAbTestUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBusProvider.postSticky(new CommodityShareHelper(5));
    }

    private ConfigManager() {
    }

    /**
     * One listener shared by every request from this manager; it ignores tasks whose id differs
     * from the A/B request id set in requestAbTest.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy
                            .proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 16197,
                                            new Class[] { SuningNetTask.class, SuningNetResult.class }, void.class)
                            .isSupported) {
                return;
            }
            if (task.getId() == 1091637549) {
                handleResult(result);
            }
        }
    };

    private void handleResult(SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetResult}, this, changeQuickRedirect, false, 16191, new Class[]{SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Failure and null data both clear old values; a successful empty array changes nothing
        // stored, yet the event is still posted below.
        if (suningNetResult.isSuccess()) {
            JSONArray experiments = (JSONArray) suningNetResult.getData();
            if (experiments != null) {
                int length = experiments.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // optString yields an empty string when a field is absent, so an entry
                        // without expId is stored under the empty key.
                        String expId = experiments.optJSONObject(i).optString("expId");
                        String dstMode = experiments.optJSONObject(i).optString("dstMode");
                        String force = experiments.optJSONObject(i).optString("force");
                        if (!TextUtils.isEmpty(dstMode)) {
                            // force "1" inverts the mode: "0" becomes "1", and any other value,
                            // such as "1" or "2", becomes "0".
                            if ("1".equals(force)) {
                                if ("0".equals(dstMode)) {
                                    dstMode = "1";
                                } else {
                                    dstMode = "0";
                                }
                            }
                            SuningSP.getInstance().putPreferencesVal(expId, dstMode);
                        } else {
                            // An empty dstMode still writes the key, with an empty value, instead
                            // of removing it.
                            SuningSP.getInstance().putPreferencesVal(expId, "");
                        }
                    }
                    // The raw array is kept so clearAbTestValues can later find which expId keys
                    // to remove.
                    SuningSP.getInstance().putPreferencesVal("sp_abtestvalues", experiments.toString());
                    SuningSP.getInstance().putPreferencesVal("sp_abtestversion", this.version);
                }
            } else {
                // Only the per-experiment keys go; sp_abtestvalues and sp_abtestversion are left
                // as they were.
                clearAbTestValues();
            }
        } else {
            clearAbTestValues();
        }
        // Posted on each path through this method, failure included.
        notifyAbTestUpdated();
    }


    /**
     * The key is keyPrefix plus the app version name with its dots removed. For example,
     * keyPrefix "exp" and version "9.1.2" read key "exp912". defValue is returned when the key is
     * absent.
     */
    public String getAbTestValue(Context context, String keyPrefix, String defValue) {
        PatchProxyResult patchResult = PatchProxy
                .proxy(new Object[] { context, keyPrefix, defValue }, this, changeQuickRedirect, false, 16192,
                                new Class[] { Context.class, String.class, String.class }, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String currentVersionName = ApkUtils.getCurrentVersionName(context);
        // A null or empty name is appended as is, so null gives keyPrefix followed by "null".
        if (!TextUtils.isEmpty(currentVersionName)) {
            currentVersionName = currentVersionName.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal(keyPrefix + currentVersionName, defValue);
    }

    /**
     * The pages read the A/B test values under these names too; each is getAbTestValue.
     */
    public String getConfig(Context context, String key, String defValue) {
        return getAbTestValue(context, key, defValue);
    }

    public String getConfigValue(Context context, String key, String defValue) {
        return getAbTestValue(context, key, defValue);
    }

    public String getSwitchValue(Context context, String key, String defValue) {
        return getAbTestValue(context, key, defValue);
    }

    public String getSwitchConfig(Context context, String key, String defValue) {
        return getAbTestValue(context, key, defValue);
    }

    public String getProgramme(Context context, String key, String defValue) {
        return getAbTestValue(context, key, defValue);
    }

    public void clearAbTestValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes each expId listed in the last saved array; the saved array itself stays in
        // place.
        String preferencesVal = SuningSP.getInstance().getPreferencesVal("sp_abtestvalues", "");
        if (!TextUtils.isEmpty(preferencesVal)) {
            try {
                JSONArray experiments = new JSONArray(preferencesVal);
                for (int i = 0; i < experiments.length(); i++) {

                    SuningSP.getInstance().removeSP(experiments.optJSONObject(i).optString("expId"));
                }
            } catch (JSONException e) {
                SuningLog.i(e.toString());
            }
        }
    }

    public void requestAbTest(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16194, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id must equal the one listener.onResult checks, or the response is dropped.
        ItemFlag itemFlag = new ItemFlag(context);
        itemFlag.setId(1091637549);
        itemFlag.setOnResultListener(listener);
        itemFlag.setLoadingType(0);
        itemFlag.execute();
    }
}
