package com.mivaro.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.MiniProgramErr;

import solrenor.base.support.debug.DebugSwitch;
import solrenor.statistics.StatisticsService;
import solrenor.sdk.core.CreditCheckResult;
import solrenor.sdk.core.ItemFlag;
import solrenor.sdk.core.PerfDataTask;
import solrenor.sdk.core.MobileLogTask;
import solrenor.sdk.core.BusiExceptionTask;
import solrenor.sdk.core.PhotoPickerCallbacks;
import solrenor.sdk.core.model.ModuleStartEvent;
import solrenor.sdk.core.model.NetCheckRequest;
import solrenor.sdk.core.model.UserInfoManager;
import solrenor.sdk.core.model.ExclusiveInfo;
import solrenor.sdk.core.util.ServiceInfo;
import solrenor.sdk.core.util.DebugLog;
import solrenor.sdk.core.util.CommonUtils;
import solrenor.sdk.core.page.PageTraceManager;
import solrenor.sdk.core.sampling.SamplingUtils;
import stats.http.HttpStatsCollector;

import java.util.Locale;
import java.util.UUID;

/**
 * Static entry point for the SDK. Most calls first ask SamplingUtils.shouldSkip(canCollectData())
 * and return early. Accepted work is posted as a task to the service's main handler, so it runs
 * later rather than on the caller's stack.
 */
public class SolrenorStatisticsProcessor {

    /**
     * Set once by the static setAppKey on its first call and read by Build.start to log how long
     * initialization took. Zero means setAppKey has not been called yet.
     */
    public static long initTime;

    /**
     * Process-wide and shared by every Build. It stays "" until setSubVersion receives a valid
     * value.
     */
    public static String sSubVersion = "";

    /**
     * Builder holding the initialization options of solrenor
     * 初始化配置
     */
    public static class Build {

        public String appKey;
        public String channel;
        public String maaKey;
        public boolean isUpdateRatio;
        public boolean isEnableLocation;
        public boolean isDebug;
        public String proxyParameter;
        public int serverEnv;
        public int encrypt;

        public boolean isDnsFastest;
        public boolean isHttpFastest;
        public boolean isHttpsFastest;

        public boolean isCatchNativeCrash;
        public boolean isCatchCrash;

        /**
         * Defaults: sampling-ratio updates, location and both crash catchers are on. Debug and all
         * DNS/HTTP/HTTPS acceleration are off, serverEnv is 1 and encrypt is 0.
         */
        public Build() {
            isUpdateRatio = true;
            isEnableLocation = true;
            isDebug = false;
            serverEnv = 1;
            isDnsFastest = false;
            isHttpFastest = false;
            isHttpsFastest = false;
            encrypt = 0;
            isCatchCrash = true;
            isCatchNativeCrash = true;
        }

        /**
         * 设置AppKey
         *
         * @param val
         */
        public Build setAppKey(String val) {
            this.appKey = val;
            return this;
        }

        /**
         * 设置maa sdk统计的appkey
         *
         * @param val
         * @return
         */
        public Build setMAAKey(String val) {
            this.maaKey = val;
            return this;
        }

        /**
         * 设置渠道号
         *
         * @param channel
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Whether to update the sampling ratio. The default value is true.
         * 是否允许动态更新，默认值为true
         *
         * @param val
         */
        public Build setIsUpdateRatio(boolean val) {
            this.isUpdateRatio = val;
            return this;
        }

        /**
         * Whether to allow solrenor to obtain location information. The default value is true.
         * 是否允许SDK获取位置信息，默认值为true
         *
         * @param val 是否启用位置信息采集开关
         */
        public Build enableLocation(boolean val) {
            this.isEnableLocation = val;
            return this;
        }

        /**
         * Debugging capabilities
         * 设置调试能力
         *
         * @param val true or false
         */
        public Build enableDebug(boolean val) {
            this.isDebug = val;
            return this;
        }

        /**
         * Setter of proxy
         * 设置是否透传属性
         *
         * @param val proxy
         */
        public Build setProxyParameter(String val) {
            this.proxyParameter = val;
            return this;
        }

        /**
         * Set the server environment, default 1
         * 设置服务器环境，默认1
         *
         * @param val
         */
        public Build setEnv(int val) {
            this.serverEnv = val;
            return this;
        }

