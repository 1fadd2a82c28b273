package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.UUID;

import org.json.JSONObject;

public class SettingBase {
    /**
     * Robust patch redirect: each method below first asks PatchProxy whether an installed patch
     * handles the call and, if it reports isSupported, returns at once without running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long retryInterval = 200;
    /**
     * Package-private so the nested group runners can read this endpoint and groupUrl directly
     * through their settingBase reference.
     */
    String getUrl;
    String groupUrl;
    private String defaultUrl;
    private String baseUrl;
    /**
     * Package-private, so instances are created only from this package; all endpoint URLs are
     * fixed here and not rebuilt later.
     */
    SettingBase() {
        String baseDevUrl = SuningUrl.getBackend() + "/settings-sit.example";
        String baseUrl5x = SuningUrl.getBackend() + "/settings-pre.example";
        String baseProUrl = SuningUrl.getBackend() + "/settings.example";
        // Production host is the default; the sit check runs first, so it wins over the Xg check
        // when both report true.
        String host = baseProUrl;
        if (GlobalConfig.isSitEnvironment()) {
            host = baseDevUrl;
        } else if (GlobalConfig.isXgEnvironment()) {
            host = baseUrl5x;
        } else {
            // 生产环境，使用默认地址
            GlobalConfig.isPrdEnvironment();
        }
        // Example: with the production host, getUrl becomes getBackend() +
        // "/settings.example/supcm-web/setting/get.do?", and each endpoint ends in "?" ready for a
        // query string.
        baseUrl = host + "/supcm-web/setting/";
        defaultUrl = baseUrl + "default.do?";
        groupUrl = baseUrl + "group.do?";
        getUrl = baseUrl + "get.do?";
    }

    /**
     * 获取sceneid对应的配置信息。
     *
     * @param sceneid 视频对应id，泛指一些你们场景id。
     */
    public void loadSettings(final Context context, final String sceneid) {
        // When an installed patch handles loadSettings, the whole fetch below is skipped.
        if (PatchProxy.proxy(new Object[]{context, sceneid}, this, changeQuickRedirect, false, 26693,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context is logged and nothing is fetched or saved; the caller gets no other
        // signal.
        if (context == null) {
            LogUtils.error("setting getSettingData context == null");
            return;
        }
        // Null or empty scene ids become "default.oneplayer"; buildParams then omits sceneid for
        // that value, while saveSettings still uses it in the preference file name.
        final String scene = TextUtils.isEmpty(sceneid) ? "default.oneplayer" : sceneid;
        // Returns before any network work happens, so settings are not yet saved when loadSettings
        // returns.
        fetchDefaultConfig(context, scene);
    }

    // 加载默认配置
    private void fetchDefaultConfig(final Context context, final String sceneid) {
        if (PatchProxy.proxy(new Object[]{context, sceneid}, this, changeQuickRedirect, false, 26694,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request runs on ThreadPool, off the caller's thread; any exception, including a
        // network failure, is only logged and previously saved settings stay as they were.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.error("setting getDefaultConfig sceneId:" + sceneid + ",url:" + defaultUrl);
                    // Params are built inside the task, so device and app details are read at run
                    // time, not at call time.
                    Bundle params = buildParams(context, sceneid);
                    String response;
                    // With encryption on, the params are turned into a query string and encrypted
                    // into the URL together with the constant string argument, so httpGets gets no
                    // separate params; otherwise the plain Bundle is sent with defaultUrl.
                    if (CommonEncryptionUtil.isEncrypt) {
                        String query = HttpUtils.generateQuery(params);
                        String encryptedUrl = CommonEncryptionUtil.generateEncryptedUrl(defaultUrl, query, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDowuSi6k3UF0hWmwLdlL4rVrhF\nQ4G8RX2HvjjPYLLgw/9UUvuo/mgqKTD0GZgM4sSal0H9s2DcbL2PyTpw+gLnwJGe\n3UcSZ1kAAihhVCY1XH6/g45DdUxTgHofYGyyVsD/PatYfQjfc9dxjy7htjD+eNyY\nQerkfa6Mcr6PXDKZOQIDAQAB",
                                true);
                        response = HttpUtils.httpGets(encryptedUrl, null).getData();
                    } else {
                        response = HttpUtils.httpGets(defaultUrl, params).getData();
                    }
                    // A null or empty body is handled in parseResponse by logging only.
                    parseResponse(context, response, sceneid);
                } catch (Exception e) {
                    LogUtils.error("setting getDefaultConfig:" + e);
                }
            }

        });
    }

