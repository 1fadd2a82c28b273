/*
 * Holds the statistics SDK's process-wide settings in a lazily created singleton: the per-type
 * business data registry, the server configuration, the encryptor, the HTTP service, the server
 * clock fields and the environment used to build request URLs. updateServerConfig takes
 * configuration JSON, stores the parsed parts and pushes them out to each AbsBizData (upload
 * period, batch size, log switch), to the OAID helper, to the clock fields and to the Encryptor.
 * Readers such as isLogEnabled, getPageIds, getRequestInterval and the realtime-upload lookup
 * answer from that stored config and fall back to defaults until an app config arrives. The time
 * methods turn serverTime and localTimeBase into a calibrated clock. The URL getters join the
 * backend prefix, an environment host and a fixed path.
 */
package com.mivaro.sastatistics.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.sastatistics.http.HttpService;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.sastatistics.http.VolleyService;
import com.mivaro.sastatistics.tools.crypto.Encryptor;
import com.mivaro.sastatistics.tools.database.DbOpenHelper;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class StatisticsConfig {

    /**
     * 单例相关成员变量
     */
    private static StatisticsConfig instance;
    /**
     * Guards the null check and construction in getInstance, so concurrent first calls build only
     * one instance.
     */
    private static final Object lock = new Object();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 当前已显示Activity集合
     */
    private List<WeakReference<Activity>> visitedActivities;

    /**
     * 统计数据。 <bizType, List<bizInfo>>
     */
    private ArrayMap<AbsBizData> bizDataMap;

    /**
     * 服务端配置
     */
    private ServerConfigEntity serverConfig;

    /**
     * 加密管理器
     */
    private Encryptor encryptManager;

    /**
     * http服务管理器
     */
    private VolleyService httpManager;

    /**
     * 服务器环境： 1:prd 0:sit 2:xg 3:yf
     */
    private int urlPrdOrSit = 1;

    /**
     * http配置开关,默认为https
     */
    private int httpsSwitch = 1;

    /**
     * 上报周期类型
     */
    private int uploadIntervalType;

    /**
     * 应用ID
     */
    private String appId = "";

    /**
     * 服务端当前时间
     */
    private long serverTime = -1;

    /**
     * 获取到服务端时间时的本地时间戳
     */
    private long localTimeBase = -1;

    /**
     * 是否启用oaid功能
     */
    private boolean oaidEnabled = false;

    /**
     * 构造方法。
     *
     * @param app 上下文
     */
    private StatisticsConfig(Context app) {
        // getInstance passes the application context here, so keeping it for the singleton's
        // lifetime does not hold on to an Activity.
        context = app;

        visitedActivities = new ArrayList<>();
        serverConfig = new ServerConfigEntity();
        encryptManager = new Encryptor();
        httpManager = VolleyService.getInstance(app);

        // Writes a logcat warning when verbose logging is on or the host app is built debuggable.
        if (StatLogger.isVerbose() || isDebuggable(app)) {
            Log.w("StatisticsConfig", " statistics in debug ");
        }

        // 初始化数据库
        DbOpenHelper.init(app);

        // 统计上报数据类型
        bizDataMap = new ArrayMap<>();
        // Registers one AbsBizData per business type number. Every later loop over bizDataMap and
        // every lookup in isLogEnabled reaches only the types added here. Types 2, 8, 9 and 13 all
        // use CustomBiz, and 14, 15 and 21 all use PlayBiz; each instance is built with its own
        // type number.
        bizDataMap.put(1, new AbsBizData.PageBiz(1));
        bizDataMap.put(19, new AbsBizData.PageInBiz(19));
        bizDataMap.put(2, new AbsBizData.CustomBiz(2));
        bizDataMap.put(3, new AbsBizData.SearchBiz(3));
        bizDataMap.put(4, new AbsBizData.RegisterBiz(4));
        bizDataMap.put(8,
                new AbsBizData.CustomBiz(8));
        bizDataMap.put(9, new AbsBizData.CustomBiz(9));
        bizDataMap.put(11, new AbsBizData.OrderBiz(11));
        bizDataMap.put(13,
                new AbsBizData.CustomBiz(13));
        bizDataMap.put(18, new AbsBizData.LaunchBiz(18));
        bizDataMap.put(17,
                new AbsBizData.LaunchStartBiz(17));
        bizDataMap.put(14, new AbsBizData.PlayBiz(14));
        bizDataMap.put(15, new AbsBizData.PlayBiz(15));
        bizDataMap.put(21, new AbsBizData.PlayBiz(21));
        bizDataMap.put(20, new AbsBizData.LoginBiz(20));
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo. Any failure counts as not debuggable.
     */
    private static boolean isDebuggable(Context context) {
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 构建单例便利获取单例对象。
     *
     * @param app 上下文
     * @return StatisticsConfig对象
     */
    public static StatisticsConfig getInstance(Context app) {
        synchronized (lock) {
            if (instance == null) {
                // Only the first caller's context is used. Later calls return the existing
                // instance whatever context they pass.
                instance = new StatisticsConfig(app.getApplicationContext());
            }
        }
        return instance;
    }

    public ArrayMap<AbsBizData> getBizDataMap() {
        return bizDataMap;
    }

    /**
     * 判断统计业务日志是否开/关。
     *
     * @param bizType 业务类型
     * @return true on / false off
     */
    public boolean isLogEnabled(int bizType) {
        // Logging is on by default until an app config with a non-empty logsSwitch has been
        // stored. After that, a type is off only if updateServerConfig marked its AbsBizData
        // closed. Unregistered types stay on.
        if (!serverConfig.isNotNullAppConfig()) {
            return true;
        }

        if (TextUtils.isEmpty(serverConfig.appConfig.logsSwitch)) {
            return true;
        }

        AbsBizData bizData = bizDataMap.get(bizType);
        return bizData == null || !bizData.isLogClose();
    }

    /**
     * 更新服务端配置，并分发给各个子模块使用。
     *
     * @param jsonObject json 配置内容
     * @return ServerConfig
     */
    public ServerConfigEntity updateServerConfig(JSONObject jsonObject) {

        // A null payload changes nothing and returns the current config.
        if (jsonObject == null) {
            return serverConfig;
        }

        ServerConfigEntity.AppConfig appConfig = null;
        ServerConfigEntity.SdkConfig sdkConfig = null;
        ServerConfigEntity.EncryptConfig encryptConfig = null;

        // An sdkConfig key marks the wrapped format, which has separate appConfig, sdkConfig and
        // encryptConfig objects. Otherwise the whole object is parsed as SdkConfig, appConfig and
        // encryptConfig stay null, and the stored values for them are kept.
        if (jsonObject.has("sdkConfig")) {
            // 区分 app 配置和 sdk 配置的json
            appConfig = JSONUtil.fromJson(jsonObject.optString("appConfig"),
                    ServerConfigEntity.AppConfig.class);
            sdkConfig = JSONUtil.fromJson(jsonObject.optString("sdkConfig"),
                    ServerConfigEntity.SdkConfig.class);

            // An EncryptConfig is created even when encryptConfig is absent, so every wrapped
            // payload replaces the stored one and reapplies it to the Encryptor. Only the literal
            // false, in any letter case, clears encrypt; any other value leaves the field as
            // constructed.
            encryptConfig = new ServerConfigEntity.EncryptConfig();
            // 读取加密开关
            JSONObject encryptJson = jsonObject.optJSONObject("encryptConfig");
            if (encryptJson != null) {
                if ("false".equalsIgnoreCase(encryptJson.optString("ena"))) {
                    encryptConfig.encrypt = false;
                }
                encryptConfig.pubKey = encryptJson.optString("pub");
                encryptConfig.pubVersion = encryptJson.optString("version");
            }
        } else {
            // 直接读取 json 当成 sdk 的配置
            sdkConfig = JSONUtil.fromJson(jsonObject.toString(),
                    ServerConfigEntity.SdkConfig.class);
        }


        // The whole block runs in one try. If something fails part-way, the stored appConfig and
        // the biz data already updated stay as they are, and the failure is logged only in verbose
        // mode.
        if (appConfig != null) {
            serverConfig.appConfig = appConfig;
            try {

                // 读取上报间隔
                ServerConfigEntity.UploadConfig uploadConfig =
                        serverConfig.getUploadConfig(uploadIntervalType);

                if (StatLogger.isVerbose()) {
                    StatLogger.info("StatisticsConfig",
                            "read upload interval type:" + uploadIntervalType);
                }

                // 更新上报参数
                for (AbsBizData bizData : bizDataMap) {
                    // Each business type recomputes its period from the app config plus the upload
                    // settings for the current interval type, and its maximum batch size from the
                    // app config alone.
                    bizData.setPeriod(bizData.getUploadPeriod(appConfig, uploadConfig));
                    bizData.setMaxSize(bizData.getUploadSize(appConfig));
                }

                // 读取oaid配置
                if ("0".equals(appConfig.oaidSwitch)) {
                    // Only the string "0" disables OAID. A null or any other value initialises the
                    // device-id library and turns OAID on.
                    oaidEnabled = false;
                } else {
                    DeviceIdHelper.initLibrary(context);
                    oaidEnabled = true;
                }

                // 读取日志开关
                List<String> logsList = null;
                String logsStr = appConfig.logsSwitch;
                if (!TextUtils.isEmpty(logsStr)) {
                    // logsSwitch is a comma-separated list of type numbers to stop collecting.
                    // Entries are not trimmed, so "1, 19" matches 1 but not " 19". Example:
                    // "1,17,5" becomes [1, 5, 19] after the removal and pairing below.
                    logsList = new ArrayList<>(Arrays.asList(logsStr.split(",")));
                    // 18、17类型不关闭
                    logsList.remove("18");
                    logsList.remove("17");
                    // Types 1 and 19 are switched together: listing either one closes both.
                    if (logsList.contains("1") && !logsList
                            .contains("19")) {
                        // 只配置了1或只配置了19时，补上另一个
                        logsList.add("19");
                    } else if (logsList.contains("19") && !logsList
                            .contains("1")) {
                        logsList.add("1");
                    }

                }

                // Every registered type is reset on each update. A type dropped from logsSwitch,
                // or an empty switch, therefore reopens collection.
                for (AbsBizData bizData : bizDataMap) {
                    if (logsList == null || !logsList.contains(String.valueOf(bizData.getType()))) {
                        // 默认采集
                        bizData.setLogClose(false);
                    } else {
                        // 不采集
                        bizData.setLogClose(true);
                    }
                }

            } catch (Throwable e) {
                if (StatLogger.isVerbose()) {
                    StatLogger.warn("StatisticsConfig", "read logsSwitch throwable ", e);
                }
            }
        }

        if (sdkConfig != null) {
            serverConfig.sdkConfig = sdkConfig;

            // serverTime arrives as a string. A missing, non-numeric, zero or negative value
            // leaves the previous server time and local base unchanged.
            long timeLong = -1;
            try {
                timeLong = Long.valueOf(sdkConfig.serverTime);
            } catch (NumberFormatException e) {
            }

            if (timeLong > 0) {
                serverTime = timeLong;
                // elapsedRealtime is monotonic and is not affected by device clock changes, so
                // calibratedNow can add the time elapsed since this moment.
                localTimeBase = SystemClock.elapsedRealtime();
            }
        }
        if (encryptConfig != null) {
            serverConfig.encryptConfig = encryptConfig;
            encryptManager.applyConfig(encryptConfig);
        }

        return serverConfig;
    }

    /**
     * 实时上报
     */
    public void uploadRealtimeEvents() {
        // Does nothing until an app config with realtimeUploadEventName is stored. For each
        // business type, memory entries are visited before disk entries, and the walk for that
        // type stops as soon as isOnline reports true. Any exception silently ends the whole pass.
        ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadEventNameInfo =
                getRealtimeUploadEventName();
        if (realtimeUploadEventNameInfo == null) {
            return;
        }

        try {
            // 便利全部业务
            for (AbsBizData bizData : bizDataMap) {
                // 合并内存和数据库数据
                List<AbsBizData.Info> bizInfoList = new ArrayList<>(bizData.size());
                List<AbsBizData.Info> memoryBizInfoList = bizData.getMemoryBizInfoList();
                List<AbsBizData.Info> diskBizInfoList = bizData.getDiskBizInfoList();
                bizInfoList.addAll(memoryBizInfoList);
                bizInfoList.addAll(diskBizInfoList);

                for (AbsBizData.Info info : bizInfoList) {
                    if (!bizData.isOnline()) {
                        bizData.setRealtimeUpload(realtimeUploadEventNameInfo, info);
                    } else {
                        // 在线时直接跳出循环
                        break;
                    }
                }

            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取页面Id
     *
     * @return 页面Id对象
     */
    public String[] getPageIds() {
        // Returns an empty array, never null, when there is no app config or no pageIdArr.
        // Example: "a,b" gives two ids.
        String[] arrays = new String[0];
        if (serverConfig.isNotNullAppConfig()) {
            if (serverConfig.appConfig.pageIdArr != null) {
                arrays = serverConfig.appConfig.pageIdArr.split(",");
            }
        }
        return arrays;
    }

    /**
     * 判断是否已从服务器获取到SDK配置信息
     *
     * @return true if ready
     */
    public boolean isSdkConfigReady() {
        return serverConfig.isNotNullSdkConfig();
    }

    /**
     * 获取解析配置信息
     *
     * @return List<ParseConfig>
     */
    public List<ServerConfigEntity.ParseConfig> getParseConfigList() {
        // Returns null, not an empty list, while no app config is stored.
        List<ServerConfigEntity.ParseConfig> list = null;
        if (serverConfig.isNotNullAppConfig()) {
            list = serverConfig.appConfig.parseConfig;
        }
        return list;
    }

    /**
     * 是否返回了服务端时间
     *
     * @return true if has servertime returned
     */
    public boolean hasServerTime() {
        // True once updateServerConfig has stored a positive serverTime.
        return serverTime > 0;
    }

    // Current server time: serverTime plus the time elapsed since it was received.
    private long calibratedNow() {
        // Before any server time arrives, both fields are -1, so the result is just
        // elapsedRealtime. For example, five seconds after boot it gives 5000, which is not a
        // wall-clock time.
        return serverTime + (SystemClock.elapsedRealtime() - localTimeBase);
    }

    /**
     * 矫正App启动时间。
     *
     * @param startTime App启动时间
     * @return String the corrected launch time (unit, ms)
     */
    public String correctLaunchTime(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return startTime;
        }

        long currentTime = System.currentTimeMillis();
        try {
            // The offset is current server time (serverTime plus elapsed time) minus device time.
            // Example: server time now 10000, device 9000
            // and startTime 8500 give 9500. A non-numeric startTime is returned unchanged.
            long time = calibratedNow() - currentTime;
            if (StatLogger.isVerbose()) {
                StatLogger.info("StatisticsConfig",
                        "need to correct launch time=" + startTime + ",interval=" + time);
            }
            startTime = String.valueOf(Long.parseLong(startTime) + time);
        } catch (NumberFormatException e) {
        }
        return startTime;
    }

    /**
     * 获取 http 管理器。
     *
     * @return HttpService 对象
     */
    public HttpService getHttpManager() {
        return httpManager;
    }

    /**
     * 获取当前时间。
     *
     * @param calibrate 是否校准，true 使用服务端时间，false 使用设备时间
     * @return 时间戳，单位 ms
     */
    public String getTime(boolean calibrate) {
        // The calibrated branch gives a wall-clock time only after a server time has been
        // received. getServerTime makes that choice from hasServerTime.
        if (calibrate) {
            return String.valueOf(calibratedNow());
        } else {
            return StatisticsUtils.currentTimeMillisString();
        }
    }

    /**
     * 获得服务端时间，未返回服务端时间时使用设备时间。
     *
     * @return 时间戳，单位 ms
     */
    public String getServerTime() {
        return getTime(hasServerTime());
    }

    /**
     * 获取加密转码管理器对象。
     *
     * @return EncryptManager 对象
     */
    public Encryptor getEncryptManager() {
        return encryptManager;
    }

    /**
     * 设置默认上报周期。
     *
     * @param time 上报周期
     */
    public void setDefaultPeriod(int time) {
        // With an app config, only types whose configured period fails isLegalPeriod take the
        // given default. Without one, every registered type takes it.
        if (serverConfig.isNotNullAppConfig()) {
            // 获取上报参数
            ServerConfigEntity.UploadConfig uploadConfig =
                    serverConfig.getUploadConfig(uploadIntervalType);

            // 便利所有业务
            for (AbsBizData bizData : bizDataMap) {
                // 获取该业务的上报参数
                int bizPeriod = bizData.getUploadPeriod(serverConfig.appConfig, uploadConfig);
                if (!bizData.isLegalPeriod(bizPeriod)) {
                    bizData.setPeriod(time);
                }
            }

        } else {
            for (AbsBizData bizData : bizDataMap) {
                bizData.setPeriod(time);
            }
        }
    }

    /**
     * 设置上报周期类型。
     *
     * @param uploadIntervalType 上报周期类型
     */
    public void setUploadIntervalType(int uploadIntervalType) {
        // The type is saved before the check, so a later updateServerConfig uses it even when no
        // upload config exists yet. When getUploadConfig returns null, periods are left as they
        // are.
        this.uploadIntervalType = uploadIntervalType;

        // 是否初始化过服务端配置
        ServerConfigEntity.UploadConfig uploadConfig =
                serverConfig.getUploadConfig(uploadIntervalType);
        if (uploadConfig == null) {
            return;
        }

        ServerConfigEntity.AppConfig appConfig = serverConfig.appConfig;

        // 更新上报参数
        for (AbsBizData bizData : bizDataMap) {
            // Only periods are recomputed here. Batch sizes keep the values updateServerConfig
            // set.
            bizData.setPeriod(bizData.getUploadPeriod(appConfig, uploadConfig));
        }

        if (StatLogger.isVerbose()) {
            StatLogger.info("StatisticsConfig",
                    "set upload interval type:" + uploadIntervalType);
        }

    }

    /**
     * 设置服务url区分sit|prd|pre等
     *
     * @param prdOrSit 0：sit ；1：prd ;2: xg；3: yf,其它使用prd
     */
    public void setUrlPrdOrSit(int prdOrSit) {
        if (StatLogger.isVerbose()) {
            StatLogger.info("StatisticsConfig", "setUrlsitOrprd--prdorsit : " + prdOrSit);
        }
        // Any value outside 0 to 3 falls back to the production host in buildBaseUrl.
        urlPrdOrSit = prdOrSit;
    }

    public void setHttpsSwitch(int httpsSwitch) {
        if (StatLogger.isVerbose()) {
            StatLogger.info("StatisticsConfig", "setHttpsSwitch--code:" + httpsSwitch);
        }
        this.httpsSwitch = httpsSwitch;
    }

    /**
     * 设置自定义APPId，为空时使用空字符串
     */
    public void setAppId(String appId) {
        this.appId = (appId == null) ? "" : appId;
    }

    /**
     * 获取自定义APPId
     */
    public String getAppId() {
        return appId;
    }

    public boolean isOaidEnabled() {
        return oaidEnabled;
    }

    /**
     * Get SDK statistics URL.
     */
    public String getStatisticsUrl() {
        // Example: with environment 1, the result is the backend prefix followed by
        // "/analytics.example/sa/saSdkLog.gif".
        return buildBaseUrl().append("sa/saSdkLog.gif").toString();
    }

    /**
     * Get SDK config URL.
     */
    public String getConfigUrl() {
        // Example: with appId "abc" and environment 0, the URL ends in
        // "/analytics-test.example/sa/conf/appSDKConfig.gif?i=abc".
        if (TextUtils.isEmpty(appId)) {
            return buildBaseUrl().append("sa/phoneSDKConfig.gif").toString();
        } else {
            // 配置中心接口，参数i为应用的appId
            return buildBaseUrl().append("sa/conf/appSDKConfig.gif?i=").append(appId).toString();
        }
    }

    private boolean isHttpsEnabled() {
        // Any nonzero switch value counts as enabled.
        return httpsSwitch != 0;
    }

    private StringBuilder buildBaseUrl() {
        // Builds a fresh builder on every call, so each caller can append its own path without
        // affecting others.
        StringBuilder buffer = new StringBuilder();
        // 服务器都在后端设置（SuningUrl）之下，域名为路径的第一段
        buffer.append(SuningUrl.getBackend()).append('/');

        // 区分环境配置服务器地址
        switch (urlPrdOrSit) {
            case 0:
                buffer.append("analytics-test.example/");
                break;
            case 1:
                buffer.append("analytics.example/");
                break;
            case 2:
                buffer.append("analytics-gray.example/");
                break;
            case 3:
                buffer.append("analytics-staging.example/");
                break;
            default:
                buffer.append("analytics.example/");
                break;
        }
        return buffer;
    }

    public void addVisitedActivity(Activity activity) {
        // Matches by identity. A cleared reference matches a null argument, and the logged size
        // includes entries whose Activity has been collected.
        boolean visited = false;
        for (WeakReference<Activity> ref : visitedActivities) {
            if (ref.get() == activity) {
                visited = true;
                break;
            }
        }
        if (!visited) {
            visitedActivities.add(new WeakReference<Activity>(activity));
        }

        if (StatLogger.isVerbose()) {
            StatLogger.info("StatisticsConfig", "visit ui size is " + visitedActivities.size());
        }
    }

    public void removeVisitedActivity(Activity activity) {
        // Removes only the first matching entry. An Activity that is not in the list leaves it
        // unchanged.
        int pos = -1;
        for (int i = 0; i < visitedActivities.size(); ++i) {
            if (visitedActivities.get(i).get() == activity) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            visitedActivities.remove(pos);
        }
    }

    public ServerConfigEntity.RealtimeUploadEventNameInfo getRealtimeUploadEventName() {
        if (serverConfig.isNotNullAppConfig()) {
            return serverConfig.appConfig.realtimeUploadEventName;
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when there is no usable interval, that is, no app config or a configured value of
     * zero or less.
     */
    public int getRequestInterval() {
        if (serverConfig.isNotNullAppConfig()
                && serverConfig.appConfig.requestInterval > 0) {
            return serverConfig.appConfig.requestInterval;
        } else {
            return -1;
        }
    }
}
