/*
 * Acts as the static entry point through which a host app configures and feeds an analytics SDK:
 * it builds settings, starts the shared services, and forwards page, event, playback, search,
 * order and user data. Build.start fills three static fields from the config, system-info and
 * event-service singletons, and registers lifecycle callbacks that count visible top-level
 * activities. Most static methods test the field they need and quietly return (or give false or
 * null) while it is unset. The required order is init(), chained setters on the returned Build,
 * then start(context). Only after that do the runtime setters and event calls take effect.
 */
package com.mivaro.sastatistics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.tools.StatLogger;
import com.mivaro.sastatistics.tools.StatisticsConfig;
import com.mivaro.sastatistics.tools.StatisticsService;
import com.mivaro.sastatistics.tools.StatisticsUtils;
import com.mivaro.sastatistics.tools.SysInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提供给宿主接入的api，包括js
 */
public class StatisticsProcessor {
    private static final String TAG = "StatisticsProcessor";
    /**
     * Public javascript: URL string that assigns a fixed value to navigator.sakey when a WebView
     * loads it.
     */
    public static final String NAVIGATOR_SAKEY = "javascript:navigator.sakey = 2001;";

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private volatile static StatisticsProcessor statisticsProcessor;
    /**
     * These three shared singletons are set only by a successful Build.start. They are reset to
     * null when start throws, and the static methods below test them before forwarding.
     */
    private static SysInfoManager mStatisticsSystem;
    private static StatisticsConfig mStatisticsConfig;
    private static StatisticsService mStatisticsService;
    /**
     * Created once, in the private constructor, so every init() call returns the same Build with
     * any settings chained onto it before.
     */
    private static Build mBuild;

    /**
     * @return build initialization
     */
    public static Build init() {
        Log.i(TAG, "init statistic build ");
        // The instance is only needed for its side effect of creating mBuild; it is never handed
        // out.
        getInstance();
        return mBuild;
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first calls from each building an instance (and a
     * fresh mBuild).
     */
    private static StatisticsProcessor getInstance() {
        if (statisticsProcessor == null) {
            synchronized (StatisticsProcessor.class) {
                if (statisticsProcessor == null) {
                    statisticsProcessor = new StatisticsProcessor();
                }
            }
        }
        return statisticsProcessor;
    }

    private StatisticsProcessor() {
        mBuild = new Build();
    }

    /**
     * Collects settings through chained setters that each return this. Nothing reaches the SDK
     * until start copies the values into the shared singletons.
     */
    public static class Build {
        /**
         * channel starts as null and appKey as an empty string until the setters run.
         */
        private String channel, appKey = "";
        private boolean isEnableLocation = true,
                isDebug,
                isStaticWeb = true;
        /**
         * Both default to 1 and are passed unchanged to StatisticsConfig in start.
         */
        private int prdorsit = 1,
                httpCode = 1;
        /**
         * Passed with isStaticWeb to the service's data filter; enableH5PV toggles it between null
         * and this one-element default.
         */
        private String[] ignoreT = {"1"};


        /**
         * Tracks how many top-level activities are started but not yet stopped. It reports
         * visibility on each start, and calls onAppInit when the count returns to zero.
         */
        private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            int activityCount = 0;
            // String hash codes of counted activities, so a stop is matched to a start this
            // listener actually saw.
            List<String> activityHashes = new ArrayList<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StatLogger.info(TAG, "onActivityCreated ->");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities hosted inside a parent activity are skipped, so only top-level
                // screens change the count.
                if (activity.getParent() != null) {
                    StatLogger.info(TAG, "onActivityStarted -> null != activity.getParent()");
                    return;
                }
                StatLogger.info(TAG, "onActivityStarted ->");
                activityHashes.add(String.valueOf(activity.hashCode()));
                // Called on every counted start, not just the first, so the service sees each
                // return to visibility.
                mStatisticsService.onVisible();
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StatLogger.info(TAG, "onActivityResumed ->");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StatLogger.info(TAG, "onActivityPaused ->");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.getParent() != null) {
                    StatLogger.info(TAG, "onActivityStopped -> null != activity.getParent()");
                    return;
                }
                StatLogger.info(TAG, "onActivityStopped ->");
                String activityHash = String.valueOf(activity.hashCode());
                // A stop whose hash was never recorded (for example, an activity started before
                // registration) changes nothing, which keeps the count from falling below zero.
                if (activityHashes.contains(activityHash)) {
                    activityHashes.remove(activityHash);
                    activityCount--;
                    // Example: A starts (count 1), B starts (2), A stops (1), B stops (0). Only
                    // the last stop triggers onAppInit.
                    if (activityCount == 0) {
                        StatLogger.error(TAG, "---app 处于后台了---");
                        mStatisticsService.onAppInit();
                    }
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                StatLogger.info(TAG, "onActivityDestroyed ->");
                // Runs for every destroyed activity, including child activities that the
                // start/stop counting skips.
                mStatisticsService.markReturn();
            }
        };

        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 位置服务默认开启，无需设置
         */
        @Deprecated
        public Build enableLocation(boolean isEnableLocation) {
            this.isEnableLocation = isEnableLocation;
            return this;
        }