        /**
         * 是否对数据进行加密
         *
         * @param val 是否加密 默认：不加密
         */
        public Build setProxyOrEncrypt(int val) {
            this.encrypt = val;
            return this;
        }

        /**
         * 是否使用加速DNS
         *
         * @param val
         */
        public Build enableDnsAccelerate(boolean val) {
            this.isDnsFastest = val;
            return this;
        }

        /**
         * Whether to use http acceleration
         * 是否HTTP使用加速能力
         *
         * @param val
         */
        public Build enableHttpAccelerate(boolean val) {
            this.isHttpFastest = val;
            return this;
        }

        /**
         * Whether to use https acceleration
         * 是否HTTPS使用加速能力
         *
         * @param val
         */
        public Build enableHttpsAccelerate(boolean val) {
            this.isHttpsFastest = val;
            return this;
        }

        public Build enableCrash(boolean val) {
            this.isCatchCrash = val;
            return this;
        }

        public Build enableNativeCrash(boolean val) {
            this.isCatchNativeCrash = val;
            return this;
        }

        /**
         * Append subversion information of solrenor, stored as "(version)".
         * 增加统计器子版本信息
         *
         * @param version 子版本号
         */
        public Build setSubVersion(String version) {
            // An invalid version leaves the previously stored sub-version as it was. It is not
            // reset to "".
            if (SamplingUtils.isValid(version)) {
                // Writes a static, so it takes effect even if start is never called. For example,
                // "2.1" is stored as "(2.1)". Locale.US fixes the formatting regardless of the
                // device locale.
                SolrenorStatisticsProcessor.sSubVersion = String.format(Locale.US, "(%s)", version);
            }
            return this;
        }

        /**
         * start
         *
         * @param context
         */
        public void start(Context context) {
            // start never throws. A null context and any failure inside init are caught here and
            // only logged under "SolreNorInit".
            try {
                if (context == null) {
                    throw new RuntimeException("context can not be null");
                }
                // The context is stored on StatisticsService before getInstance() and init(this)
                // run.
                StatisticsService.appContext = context;
                StatisticsService instance = StatisticsService.getInstance();
                instance.init(this);
                // Elapsed time is measured from the first static setAppKey call. For example,
                // initTime 1000 and a current time of 1250 logs "250 ms".
                DebugLog.info("initTime", (System.currentTimeMillis() - SolrenorStatisticsProcessor.initTime) + " ms");
            } catch (Exception e) {
                DebugLog.exception("SolreNorInit", e);
            }
        }
    }

    /**
     * Initialized, set the application key of solrenor
     * 初始化，设置cloudytrace的应用Key
     * @param key The application key
     *            应用key
     * @return Key Class
     */
    public static synchronized Build setAppKey(String key) {
        // Only the first call records the time. Later calls create a fresh Build but keep the
        // original start mark.
        if (initTime == 0) {
            initTime = System.currentTimeMillis();
        }

        return new Build().setAppKey(key);
    }

    /**
     * Called when the application process is killed
     * 退出应用
     */
    public static void onKillProcess() {
        StatisticsService.getInstance().saveBeforeExit();
    }

    /**
     * Does nothing. Page tracking goes through setPageTraceName instead.
     */
    @Deprecated
    public static void onPause(Context context) {

    }

    @Deprecated
    public static void onResume(Context context) {

    }

    /**
     * Set the page name
     * 设置页面名称
     * @param context An instance of the activity as a parameter
     *                采用activity的对象，作为参数
     * @param keyword Page name
     *                页面名称
     */
    @Deprecated
    public static void onResume(Context context, String keyword) {
        // Same as setPageTraceName.
        setPageTraceName(context, keyword);
    }

    /**
     * Set the page name
     * 设置页面名称
     *
     * @param context
     * @param keyword
     */
    public static void setPageTraceName(Context context, String keyword) {
        PageTraceManager.instance.setTraceName(context, keyword);
    }