    /**
     * 解析获取的数据，并持久化配置信息
     *
     * @param context  上文
     * @param response 返回的数据
     * @param sceneid  视频对应id
     */
    void parseResponse(Context context, String response, String sceneid) {
        // Package-private because the group runners also feed their responses through here.
        if (PatchProxy.proxy(new Object[]{context, response, sceneid}, this, changeQuickRedirect, false, 26698,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for null as well as "", so both only log.
        if (TextUtils.isEmpty(response)) {
            LogUtils.error(sceneid + "setting config parseData response == null");
        } else {
            LogUtils.error(sceneid + ",setting parseData response:" + response);
            try {
                // Example: {"code":200,"data":{"adenabled":false}} saves every setting, with
                // adenabled false and all other keys at their defaults; a reply with code 500 or
                // with no data object stores nothing; malformed JSON throws JSONException, caught
                // below.
                JSONObject data = new JSONObject(response);
                int code = data.optInt("code");
                if (code == 200) {
                    JSONObject configures = data.optJSONObject("data");
                    if (configures != null) {
                        configures = data.getJSONObject("data");
                        if (configures != null) {
                            saveSettings(context, configures, sceneid);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(sceneid + "setting parseData Exception:" + e);
            }
        }
    }

    // 根据解析的设置信息持久化存储
    private void saveSettings(final Context context, JSONObject configures, String sceneid) {
        if (PatchProxy.proxy(new Object[]{context, configures, sceneid}, this, changeQuickRedirect, false, 26699,
                new Class[]{Context.class, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One preference file per scene and app: scene "default.oneplayer" with app id A gives the
        // file "one_player_setting_configdefault.oneplayerA".
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context, "one_player_setting_config" + sceneid + GlobalConfig.getCurrentAppId());
        // Each value is read with an optX call and its default, so a key missing from data, or
        // holding a value optX cannot convert, stores the default instead of throwing; each listed
        // key is overwritten on every save.
        editor.putBoolean(SettingConfig.PlayerInfo.useOnePlayerKey, configures.optBoolean("useoneplayer", true));
        editor.putInt(SettingConfig.PlayerInfo.basePlayerTypeKey, configures.optInt("baseplayertype", 0));
        editor.putInt(SettingConfig.PlayerInfo.videoDecodeTypeKey, configures.optInt("videodecodetype", 1));
        editor.putInt(SettingConfig.PlayerInfo.vodBufferDurationMaxKey, configures.optInt("vodbufferdurationmax", 20000));
        editor.putInt(SettingConfig.PlayerInfo.vodBufferDurationStartPlayKey, configures.optInt("vodbufferdurationstartplay", 3000));
        editor.putInt(SettingConfig.PlayerInfo.liveBufferDurationMaxKey, configures.optInt("livebufferdurationmax", 3100));
        editor.putInt(SettingConfig.PlayerInfo.liveBufferDurationStartPlayKey, configures.optInt("livebufferdurationstartplay", 3000));
        editor.putInt(SettingConfig.PlayerInfo.renderStartBufferTimeKey, configures.optInt("renderstartbuffertime", 0));
        editor.putInt(SettingConfig.PlayerInfo.maxDataCacheTimeKey, configures.optInt("maxDataCacheTime", SettingConfig.Constant.maxDataCacheTimeDefault));
        // Stored as a string, not a number, with String.valueOf of the constant as default, so
        // readers must parse it themselves.
        editor.putString(SettingConfig.PlayerInfo.dynamicPlayRateKey, configures.optString("dynamicplayrate", String.valueOf(SettingConfig.Constant.dynamicPlayRateDefault)));
        editor.putInt(SettingConfig.PlayerInfo.videoLoadTimeoutKey, configures.optInt("videoloadtimeout", 60000));
        editor.putBoolean(SettingConfig.PlayerInfo.forceSeamlessBitstreamChangeKey, configures.optBoolean("forceseamlessbitstreamchange", false));
        editor.putInt(SettingConfig.PlayerInfo.seamlessBitstreamChangeTimeoutKey, configures.optInt("seamlessbitstreamchangetimeout", 30000));
        editor.putBoolean(SettingConfig.PlayerInfo.useSeamlessBitstreamChangeKey, configures.optBoolean("useseamlessbitstreamchange", false));
        // Read and stored as long; the default is 180000.
        editor.putLong(SettingConfig.PlayerInfo.videoStuckTimeoutKey, configures.optLong("videostucktimeout", 180000L));
        editor.putBoolean(SettingConfig.PlayerInfo.forceHttpUrlKey, configures.optBoolean("forcehttpurl", true));
        editor.putBoolean(SettingConfig.PlayerInfo.apiModeEnabledKey, configures.optBoolean("apimodeenabled", false));
        editor.putInt(SettingConfig.PlayInfo.playReqTimeoutKey, configures.optInt("playreqtimeout", 5000));
        editor.putBoolean(SettingConfig.PlayInfo.useNewPlayKey, configures.optBoolean("usenewplay", true));
        // The default is a JSON array written as one string and stored as a string, so readers
        // must parse it as JSON.
        final String oldHost = "[\"play1.example\", \"play2.example\"]";
        editor.putString(SettingConfig.PlayInfo.oldPlayHostsKey, configures.optString("oldplayhosts", oldHost));
        editor.putString(SettingConfig.PlayInfo.newPlayHostsKey, configures.optString("newplayhosts", ""));
        editor.putInt(SettingConfig.PlayInfo.playRetryTotalTimeoutKey, configures.optInt("playretrytotaltimeout", 10000));
        editor.putInt(SettingConfig.PlayInfo.defaultBitstreamKey, configures.optInt("defaultbitstream", 2));
        // Comma-separated list kept as a single string; the default allows 0 through 4.
        editor.putString(SettingConfig.PlayInfo.allowFtKey, configures.optString("allowft", "0,1,2,3,4"));
        editor.putBoolean(SettingConfig.PlayInfo.allowRtmpKey, configures.optBoolean("allowrtmp", true));
        editor.putBoolean(SettingConfig.PlayInfo.httpsPlayKey, configures.optBoolean("httpsplay", false));
        final int v8Retry = 2;
        editor.putInt(SettingConfig.PlayInfo.playReqRetryTimesKey, configures.optInt("playreqretrytimes", v8Retry));
        editor.putString(SettingConfig.AdInfo.adMultiStreamKey, configures.optString("admultistream", ""));
        editor.putBoolean(SettingConfig.AdInfo.adEnabledKey, configures.optBoolean("adenabled", true));
        editor.putInt(SettingConfig.AdInfo.adLoadTimeoutKey, configures.optInt("adloadtimeout", 6000));
        editor.putInt(SettingConfig.AdInfo.stuckLongestTimeKey, configures.optInt("stucklongesttime", 5000));
        editor.putInt(SettingConfig.AdInfo.maxStuckTimesKey, configures.optInt("maxstucktimes", 3));
        editor.putInt(SettingConfig.AdInfo.maxSinglePieceAdditionalPlayTimeKey, configures.optInt("maxsinglepieceadditionalplaytime", 5000));
        editor.putInt(SettingConfig.AdInfo.xkxRequestTimeoutKey, configures.optInt("xkxrequesttimeout", 500));
        editor.putInt(SettingConfig.AdInfo.maxPreloadCacheSizeKey, configures.optInt("maxpreloadcachesize", 100));
        editor.putInt(SettingConfig.AdInfo.preloadTimeIntervalAfterLaunchKey, configures.optInt("preloadtimeintervalafterlaunch", 30000));
        editor.putBoolean(SettingConfig.PlayProcess.parallelizedPlayAdReqKey, configures.optBoolean("parallelizedplayadreq", false));
        editor.putInt(SettingConfig.PlayProcess.parallelizedAdTimeoutAfterPlayKey, configures.optInt("parallelizedadtimeoutafterplay", 2500));
        editor.putBoolean(SettingConfig.PlayProcess.enableCarrierSdkKey, configures.optBoolean("enablecarriersdk", SettingConfig.Constant.defaultEnabled));
        // The server keys for these download limits carry an "op_" prefix, unlike most keys here.
        editor.putLong(SettingConfig.Download.headerSizeKey, configures.optLong("op_videoheadersize", SettingConfig.Constant.headerSizeDefault));
        editor.putLong(SettingConfig.Download.headerFolderMaxSizeKey, configures.optLong("op_videoheaderfoldermaxsize", SettingConfig.Constant.headerFolderMaxSizeDefault));
        editor.putLong(SettingConfig.Download.fullMp4FolderMaxSizeKey, configures.optLong("op_videofullmp4foldermaxsize", SettingConfig.Constant.fullMp4FolderMaxSizeDefault));
        editor.putLong(SettingConfig.Download.headerMaxDurationKey, configures.optLong("op_videoheadermaxduration", SettingConfig.Constant.headerMaxDurationDefault));
        editor.putBoolean(SettingConfig.Download.preloadEnableTopControlKey, configures.optBoolean("videopreloadenabletopcontrol", true));
        editor.putLong(SettingConfig.Static.heartbeatIntervalKey, configures.optLong("heartbeatinterval", SettingConfig.Constant.heartbeatIntervalDefault));
        // These three server keys are camelCase, unlike the lowercase keys above; JSON key lookup
        // is case-sensitive, so they must match exactly.
        editor.putLong(SettingConfig.ConfigLoop.pollingIntervalKey, configures.optLong("configureRequestPollingInterval", SettingConfig.Constant.pollingIntervalDefault));
        editor.putLong(SettingConfig.ConfigLoop.minimumIntervalKey, configures.optLong("configureRequestMinimumInterval", SettingConfig.Constant.minimumIntervalDefault));
        editor.putLong(SettingConfig.ConfigLoop.startPlayTimeoutKey, configures.optLong("configureRequestStartPlayTimeout", SettingConfig.Constant.startPlayTimeoutDefault));
        // Records the local save time in epoch milliseconds rather than a value from the response.
        editor.putLong("setting_deadline_time", System.currentTimeMillis());
        editor.putBoolean(SettingConfig.PlayerInfo.watermarkEnabledKey, configures.optBoolean("watermarkenabled", true));
        editor.putInt(SettingConfig.FeedBack.preferenceKey, configures.optInt("autofeedback", 0));
        editor.putInt(SettingConfig.ASIaclrt.asiaclrtKey, configures.optInt("ASIaclrt", 2));
        // commit writes synchronously; in the default-config path this happens on the ThreadPool
        // worker, not the caller's thread.
        editor.commit();
    }

    // 构建请求参数
    final Bundle buildParams(final Context context, final String sceneid) {
        // Package-private and final; the group runners call it with an empty scene so no sceneid
        // is sent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sceneid}, this, changeQuickRedirect, false, 26700,
                new Class[]{Context.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle params = new Bundle();
        params.putString("appid", GlobalConfig.getCurrentAppId());
        params.putString("channel", GlobalConfig.getChannel(context));
        params.putString("sdkver", "1.9.42");
        params.putString("sdk", "com.mivaro.oneplayer");
        params.putString("manufacturer", Build.MANUFACTURER);
        params.putString("model", Build.MODEL);
        params.putString("sysver", Build.VERSION.RELEASE);
        // When no device id is available a random UUID is sent instead, so each such call reports
        // a different device value.
        String deviceId = GlobalConfig.getDeviceId2(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            LogUtils.error("setting getParams 未获取到uuid，随机生成的uuid为：" + deviceId);
        }
        params.putString("device", deviceId);
        // The decimal String.hashCode of the device value sent above, which can be negative.
        params.putString("hashcode", String.valueOf(TextUtils.isEmpty(deviceId) ? 0 : deviceId.hashCode()));
        params.putString("sys", "android");
        // sceneid is sent only for a real scene: both the empty id and "default.oneplayer" omit
        // it.
        if (!TextUtils.isEmpty(sceneid) && !sceneid.equals("default.oneplayer")) {
            params.putString("sceneid", sceneid);
        }
        params.putString("appplt", GlobalConfig.getAppPlatform());
        params.putString("appid", GlobalConfig.getCurrentAppId());
        params.putString("appver", GlobalConfig.getAppVerName());
        LogUtils.error(sceneid + ",setting getParams：" + params.toString());

        return params;
    }

    /**
     * Fields have no constructor and must be assigned before run; a null settingBase raises
     * NullPointerException, which the catch below only logs.
     */
    static class GroupSettingsFromGroupUrl implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        String group;
        SettingBase settingBase;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26702, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // Same base params as the default request, plus a group value, with no sceneid
                // since the scene is empty.
                Bundle params = settingBase.buildParams(context, "");
                params.putString("group", group);
                // Sent to groupUrl as a plain Bundle whatever CommonEncryptionUtil.isEncrypt
                // holds, and saved through parseResponse under an empty scene id.
                settingBase.parseResponse(context, HttpUtils.httpGets(settingBase.groupUrl, params).getData(), "");
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    /**
     * Same flow as GroupSettingsFromGroupUrl, with the same field rules, but the request goes to
     * getUrl.
     */
    static class GroupSettingsFromGetUrl implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        String group;
        SettingBase settingBase;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26703, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                Bundle params = settingBase.buildParams(context, "");
                params.putString("group", group);
                // Differs from the group-url runner only in the endpoint; the reply is saved the
                // same way.
                settingBase.parseResponse(context, HttpUtils.httpGets(settingBase.getUrl, params).getData(), "");
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }
}