        /**
         * 可选
         * debug模式的日志开关
         */
        public Build enableDebug(boolean isDebug) {
            // Applied in start as the verbose switch of StatLogger.
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 可选
         * 选择建立数据通信所请求的服务器
         */
        public Build setUrlsitOrprd(int prdorsit) {
            this.prdorsit = prdorsit;
            return this;
        }

        /**
         * 可选
         * httpCode 是否建立https通信
         */
        public Build setHttpsSwitch(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        /**
         * 必填,总标识
         */
        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Always sets isStaticWeb to true. openPv=true clears the filter list to null, and false
         * restores the one-element default.
         */
        public Build enableH5PV(boolean openPv) {
            this.isStaticWeb = true;
            if (openPv) {
                this.ignoreT = null;
            } else {
                this.ignoreT = new String[]{"1"};
            }
            return this;
        }

        /**
         * Copies the collected settings into the config, system-info and service singletons, then
         * hooks the lifecycle callbacks. The static API works only after this has completed
         * without an exception.
         */
        public void start(Context context) {
            Log.i(TAG, "start statistic");
            // A null context is logged and ignored, leaving any earlier started state as it was.
            if (context == null) {
                StatLogger.error(TAG, "context is null ,can't start service");
                return;
            }
            try {
                // Set first so the logging that follows obeys the debug flag.
                StatLogger.setVerboseEnabled(isDebug);
                // Uses the application context, so a passed Activity is not kept by the
                // singletons.
                Application application = (Application) context.getApplicationContext();
                mStatisticsConfig = StatisticsConfig.getInstance(application);
                mStatisticsConfig.setAppId(appKey);
                mStatisticsConfig.setHttpsSwitch(httpCode);
                mStatisticsConfig.setUrlPrdOrSit(prdorsit);
                mStatisticsSystem = SysInfoManager.getInstance(application);
                mStatisticsSystem.setDownloadChannel(channel);
                mStatisticsService = StatisticsService.getInstance(application);
                // The H5 filter settings are handed to the service here; enableH5PV calls made
                // after start have no effect until start runs again.
                mStatisticsService.setDataFilter(isStaticWeb, ignoreT);
                // Removing before adding means a second start call does not register the same
                // listener twice, which would double every count.
                application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                Log.i(TAG, "start statistic finish");
            } catch (Throwable throwable) {
                // Any failure, including the Application cast, nulls all three fields, so the
                // whole static API goes back to doing nothing instead of running half-configured.
                Log.e(TAG, "start statistic exception", throwable);
                mStatisticsSystem = null;
                mStatisticsConfig = null;
                mStatisticsService = null;
            }
        }
    }

    /**
     * 可选
     * 设置移动设备客户端编号
     */
    public static void setCellPhoneType(String client_type) {
        // No-op until start has set the system-info manager.
        if (mStatisticsSystem == null) return;
            mStatisticsSystem.setClientType(client_type);
    }

    /**
     * 可选
     * 注销时调用，请在确定注销完成后再调用
     */
    public static void setLogout() {
        if (mStatisticsSystem == null) return;
        // Marks the user as logged out by setting a fixed login-type code on the system info.
        mStatisticsSystem.setLoginType("G");
    }

    /**
     * 可选
     * 对接测试还是生产环境
     */
    public static void setUrlsitOrprd(int urlsitOrPrd) {
        // Overrides at runtime the value that Build.setUrlsitOrprd passed in at start.
        if (mStatisticsConfig == null) return;
            mStatisticsConfig.setUrlPrdOrSit(urlsitOrPrd);
    }

    /**
     * 可选
     * http，https切换
     */
    public static void setHttpsSwitch(int code) {
        // Overrides at runtime the value that Build.setHttpsSwitch passed in at start.
        if (mStatisticsConfig == null) return;
            mStatisticsConfig.setHttpsSwitch(code);
    }

    /**
     * 自定义打点事件
     * corelog=自定义事件id|自定义事件key|自定义事件value
     *
     */
    public static void setCustomEvent(String actionType, String ct, String corelog) {
        // Delegates with no extra properties.
        setCustomEvent(actionType, ct, corelog, null);
    }

    public static void setCustomEvent(String actionType, String ct, String corelog, Map<String, String> customProperty) {
        if (mStatisticsService == null) return;
            // ct and corelog are turned into a key/value map by StatisticsUtils.
            Map<String, String> splitToMap = StatisticsUtils.splitToMap(ct, corelog);
            if (customProperty != null) {
                // Custom entries replace parsed entries with the same key, e.g. parsed {a=1} plus
                // {a=2} sends a=2.
                splitToMap.putAll(customProperty);
            }
            mStatisticsService.onNativeEvent(actionType, splitToMap);
    }

    /**
     * 自定义打点事件
     */
    public static void setCustomEvent(String actionType, Map<String, String> custom) {
        if (mStatisticsService == null) return;
            // The map is forwarded as given, null included.
            mStatisticsService.onNativeEvent(actionType, custom);
    }

    /**
     * @param actionType 动作类型
     * @param custom     自定义参数
     * @param addition   附加的自定义参数
     */
    public static void setCustomEvent(String actionType, Map<String, String> custom, Map<String, String> addition) {
        if (mStatisticsService == null) return;
            if (custom == null) {
                // A null base map is replaced by an empty HashMap so the additions still have
                // somewhere to go.
                custom = new HashMap<>();
            }
            if (addition != null) {
                // Additions are written into the caller's own map, so after the call that map also
                // holds them; on equal keys the addition wins.
                custom.putAll(addition);
            }
            mStatisticsService.onNativeEvent(actionType, custom);
    }

    /**
     * 组件交互埋点事件
     */
    @Deprecated
    public static void setClickEvent(Map<String, String> datapairs) {
        // A null or empty map is dropped without sending; otherwise it is sent as a "click" event.
        if (mStatisticsService == null || datapairs == null || datapairs.size() <= 0) return;
            mStatisticsService.onNativeEvent("click", datapairs);
    }

    /**
     * 组件曝光埋点事件
     */
    @Deprecated
    public static void setExporeEvent(Map<String, String> datapairs) {
        // Same guard as setClickEvent, sent as an "exposure" event.
        if (mStatisticsService == null || datapairs == null || datapairs.size() <= 0) return;
            mStatisticsService.onNativeEvent("exposure", datapairs);
    }

    /**
     * 即时发送自定义打点事件
     * 格式corelog=自定义事件id| 自定义事件key | 自定义事件value
     */
    public static void setTimelyCustomEvent(SendResultCallback callback, String mtype, String corelog, String ct, String actype) {
        if (mStatisticsService == null) return;
        // ct and actype are parsed into the map, while corelog travels separately to
        // uploadAntiCheat along with the callback that receives the send result.
        Map<String, String> splitToMap = StatisticsUtils.splitToMap(ct, actype);
        mStatisticsService.uploadAntiCheat(mtype, corelog, splitToMap, callback);
    }

    /**
     * 音频相关打点
     */
    public static void setPlay(Map<String, String> playInfo, Map<String, String> customInfo) {
        if (mStatisticsService == null) return;
            // Both maps go straight to the service's playback handler.
            mStatisticsService.onPlay(playInfo, customInfo);
    }

    /**
     * @param datapairs 播放参数
     * @param playing   播放相关参数 选填
     */
    public static void setPlaying(Map<String, String> datapairs, Map<String, String> playing) {
        if (mStatisticsService == null) return;
            // Forwards to the service's in-progress playback handler.
            mStatisticsService.onPlaying(datapairs, playing);
    }

    /**
     * 直播相关打点
     */
    public static void setPushStreaming(Map<String, String> playInfo, Map<String, String> customInfo) {
        if (mStatisticsService == null) return;
        // Forwards live-stream data to the service.
        mStatisticsService.onPushStreaming(playInfo, customInfo);
    }

    /**
     * 此方法添加到Activity的onResume方法里
     */
    public static void onResume(Context context) {
        // Overloads narrow to the four-argument form, filling pageid, pageup and customInfos with
        // null.
        onResume(context, null);
    }

    /**
     * 对于需要指定页面名称的activity，推荐使用此方法
     */
    public static void onResume(Context context, String pageid) {
        onResume(context, pageid, null, null);
    }

    /**
     * 如果Activity所在模块有自己的参数，可以在此处添加自定义的参数
     */
    public static void onResume(Context context, String pageid, String pageup, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        // Lets the service record the activity page view with any page names and extra parameters.
        mStatisticsService.onActivityResume(context, pageid, pageup, customInfos);
    }

    /**
     * 当Fragment可见的时候调用onResume方法
     */
    public static void onResume(Fragment fragment) {
        // Framework Fragment overloads chain the same way to the four-argument form.
        onResume(fragment, null);
    }

    public static void onResume(Fragment fragment, String pageid) {
        onResume(fragment, pageid, null, null);
    }

    public static void onResume(Fragment fragment, String pageid, String pageup, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        // Forwards to the service's fragment resume handler.
        mStatisticsService.onFragmentResume(fragment, pageid, pageup, customInfos);
    }

    /**
     * Support-library Fragment overloads mirror the framework ones and reach the same service
     * method.
     */
    public static void onResume(android.support.v4.app.Fragment fragment) {
        onResume(fragment, null);
    }

    public static void onResume(android.support.v4.app.Fragment fragment, String pageid) {
        onResume(fragment, pageid, null, null);
    }

    public static void onResume(android.support.v4.app.Fragment fragment, String pageid, String pageup, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        mStatisticsService.onFragmentResume(fragment, pageid, pageup, customInfos);
    }

    /**
     * 在onPause函数里调用
     */
    public static void onPause(Fragment fragment, String pageid, String pageup, String backpageid, String backpageup) {
        // Delegates with null customInfos; the other two five-argument onPause overloads below do
        // the same.
        onPause(fragment, pageid, pageup, backpageid, backpageup, null);
    }

    public static void onPause(Fragment fragment, String pageid, String pageup, String backpageid, String backpageup, Map<String, String> customInfos) {
        // Forwards the current and back page identifiers for a framework fragment.
        if (mStatisticsService == null) return;
        mStatisticsService.onFragmentPause(fragment, pageid, pageup, backpageid, backpageup, customInfos);
    }

    public static void onPause(android.support.v4.app.Fragment fragment, String pageid, String pageup, String backpageid, String backpageup) {
        onPause(fragment, pageid, pageup, backpageid, backpageup, null);
    }

    public static void onPause(android.support.v4.app.Fragment fragment, String pageid, String pageup, String backpageid, String backpageup, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        mStatisticsService.onFragmentPause(fragment, pageid, pageup, backpageid, backpageup, customInfos);
    }

    public static void onPause(Context context, String pageid, String pageup, String backpageid, String backpageup) {
        onPause(context, pageid, pageup, backpageid, backpageup, null);
    }

    public static void onPause(Context context, String pageid, String pageup, String backpageid, String backpageup, Map<String, String> customInfos) {
        // Activity pause counterpart of onResume, forwarding current and back page identifiers.
        if (mStatisticsService == null) return;
            mStatisticsService.onActivityPause(context, pageid, pageup, backpageid, backpageup, customInfos);
    }

    /**
     * 设置当前页面的页面信息，只使用pvid
     *
     * @param pageid  页面名称
     * @param pageup  来源页面
     * @param pvid    pvid
     * @param refpvid 来源pvid
     */
    public static void setPageInfo(Context context, String pageid, String pageup, String pvid, String refpvid, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        // Only pvid reaches the service, as the page name for this context.
        mStatisticsService.setActivityPageName(context, pvid);
    }

    public static void setPageInfo(Fragment fragment, String pageid, String pageup, String pvid, String refpvid, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        // Fragment form; only pvid is passed along as the page name.
        mStatisticsService.setFragmentPageName(fragment, pvid);
    }

    public static void setPageInfo(android.support.v4.app.Fragment fragment, String pageid, String pageup, String pvid, String refpvid, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
            mStatisticsService.setFragmentPageName(fragment, pvid);
    }

    /**
     * 提交搜索信息
     *
     * @param searchwords 搜索关键字 必选
     * @param resultstate 搜索结果状态 必选
     * @param resultcount 搜索结果条数 必选
     * @param searchtype  搜索类型 必选
     * @param channelid   搜索频道 选填
     * @param versions    检索策略版本 选填
     * @param usergroup   多投放组标识  选填
     * @param linkurl     list 请求地址(不包含参数列表) 选填
     */
    public static void setSearch(String searchwords, String resultstate, String resultcount, String searchtype, String channelid,
                                 String versions, String usergroup, String linkurl) {
        // Delegates with null customInfos.
        setSearch(searchwords, resultstate, resultcount, searchtype, channelid, versions, usergroup, linkurl, null);
    }

    /**
     * 提交搜索信息
     *
     * @param searchwords  搜索关键字 必选
     * @param resultstate  搜索结果状态 必选
     * @param resultcount  搜索结果条数 必选
     * @param searchtype   搜索类型 必选
     * @param channelid    搜索频道 选填
     * @param versions     检索策略版本 选填
     * @param usergroup    多投放组标识  选填
     * @param linkurl      list 请求地址(不包含参数列表) 选填
     * @param customInfos  自定义参数 选填
     */
    public static void setSearch(String searchwords, String resultstate, String resultcount, String searchtype, String channelid,
                                 String versions, String usergroup, String linkurl, Map<String, String> customInfos) {
        if (mStatisticsService == null) return;
        // All search fields go to the service unchanged; nothing here checks the parameters marked
        // as required.
        mStatisticsService.onNativeSearch(searchwords, resultstate, resultcount, searchtype, channelid, versions, usergroup, linkurl, customInfos);
    }

    /**
     * 注册登录事件
     */
    @Deprecated
    public static void setRegistr(String userinfo) {
        if (mStatisticsService == null) return;
            // Same as the two-argument form with no custom parameters.
            mStatisticsService.onRegister(userinfo, null);
    }

    /**
     * @param userinfo 必选
     * @param customs  自定义参数 选填
     */
    public static void setRegistr(String userinfo, Map<String, String> customs) {
        if (mStatisticsService == null) return;
            mStatisticsService.onRegister(userinfo, customs);
    }

    @Deprecated
    public static void setOrder(String orderinfo, String targettype) {
        if (mStatisticsService == null) return;
            // Same as the three-argument form with null customs.
            mStatisticsService.onNativeOrder(orderinfo, targettype, null);
    }

    /**
     * 订单追踪
     * customs  自定义参数 选填
     */
    public static void setOrder(String orderinfo, String targettype, Map<String, String> customs) {
        if (mStatisticsService == null) return;
            // Order info, target type and optional customs go to the service's order handler.
            mStatisticsService.onNativeOrder(orderinfo, targettype, customs);
    }

    /**
     * 可选
     * 版本升级之前app的版本号
     */
    public static void setPreviousVersionName(String versionname) {
        if (mStatisticsSystem == null) return;
            // Stores the pre-upgrade version name in the system info.
            mStatisticsSystem.setEarlyVersion(versionname);
    }

    /**
     * 可选
     * 位置信息：国家、省份、城市、区县、街道、街道号
     */
    public static void setLocation(String country, String province, String city, String district, String street, String street_no) {
        if (mStatisticsSystem == null) return;
            // The six location parts are passed through as given.
            mStatisticsSystem.setLocation(country, province, city, district, street, street_no);
    }

    /**
     * 可选
     * 登陆用户名
     */
    public static void setLoginName(String loginUserName) {
        if (mStatisticsSystem == null) return;
            mStatisticsSystem.setLoginUserName(loginUserName);
    }

    /**
     * 可选
     * 广告来源
     */
    public static void setAdvertSource(String... advsources) {
        if (mStatisticsSystem == null) return;
            // The varargs array goes through as one array; a call with no arguments passes an
            // empty array.
            mStatisticsSystem.setUtmParameter(advsources);
    }

    /**
     * 可选
     * @param membernumber 会员卡号
     */
    public static void setMembershipNumber(String membernumber) {
        if (mStatisticsSystem == null) return;
            // Stores the member number in the system info, then reports a login event to the
            // service with the same value.
            mStatisticsSystem.setMemberId(membernumber);
            mStatisticsService.onLogin(membernumber);
    }

    /**
     * 指定发送数据的模式
     */
    public static void setTimelySendMode(int sendMode) {
        if (mStatisticsConfig == null) return;
            TimeUnit unit = TimeUnit.SECONDS;
            // The given mode is stored as the config's default period.
            mStatisticsConfig.setDefaultPeriod(sendMode);
    }

    /**
     * 可选
     * SDK上传间隔策略
     */
    public static void setUploadInterval(int type) {
        if (mStatisticsConfig == null) return;
            // The type value is stored in the config as the upload-interval type.
            mStatisticsConfig.setUploadIntervalType(type);
    }

    /**
     * 初始化 JS bridge
     *
     * @param webView         注入该JS Bridge的webView
     * @param webChromeClient webView使用的webChromeClient
     */
    public static void registerBridge(Context context, WebView webView, WebChromeClient webChromeClient) {
        if (mStatisticsService == null) return;
            // Hands the WebView and its chrome client to the service for binding.
            mStatisticsService.bindWebView(webView, webChromeClient);
    }

    public static void setADtype(Map<String, String> propmt) {
        if (mStatisticsService == null) return;
            // Passes the map to the service as ad-type data.
            mStatisticsService.setAdType(propmt);
    }

    /**
     * 处理js prompt
     */
    public static boolean onSDkJSPromt(String targetUrl, String consoleMessage) {
        // Returns false while the service is not set up; otherwise returns whatever the service
        // reports for the prompt.
        if (mStatisticsService == null) return false;
        return mStatisticsService.onJsPrompt(targetUrl, consoleMessage);
    }

    /**
     * 清除当前的曝光数据
     */
    public static void clearExposureCache() {
        if (mStatisticsService == null) return;
            // Asks the service to clear its stored exposure data.
            mStatisticsService.clearExposure();
    }

    /**
     * 添加K、V到公共参数里(可选)
     */
    public static void setSysExtra(Map<String, String> visitParams) {
        if (mStatisticsSystem == null) return;
            // Adds the pairs to the common parameters held by the system info.
            mStatisticsSystem.addExtend(visitParams);
    }

    /**
     * 可选
     * 保留字段,请勿使用
     */
    public static void setResv(String field5) {
        if (mStatisticsSystem == null) return;
            // Stores the value in the system info's reserved field.
            mStatisticsSystem.setReservedField5(field5);
    }

    /**
     * 可选
     * 设置EXT_TOKEN_ID
     */
    public static void setExtToken(String yxTokenId) {
        if (mStatisticsSystem == null) return;
            // Stores the token in the system info.
            mStatisticsSystem.setYxTokenId(yxTokenId);
    }

    /**
     * 可选
     * app广告id
     */
    public static void setExtAdClick(String adId) {
        if (mStatisticsSystem == null) return;
            // Stores the ad click id in the system info.
            mStatisticsSystem.setAdClickId(adId);
    }

    /**
     * 即时获取SDK的公共参数
     */
    public static Map<String, String> getSystemData() {
        // Returns null until start has succeeded; afterwards returns the system info's current
        // visitor parameters.
        if (mStatisticsSystem == null) return null;
            return mStatisticsSystem.getVisitorParams();
    }

    /**
     * 记录前台或离开前台的Activity
     */
    private static void setVisitUI(Context context, boolean isForeground) {
        if (mStatisticsConfig == null) return;

        // Non-Activity contexts cannot be tracked, so they are logged as a warning and ignored.
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            StatLogger.warn(TAG, "visit UI don't instanceof activity");
            return;
        }
        // A foreground activity is added to the config's visited set, and one leaving the
        // foreground is removed.
        if (isForeground) {
            mStatisticsConfig.addVisitedActivity(activity);
        } else {
            mStatisticsConfig.removeVisitedActivity(activity);
        }
    }

    @Deprecated
    public static void setVoiceFile(File file, String callBack) {
    }
}