    /**
     * API performance monitoring for each page
     * 每个页面的api性能监控指标
     * @param pageId The page name.
     *               页面名称
     * @param apiKeyword The API name
     *                   api名称
     * @param startTime Start time(ms)
     *                  开始时间(ms)
     * @param requestTime Request time(ms)
     *                    请求时间(ms)
     * @param extras Other information such as URLs, etc.
     *               其它等信息，例如url等
     */
    public static void setPerfData(String pageId, String apiKeyword, String startTime,
        String requestTime, String extras) {
        StatisticsService instance = StatisticsService.getInstance();
        // Dropped silently when sampling says skip. Otherwise the record is built and stored on
        // the main handler's thread.
        if (!SamplingUtils.shouldSkip(instance.canCollectData())) {
            instance.getWorkHandler().post(
                new PerfDataTask(instance, pageId, apiKeyword, startTime, requestTime, extras));
        }
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param pageTrace Page name
     *                  页面名称
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     */
    public static void setCustomData(String pageTrace, String logKey, Object object) {
        // Shorthand with throttle and allowSubmit both false and an empty key.
        setCustomData(pageTrace, logKey, object, false, false);
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param traceName Page name
     *                  页面名称
     * @param key
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     */
    public static void setCustomData(String traceName, String key, String logKey, Object object) {
        setCustomData(traceName, key, logKey, object, false, false);
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param pageTrace Page name
     *                  页面名称
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     * @param throttle Default false
     *                 默认false
     */
    public static void setCustomData(String pageTrace, String logKey, Object object, boolean throttle) {
        setCustomData(pageTrace, logKey, object, throttle, false);
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param traceName Page name
     *                  页面名称
     * @param key
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     * @param throttle Default false
     *                 默认false
     */
    public static void setCustomData(String traceName, String key, String logKey, Object object, boolean throttle) {
        setCustomData(traceName, key, logKey, object, throttle, false);
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param pageTrace Page name
     *                  页面名称
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     * @param throttle Default false
     *                 默认false
     */
    public static void setCustomData(String pageTrace, String logKey, Object object, boolean throttle, boolean allowSubmit) {
        // Overloads without a key pass "" as the key.
        setCustomData(pageTrace, "", logKey, object, throttle, allowSubmit);
    }

    /**
     * Setting custom key-value pair data
     * 设置自定义键-值数据
     * @param traceName Page name
     *                  页面名称
     * @param key
     * @param logKey Custom data key
     *               自定义数据 Key
     * @param object Custom data value
     *               自定义数据value
     * @param throttle Default false
     *                 默认false
     */
    public static void setCustomData(String traceName, String key, String logKey, Object object, boolean throttle, boolean allowSubmit) {
        StatisticsService instance = StatisticsService.getInstance();
        instance.addCustomData(traceName, key, logKey, object, throttle, allowSubmit);
    }

    /**
     * Setting custom location data
     * 设置自定义位置
     */
    public static void setCustomLocation(String proviceName, String proviceCode, String cityName, String cityCode, String streetName, String streetCode) {
        StatisticsService instance = StatisticsService.getInstance();
        instance.setLocation(proviceName, cityCode, proviceCode, cityName, streetName, streetCode, "0");
    }

    /**
     * Set exception data by page
     * 每个页面的异常数据
     * @param pageId Page ID
     *               页面名称
     * @param eventCode
     * @param busiErrType
     * @param busiErrCode
     * @param msg Error Description
     * @param status
     * @param busiErrStatus "3" is exception data, "1"/"2" is normal data
     *                      "3" 业务异常数据，"1"/"2" 业务正常数据
     * @param busiDataCode
     * @param busiDataMsg
     */
    public static void setBusiExceptionData(String pageId, String eventCode, String busiErrType,
        String busiErrCode, String msg, String status, String busiErrStatus, String busiDataCode,
        String busiDataMsg) {
        StatisticsService instance = StatisticsService.getInstance();
        // The sampling check comes before the config checks, so skipped data produces no warning
        // log.
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        // "3" (exception data) is gated by businessExceptionEnabled and "1"/"2" (normal data) by
        // normalDataEnabled. Any other status, including null, passes both checks and is posted.
        if ("3".equals(busiErrStatus) && !instance.getConfig().businessExceptionEnabled) {
            DebugLog.warn("addBusiExceptionData", "业务数据添加失败，配置拒绝 业务异常数据！");
            return;
        }
        if (("1".equals(busiErrStatus) || "2".equals(busiErrStatus))
                && !instance.getConfig().normalDataEnabled) {
            DebugLog.warn("addBusiExceptionData", "业务数据添加失败，配置拒绝 业务正常数据！");
            return;
        }
        instance.getWorkHandler().post(
                new BusiExceptionTask(instance,
                        pageId, eventCode, busiErrType, busiErrCode, msg, status, busiErrStatus, busiDataCode, busiDataMsg));
    }

    /**
     * Log a file upload
     * 日志文件上传方法
     * @param path            日志文件路径
     * @param obj             需要保存的数据
     * @param saveLocalFile   是否按采样率检查
     * @param isUrgent        文件是否紧急上传
     * @param isOnlyWifi      文件是否只需在WIFI网络才允许上传
     * @return boolean        是否执行了上传请求
     */
    public static boolean uploadLogFile(String path, Object obj, boolean saveLocalFile, boolean isUrgent, boolean isOnlyWifi) {
        // Same as the full overload, with no listener.
        return uploadLogFile(path, obj, saveLocalFile, isUrgent, isOnlyWifi, null);
    }

    /**
     * Log a file upload
     * 日志文件上传方法
     * @param path            日志文件路径
     * @param obj             需要保存的数据
     * @param saveLocalFile   是否按采样率检查
     * @param isUrgent        文件是否紧急上传
     * @param isOnlyWifi      文件是否只需在WIFI网络才允许上传
     * @return boolean        是否执行了上传请求
     */
    public static boolean uploadLogFile(String path, Object obj, boolean saveLocalFile,
        boolean isUrgent, boolean isOnlyWifi, SolrenorLogFileUploadListener listener) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return false;
        }

        // The sample-rate check applies only when saveLocalFile is true. Urgent uploads use the
        // urgent sample and non-urgent ones the normal sample. With saveLocalFile false the upload
        // is always posted once collection is allowed.
        if (saveLocalFile && ((isUrgent && !instance.isUrgentLogSampled())
                || (!isUrgent && !instance.isNormalLogSampled()))) {
            DebugLog.warn("addUploadLogFile",
                DebugSwitch.startMessage("上传失败！当前上传类型是：")
                    .append(isUrgent ? "紧急上传" : "非紧急上传")
                    .append(",但采样率配置拒绝此次上传")
                    .toString());
            return false;
        }
        instance.getWorkHandler().post(new ItemFlag(instance, obj, path, isUrgent, isOnlyWifi,
            true, false, listener));
        // true only means the upload task was queued. It does not mean the upload finished or
        // succeeded; the listener, if given, is passed along with the task.
        return true;
    }

    /**
     * Set module latency
     * 设置模块延时时间
     * @param traceName Module Name
     *             模块名称
     */
    public static void setModuleTime(String traceName, long globalWaitTime, long consumeTime,
        long serverWaitTime, long clientLoadTime, long clientInitTime, long clientRenderTime) {
        StatisticsService instance = StatisticsService.getInstance();
        instance.setModuleTime(traceName, globalWaitTime, consumeTime, serverWaitTime, clientLoadTime, clientInitTime, clientRenderTime);
    }

    /**
     * Application start mode and start timestamp
     * 应用启动方式和启动时间戳
     * @param type Launch type
     *             启动方式
     * @param source Start source
     *               启动源
     * @param time Start timestamp, not negative
     *             启动时间戳
     */
    public static void setAppLaunchTimeData(AppLaunchType type, String source, long time) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        // Only users whose sampleHit is exactly 1 record launch data. Every other value is
        // rejected with a warning.
        if (instance.getConfig().sampleHit != 1) {
            DebugLog.warn("setAppLaunchTime", "添加失败！当前用户采样比未命中");
            return;
        }
        // A time of 0 is accepted; only negative times, a null type or an empty source are
        // refused.
        if (type == null || TextUtils.isEmpty(source) || time < 0) {
            DebugLog.warn("setAppLaunchTime", "入参不合法");
            return;
        }
        instance.getWorkHandler()
            .post(new PhotoPickerCallbacks(instance, source, time, type));
    }

    /**
     * Set the module to initialize the time
     * 设置模块初始化时间
     * @param type
     * @param url URL contrasted by the module
     *            模块对照的URL
     */
    public static void setModuleInitTimeData(ModuleDataType type, String url) {
        StatisticsService instance = StatisticsService.getInstance();
        instance.addModuleInitTimeData(type, url);
    }

    /**
     * module start
     * 模块开始
     * @param moduleName Key Marker
     *                   关键字标
     * @param moduleUrl URL contrasted by the module
     *                  模块对照的URL
     * @return generated module id, or null when not recorded
     *         组件id
     */
    public static String moduleStart(String moduleName, String moduleUrl) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return null;
        }

        // Same user-sampling rule as launch data: sampleHit must be exactly 1.
        if (instance.getConfig().sampleHit != 1) {
            DebugLog.warn("moduleStart", "添加失败！当前用户采样比未命中");
            return null;
        }
        // Both name and URL must be non-empty. Null is returned in every rejected case, so callers
        // must check it before using the id.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleUrl)) {
            DebugLog.warn("moduleStart", "moduleName、requestURL不能为空");
            return null;
        }
        // A fresh random id per call, so two starts of the same module never share an id. The URL
        // is normalized and the start time taken before the event is cached.
        String moduleId = UUID.randomUUID().toString();
        ModuleStartEvent moduleStartEvent = new ModuleStartEvent(moduleName, CommonUtils.normalize(moduleUrl), CommonUtils.now(), moduleId);
        instance.moduleCache.add(moduleStartEvent);
        DebugLog.info("moduleStart", "id:" + moduleId + ",moduleName:" + moduleName + ",requestURL:" + moduleUrl);

