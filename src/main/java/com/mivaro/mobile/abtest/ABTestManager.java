/*
 * Keeps an app's A/B experiment data cached in preferences and refreshes it over the network. init
 * stores the app id, channel and version name, then either fetches fallback (default) experiments
 * when none are cached or goes straight to a config-version query. All three tasks report to one
 * shared listener, which clears the requesting flag and routes each result by task class. A
 * changed or missing cached version triggers a group request, and a group result stores the user's
 * experiment JSON. getProgramme reads the cached user JSON, or else the fallback JSON, and starts
 * a new version check whenever none is running.
 */
package com.mivaro.mobile.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.abtest.task.ApvQueryTask;
import com.mivaro.mobile.abtest.task.InitClientAbTask;
import com.mivaro.mobile.abtest.task.ClientAbTestTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.SNApplication;

import org.json.JSONObject;

/**
 * 描述：线上实验
 */
public class ABTestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ABTestManager instance;
    /**
     * Set by init and shared by the singleton. appId and deviceId go with every task, and
     * sourceChannel goes only with the group request.
     */
    private static String appId;
    private static String sourceChannel;
    private static String deviceId;

    private String logTag = "ABTestHelper";
    private Context appContext;
    /** 是否正在请求实验的数据 */
    private boolean requesting;

    /**
     * Lazily creates the single manager. init must run first, or appContext is null and requests
     * go out with empty city and customer values.
     */
    public static ABTestManager getInstance() {
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;
    }

    /**
     * 直接请求实验分组数据
     */
    public void refresh() {
        // Passing true makes handleUserResult skip the update-time write and leave the cached
        // version alone on failure. This path neither checks nor sets requesting, so it can
        // overlap a running chain.
        requestUserProgramme(true);
    }

    /**
     * 请求实验分组的结果
     */
    private void requestUserProgramme(boolean isRefresh) {
        // Empty strings are sent when the context is not an SNApplication, which includes before
        // init.
        String custNum = "";
        String cityPDCode = "";
        if (appContext instanceof SNApplication) {
            cityPDCode = ((SNApplication) appContext).getLocationService().getCityPDCode();
            custNum = ((SNApplication) appContext).getUserService().getCustNum();
        }
        ClientAbTestTask task = new ClientAbTestTask();
        task.setParams(appId, deviceId, sourceChannel, cityPDCode, custNum);
        task.setOnResultListener(resultListener);
        // The tag carries the refresh flag back to handleUserResult through the shared listener.
        task.setTag(isRefresh);
        task.execute();
    }

    /**
     * 初始化，未缓存兜底实验时先请求兜底实验，否则请求实验分组
     *
     * @param appId App ID,唯一标识app
     * @param sourceChannel 渠道号，唯一标识渠道包
     */
    public void init(Context context, String appId, String sourceChannel) throws Exception {
        if (null != context && null != appId) {
            appContext = context.getApplicationContext();
            this.appId = appId;
            this.sourceChannel = sourceChannel;
            this.deviceId = ApkUtils.getCurrentVersionName(appContext);
        } else {
            throw new Exception("context or appId is null");
        }

        // On a fresh install the fallback fetch runs first, and its handler then starts the
        // version check itself.
        if (!hasCachedDefault()) {
            // 使用兜底的实验
            requestFallbackConfig();
        } else {
            // 根据兜底实验，请求实验分组
            startRequestIfIdle();
        }
    }

    private void startRequestIfIdle() {
        // Stops getProgramme, which calls this on every read, from stacking duplicate version
        // queries while one is in flight.
        if (requesting) {
            return;
        }
        // 请求中
        requesting = true;

        // 先请求实验配置版本，版本变化时再请求分组数据
        requestAbTestConfig();
    }

    /**
     * 请求实验配置
     */
    private void requestAbTestConfig() {
        // Its result reaches handleConfigResult, which decides whether group data must be fetched.
        ApvQueryTask task = new ApvQueryTask();
        task.setParams(appId, deviceId);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    /**
     * 兜底的实验结果返回，缓存在客户端
     */
    private void handleDefaultResult(SuningNetResult netResult) {
        // A null result is ignored, so no further request starts from this path.
        if (netResult != null) {
            if (netResult.isSuccess()) {
                JSONObject object = (JSONObject) netResult.getData();
                if (object != null) {
                    // Once stored, hasCachedDefault returns true and later init calls skip the
                    // fallback fetch. A success with null data stores nothing, so the next init
                    // fetches it again.
                    SuningSP.getInstance().putPreferencesVal("sp_key_ab_default_test_programe", object.toString());
                }
                // 请求分组
                startRequestIfIdle();
            } else {
                // A failure whose data is a String ending in "4" records the update time and
                // starts no version check. Any other failure still goes on to the version check.
                if (netResult.getData() != null && netResult.getData() instanceof String && "4".endsWith((String) netResult.getData())) {
                    long now = System.currentTimeMillis();
                    SuningSP.getInstance().putPreferencesVal("sp_key_update_user_test_programme_time", now);
                    return;
                }
                startRequestIfIdle();
            }
        }
    }

    /**
     * 实验分组返回
     */
    private void handleUserResult(SuningNetTask task, SuningNetResult netResult) {
        if (netResult != null) {
            boolean isRefresh = false;
            // A missing or non-Boolean tag counts as a normal, non-refresh request.
            if (task != null && task.getTag() != null && task.getTag() instanceof Boolean) {
                isRefresh = (Boolean) task.getTag();
            }
            if (netResult.isSuccess()) {
                JSONObject object = (JSONObject) netResult.getData();
                if (!isRefresh) {
                    // 更新实验分组的时间
                    long now = System.currentTimeMillis();
                    SuningSP.getInstance().putPreferencesVal("sp_key_update_user_test_programme_time", now);
                }
                // 存起来
                if (object != null) {
                    // Overwrites the whole user programme, which getProgramme then prefers over
                    // the fallback data.
                    SuningSP.getInstance().putPreferencesVal("sp_key_ab_user_test_programe", object.toString());
                }
            } else {
                // On a failed normal request the cached version is emptied, so the next version
                // result counts as new and the group request is retried.
                if (!isRefresh) {
                    // 清空实验版本号
                    SuningSP.getInstance().putPreferencesVal("sp_key_ab_test_v9", "");
                }
            }
        }
    }

    /**
     * 请求兜底的实验数据，用来在实验请求结果返回之前使用。
     */
    private void requestFallbackConfig() {
        // Set here because this path bypasses startRequestIfIdle, so reads during the fallback
        // fetch don't start a version query.
        requesting = true;
        InitClientAbTask task = new InitClientAbTask();
        task.setParams(appId, deviceId);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    /**
     * 实验版本返回
     */
    private void handleConfigResult(SuningNetResult netResult) {
        // A null or failed result changes nothing, and requesting stays false because the listener
        // already cleared it. On success the returned version is cached whether or not it changed.
        if (netResult != null && netResult.isSuccess()) {
            String version = (String) netResult.getData();
            String oldVersion = SuningSP.getInstance().getPreferencesVal("sp_key_ab_test_v9", "");
            // Example: cached "3" and returned "3" means no group request. Cached "" or a returned
            // "4" makes a group request.
            if (!TextUtils.isEmpty(oldVersion) && (TextUtils.isEmpty(oldVersion) || oldVersion.equals(version))) {
                // 相同的版本
                requesting = false;
            } else {
                // 新的版本 请求分组数据
                requesting = true;
                // The listener has already cleared the flag, so it is set again to cover the group
                // request.
                requestUserProgramme(false);
            }
            // 缓存新的版本号
            SuningSP.getInstance().putPreferencesVal("sp_key_ab_test_v9", version);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 对外开放Api
    ///////////////////////////////////////////////////////////////////////////


    public String getDeviceId() {
        // Returns the id from the device-info service, not the static deviceId field sent with
        // tasks, and "" when the context is not an SNApplication.
        if (appContext instanceof SNApplication) {
            return ((SNApplication) appContext.getApplicationContext()).getDeviceInfoService().deviceId;
        }
        return "";
    }

    /**
     * APP是否缓存过兜底的实验数据
     */
    private boolean hasCachedDefault() {
        String abTestPrograme = SuningSP.getInstance().getPreferencesVal("sp_key_ab_default_test_programe", "");
        return !TextUtils.isEmpty(abTestPrograme);
    }


    /**
     * 返回业务方的实验分组
     */
    public String getProgramme(String namespace, String subNamespace) {
        // Both caches are read before the refresh starts, so any new results only show up on later
        // calls.
        String abTestPrograme = SuningSP.getInstance().getPreferencesVal("sp_key_ab_user_test_programe", "");
        String abTestProgrameDefault = SuningSP.getInstance().getPreferencesVal("sp_key_ab_default_test_programe", "");

        // 启动请求 实验配置、实验分组数据
        startRequestIfIdle();

        // 优先使用实验分组数据，其次使用兜底数据
        if (!TextUtils.isEmpty(abTestPrograme)) {
            // When user data exists the fallback JSON is never consulted, even if the namespace is
            // missing there. The method then returns "".
            try {
                JSONObject rootJsonObject = new JSONObject(abTestPrograme);
                JSONObject jsonObject = rootJsonObject.optJSONObject(namespace);
                // Example: with {"home":{"banner":{"g":"A"}}}, ("home","banner") returns
                // {"g":"A"}, and ("home", empty) returns the whole home object.
                if (!TextUtils.isEmpty(subNamespace)) {
                    if (jsonObject != null) {
                        jsonObject = jsonObject.optJSONObject(subNamespace);
                        if (jsonObject != null) {
                            return jsonObject.toString();
                        }
                    }
                } else {
                    if (jsonObject != null) {
                        return jsonObject.toString();
                    }
                }
            } catch (Exception e) {
                // Malformed cached JSON is only logged, and the method falls through to "".
                SuningLog.e(logTag, e);
            }
        } else if (!TextUtils.isEmpty(abTestProgrameDefault)) {
            try {
                JSONObject rootJsonObject = new JSONObject(abTestProgrameDefault);
                JSONObject jsonObject = rootJsonObject.optJSONObject(namespace);
                if (!TextUtils.isEmpty(subNamespace)) {
                    if (jsonObject != null) {
                        jsonObject = jsonObject.optJSONObject(subNamespace);
                        if (jsonObject != null) {
                            return jsonObject.toString();
                        }
                    }
                } else {
                    if (jsonObject != null) {
                        return jsonObject.toString();
                    }
                }
            } catch (Exception e) {
                SuningLog.e(logTag, e);
            }
        }
        return "";
    }


    /**
     * 清除sp_key_update_user_test_programme_time
     * sp_key_ab_default_test_programe
     * sp_key_ab_user_test_programe三个属性
     */
    public void clearCache() {
        // The cached version key is kept, so if the server version is unchanged no group data is
        // fetched again until it changes.
        SuningSP.getInstance().removeSP("sp_key_update_user_test_programme_time");
        SuningSP.getInstance().removeSP("sp_key_ab_default_test_programe");
        SuningSP.getInstance().removeSP("sp_key_ab_user_test_programe");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 请求结果
    ///////////////////////////////////////////////////////////////////////////

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
            // Cleared before dispatch on every result. The handlers set it again when they chain
            // another request.
            requesting = false;
            if (task instanceof ApvQueryTask) {
                handleConfigResult(netResult);
            } else if (task instanceof ClientAbTestTask) {
                handleUserResult(task, netResult);
            } else if (task instanceof InitClientAbTask) {
                handleDefaultResult(netResult);
            }
        }
    };
}