        return moduleId;
    }

    /**
     * 小程序异常对象
     * @param miniProgramErr
     */
    public static void miniProgramError(MiniProgramErr miniProgramErr) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        // The config gate comes before validation, so a malformed object only throws while
        // collection is allowed and mini-program reporting is enabled.
        if (!instance.getConfig().miniProgramEnabled) {
            DebugLog.warn("addMiniProgramError", "小程序异常添加失败，配置拒绝发送！");
            return;
        }

        // Unlike other methods here, invalid input throws IllegalArgumentException instead of
        // being logged and dropped.
        if (miniProgramErr == null) {
            throw new IllegalArgumentException("MiniProgramErr is null");
        }
        if (miniProgramErr.isEmpty()) {
            throw new IllegalArgumentException("MiniProgramErr 必填属性不能为空 或 空字符串");
        }
        // Error type must be exactly "1" or "0".
        if (!miniProgramErr.getErrorType().equals("1")
                && !miniProgramErr.getErrorType().equals("0")) {
            throw new IllegalArgumentException("MiniProgramErr.errType 必须为：MiniProgramErr.BIZ_ERR/MiniProgramErr.SYS_ERR");
        }
        instance.getWorkHandler().post(new CreditCheckResult(instance, miniProgramErr));
    }

    /**
     * 添加客户端日志
     *
     * @param val 自定义打点信息
     */
    public static void mobileClientLog(String val) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        // Blank content is logged and dropped, not posted.
        if (SamplingUtils.isBlank(val)) {
            DebugLog.warn("addMobileClientLog", "content is null or empty");
            return;
        }
        instance.getWorkHandler().post(new MobileLogTask(instance, val));
    }

    /**
     * 设置userId
     *
     * @param userId 用户id
     */
    public static void setUserId(String userId) {
        // Also overwrites any stored level and super flag with "".
        setUserId(userId, "", "");
    }

    /**
     * 设置userId，userLevel，isSuper信息
     *
     * @param userId    用户id
     * @param userLevel 用户等级
     * @param isSuper   是否是超级用户
     */
    public static void setUserId(String userId, String userLevel, String isSuper) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        ContentValues values = new ContentValues();
        // Nulls are stored as "" so the saved user fields are never null. refresh() follows the
        // save so UserInfoManager reloads the new values.
        values.put("userId", userId == null ? "" : userId);
        values.put("userLevel", userLevel == null ? "" : userLevel);
        values.put("isSuper", isSuper == null ? "" : isSuper);
        instance.getPreferences().save(values);
        UserInfoManager.getInstance().refresh();
    }

    /**
     * Forwards the WebView acceleration switch to MAAService
     */
    public static void setWebViewFaster(boolean val) {
        MAAService.setWebViewFaster(val);
    }

    /**
     * Exception Data Collection and Reporting
     * 异常数据收集上报
     */
    public static void postErrorData(String trace) {
        // No sampling or debug-switch check; the trace is forwarded as given.
        ServiceInfo.send("dart", trace);
    }

    /**
     * Application layer network detection
     * 应用层网络检测
     */
    public static boolean postNetcheck(String host, int port, String desc, boolean forceCheck) {
        // Returns false without building a request when DebugSwitch is disabled. Otherwise the
        // result is whatever submitNetCheck reports.
        if (DebugSwitch.isDisabled()) {
            return false;
        }

        NetCheckRequest request = new NetCheckRequest(host, port, desc);
        request.forceCheck = forceCheck;
        return CommonUtils.submitNetCheck(request);
    }

    /**
     * Whether log files of the given upload type are sampled
     * 返回是否开启文件采样
     */
    public static boolean isLogFileSampling(boolean isUrgent) {
        // Reports false, not sampled, when DebugSwitch is disabled, whatever the configured rates
        // are.
        if (DebugSwitch.isDisabled()) {
            return false;
        }

        if (isUrgent) {
            return StatisticsService.getInstance().isUrgentLogSampled();
        }
        return StatisticsService.getInstance().isNormalLogSampled();
    }

    /**
     * setLogFileCacheSize
     * Note that the setting data is in bytes; negative values are treated as 0
     * 在内置文件目录中保留日志文件大小，注意设置的数据单位为字节
     *
     * @param size 日志文件字节大小
     */
    public static void setLogFileCacheSize(long size) {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            return;
        }

        // Negative sizes are clamped. For example, -5 is stored as 0 and 1048576 is stored
        // unchanged.
        instance.maxFileSize = size < 0 ? 0 : size;
    }

    public static String getCustomSampling() {
        StatisticsService instance = StatisticsService.getInstance();
        if (SamplingUtils.shouldSkip(instance.canCollectData())) {
            // Returns null when collection is skipped, whereas getDeviceToken returns "" in the
            // same case.
            return null;
        }
        return instance.getConfig().customSampling;
    }

    public static String getSubVersion() {
        return sSubVersion;
    }

    public static void postDioHttpData(HttpInformationEntry httpEntry) {
        // A null entry is logged and dropped. There is no sampling check before recording.
        if (httpEntry == null) {
            DebugLog.error("param entry is null");
            return;
        }
        HttpStatsCollector.recordEntry(httpEntry);
    }

    public static String getDeviceToken() {
        StatisticsService instance = StatisticsService.getInstance();
        // Never returns null: "" both when collection is skipped and when no "sysDeviceID" is
        // stored.
        return SamplingUtils.shouldSkip(instance.canCollectData())
            ? ""
            : instance.getPreferences().getString("sysDeviceID", "");
    }

    public static void refreshAppExclusiveInfo(String pubValue1, String pubValue2, String pubValue3, String pubValue4, String pubValue5, String pubValue6, String pubValue7, String pubValue8, String pubValue9, String pubValue10) {
        if (DebugSwitch.isDisabled()) {
            return;
        }

        // Replaced only if at least one value is non-empty. When all ten are null or empty, the
        // previous ExclusiveInfo.current stays in place.
        if (!TextUtils.isEmpty(pubValue1) || !TextUtils.isEmpty(pubValue2) || !TextUtils.isEmpty(pubValue3) || !TextUtils.isEmpty(pubValue4) || !TextUtils.isEmpty(pubValue5) || !TextUtils.isEmpty(pubValue6) || !TextUtils.isEmpty(pubValue7) || !TextUtils.isEmpty(pubValue8) || !TextUtils.isEmpty(pubValue9) || !TextUtils.isEmpty(pubValue10)) {
            ExclusiveInfo exclusiveInfo = new ExclusiveInfo();
            exclusiveInfo.info1 = ExclusiveInfo.normalize(pubValue1);
            exclusiveInfo.info2 = ExclusiveInfo.normalize(pubValue2);
            exclusiveInfo.info3 = ExclusiveInfo.normalize(pubValue3);
            exclusiveInfo.info4 = ExclusiveInfo.normalize(pubValue4);
            exclusiveInfo.info5 = ExclusiveInfo.normalize(pubValue5);
            exclusiveInfo.info6 = ExclusiveInfo.normalize(pubValue6);
            exclusiveInfo.info7 = ExclusiveInfo.normalize(pubValue7);
            exclusiveInfo.info8 = ExclusiveInfo.normalize(pubValue8);
            exclusiveInfo.info9 = ExclusiveInfo.normalize(pubValue9);
            exclusiveInfo.info10 = ExclusiveInfo.normalize(pubValue10);
            // All ten fields are replaced together, so a value left empty in this call does not
            // keep its earlier content.
            ExclusiveInfo.current = exclusiveInfo;
        }
    }
}
