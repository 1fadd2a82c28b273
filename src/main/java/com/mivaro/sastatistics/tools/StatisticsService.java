/*
 * Singleton that turns app, page, H5 and business calls into log records, batches them per
 * business type and uploads them. Public entry points check whether the record type is enabled,
 * copy caller maps, then post a runnable to taskRunner, where page names, the sequence counter, ad
 * info and the pending H5 page are kept as shared fields. Every record ends in recordBiz, which
 * adds it to the AbsBizData of its type. onVisible starts a one-second loop that uploads due data
 * and counts down to the next config fetch; onAppInit flushes, uploads and resets the session.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.sastatistics.http.HttpService;
import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.http.SingleExecutor;
import com.mivaro.sastatistics.tools.database.BizDao;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.DeliverData;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;
import com.mivaro.sastatistics.tools.entity.SysData;
import com.mivaro.sastatistics.tools.entity.UploadData;
import com.mivaro.sastatistics.tools.jsbridge.BridgeWebChromeClient;
import com.mivaro.sastatistics.tools.jsbridge.JsBridgeDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 核心类
 * <p>
 * 统计服务
 */
public final class StatisticsService implements WorkHandler.MessageCallback {
    /**
     * Shared service, created on first use under lock by getInstance and not reassigned anywhere
     * else in this class.
     */
    private static StatisticsService instance;
    /**
     * Guards the null check and creation in getInstance so that concurrent first calls still build
     * exactly one instance.
     */
    private static final Object lock = new Object();
    /**
     * h5页面数据
     */
    private AbsBizData.PageInfo h5PageInfo = null;
    /**
     * 状态类数据
     */
    private Map<String, String> adInfo;
    /**
     * 上下文
     */
    Context context;
    /**
     * 应用是否是可见状态
     */
    boolean visible;
    /**
     * 数据中心
     */
    StatisticsConfig dataCenter;
    /**
     * 工作线程
     */
    WorkHandler taskRunner;
    /**
     * 系统数据
     */
    SysInfoManager sysInfo;
    /**
     * 网络广播接收器
     */
    NetBroadcastReceiver netReceiver;
    /**
     * 配置拉取倒计时
     */
    long configCountdown = 0;
    /**
     * 本地存储工具
     */
    private PreferenceHelper cacheStore;
    /**
     * 主线程消息处理器
     */
    private Handler mainHandler;
    /**
     * 任务执行器
     */
    private SingleExecutor executor;
    /**
     * 网络请求工具
     */
    private HttpService uploader;
    /**
     * 序列号
     */
    private int sequence = 0;
    /**
     * 上一个页面名称
     */
    private String pageName = "";
    /**
     * 访问的页面名称
     */
    private String newPageName = "";
    /**
     * 返回的页面名称
     */
    private String lastNewFromPageName = "";
    /**
     * 当前的页面名称
     */
    private String currentNewPageName = "";
    /**
     * 应用启动时间
     */
    private String appStartTime = "";
    /**
     * 上次重置会话的时间
     */
    private long lastStopTime = 0;
    /**
     * 应用启动类型
     */
    private String appStartType = "1";
    /**
     * 定时上传的计时器
     */
    private ScheduledThreadPoolExecutor loopExecutor;
    /**
     * 是否标记返回事件
     */
    private boolean returnFlag = false;
    /**
     * js桥接类
     */
    private JsBridgeDispatcher jsBridge;
    /**
     * activity管理器
     */
    private ArrayMap<AbsBizData.PageInfo> activityPageInfos;
    /**
     * fragment管理器
     */
    private ArrayMap<AbsBizData.PageInfo> fragmentPageInfos;
    /**
     * 当前页面的曝光事件列表，离开页面时清空列表。
     */
    private List<Map<String, String>> exposureList;
    /**
     * 搜索页面当前页面的曝光事件列表，离开页面时清空列表。
     */
    private List<Map<String, String>> searchExposureList;
    /**
     * Carries ad safety fields between steps: fillSafData stores a pending safp/safc from a click,
     * attachSafData moves them onto the next page record and keeps them as the "new" values that
     * fillStockSafData later copies into stock events.
     */
    private DeliverData deliverData;
    /**
     * 标记配置文件是否正在读取中
     */
    private boolean readingConfig;
    /**
     * 业务回调
     */
    private SendResultCallback resultCallback;

    /**
     * 私有化的构造函数（初始化数据）
     *
     * @param context 上下文
     */
    private StatisticsService(Context context) {
        // getInstance passes the application context here, so the long-lived singleton never keeps
        // an Activity alive through this field.
        this.context = context;
        this.dataCenter = StatisticsConfig.getInstance(context);
        this.cacheStore = PreferenceHelper.getInstance(context);
        this.sysInfo = SysInfoManager.getInstance(context);
        // The work handler gets this service as its MessageCallback, so its messages reach
        // handleMessage; most state changes in this class run inside runnables posted to it.
        this.taskRunner = new WorkHandler(this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = SingleExecutor.getInstance();
        // Uploads and config fetches both go through the HTTP client handed out by the config
        // singleton, so they share its settings.
        this.uploader = dataCenter.getHttpManager();
        this.jsBridge = new JsBridgeDispatcher(this);
        this.activityPageInfos = new ArrayMap();
        this.fragmentPageInfos = new ArrayMap();
        this.exposureList = new ArrayList();
        this.searchExposureList = new ArrayList();
        this.deliverData = new DeliverData();
        this.adInfo = new HashMap();

        // Storage housekeeping is posted to the task runner instead of running in the constructor:
        // trim the log table, move leftover records of each type to upload-failed status, then
        // drop obsolete preference keys after an upgrade.
        taskRunner.post(new Runnable() {
            @Override
            public final void run() {
                cleanOldData();
                cleanLegacyData();
                deleteUnusedData();
            }
        });
    }

    public static StatisticsService getInstance(Context context) {
        synchronized (lock) {
            // Only the first caller's context is used to build the instance; contexts passed on
            // later calls are ignored.
            if (instance == null) {
                Context realContext = context.getApplicationContext();
                instance = new StatisticsService(realContext);
            }
        }
        return instance;
    }

    /**
     * 设置数据过滤规则
     *
     * @param start       数据过滤开关
     * @param statusRules 数据过滤规则
     */
    public final void setDataFilter(boolean start, String[] statusRules) {
        // The switch and rules are stored only by the JS bridge; none of the recording methods in
        // this class read them directly.
        jsBridge.setConfig(start, statusRules);
    }

    /**
     * 原生点击事件发生后回调（构造点击类日志并插入缓存）
     *
     * @param eventName   事件id
     * @param eventDetail 点击事件明细
     */
    public final void onNativeEvent(String eventName, Map<String, String> eventDetail) {
        // A null or empty detail map drops the event with a warning, so a caller must send at
        // least one field for the click to be logged.
        if (eventDetail == null || eventDetail.isEmpty()) {
            StatLogger.warn("StatisticsService", "custom event detail is empty");
            return;
        }
        recordEvent(eventName, eventDetail, "native");
    }

    /**
     * H5点击事件发生后回调
     *
     * @param eventName   事件id
     * @param eventDetail 事件细节
     */
    public final void onH5Event(String eventName, Map<String, String> eventDetail) {
        if (eventDetail == null || eventDetail.isEmpty()) {
            StatLogger.warn("StatisticsService", "custom event detail is empty");
            return;
        }
        recordEvent(eventName, eventDetail, "h5");
    }

    /**
     * 记录点击事件
     *
     * @param eventName   事件id
     * @param eventDetail 事件细节
     * @param from        事件来源 （h5 native）
     */
    private void recordEvent(final String eventName, Map<String, String> eventDetail, final String from) {
        // The business type is derived from the event name; if logging for that type is switched
        // off the event is dropped before any copying or posting takes place.
        final int bizType = AbsBizData.CustomEventInfo.getBizType(eventName);
        if (!dataCenter.isLogEnabled(bizType)) {
            return;
        }
        // Copied on the caller's thread so later changes to the caller's map cannot reach the
        // queued record; every later step mutates this copy, not the original.
        final Map detailCopy = new HashMap(eventDetail);
        taskRunner.post(new Runnable() {
            @Override
            public final void run() {
                StatLogger.info("StatisticsService", "custom event start");
                // The id is the current page sequence, not a fresh number: sequence only rises on
                // page resumes and H5 pages, so all events on one page share it. Example: after
                // the second resume every event gets id "2".
                detailCopy.put("id", String.valueOf(sequence));
                //过滤判断
                if (filterExposure(from, eventName, detailCopy)) {
                    return;
                }
                //创建点击日志
                final AbsBizData.CustomEventInfo info = createCustomEventInfo(eventName, detailCopy, from);
                fillNewPageName(info);
                // Must run before fillStockSafData and before the view type is replaced, because
                // it may add parsed ad keys to the detail and refresh the pending safety data.
                handleComClick(info);
                fillStockSafData(info);
                // The view type is recomputed last, replacing the raw source; with an snmpid in
                // the detail it becomes "snmp-" plus that value.
                info.viewtp = getViewType(detailCopy, from);
                recordBiz(bizType, info);
                StatLogger.info("StatisticsService", "custom event end");
            }
        });
    }

    /**
     * Rebuilds the pending safety path (safp) and context (safc) for the next page record. Both
     * are cleared first, so a source that is neither "h5" nor "native", such as null, leaves
     * nothing pending.
     */
    private void fillSafData(String from, Map<String, String> eventDetail) {
        deliverData.setSafp(null);
        deliverData.setSafc(null);
        if ("h5".equals(from)) {
            String safp = eventDetail.get("safp");
            // The H5 path keeps everything from the first dot onward and swaps the prefix for this
            // app's id. Example: app id "A1" and safp "web.p.m.e" give "A1.p.m.e"; a value without
            // a dot sets no path.
            if (safp != null && safp.contains(".")) {
                StringBuilder safpString = new StringBuilder(dataCenter.getAppId());
                safpString.append(safp.substring(safp.indexOf(".")));
                deliverData.setSafp(safpString.toString());
            }
            // sa_data is removed from the click's own detail, so it is not uploaded with the
            // click; its JSON becomes the pending safc, tagged with the current sequence as id.
            String sa = eventDetail.remove("sa_data");
            if (!TextUtils.isEmpty(sa)) {
                Map<String, String> saMap = JSONUtil.getMapFromJson(sa);
                saMap.put("id", String.valueOf(sequence));
                deliverData.setSafc(saMap);
            }
        } else if ("native".equals(from)) {
            // Native clicks use a copy of the whole detail as safc, minus the three id fields,
            // which are moved into the path instead.
            Map<String, String> saMap = new HashMap(eventDetail);
            String[] saFields = {"pageid", "modid", "eleid"};
            StringBuilder safpBuilder = new StringBuilder(dataCenter.getAppId());
            for (int i = 0; i < saFields.length; i++) {
                String pageId = saMap.remove(saFields[i]);
                // A missing or empty field appends the text "null". Example: app id "A1", pageid
                // "p", no modid and eleid "e" give the path "A1.p.null.e".
                safpBuilder.append(".").append("".equals(pageId) ? null : pageId);
            }
            deliverData.setSafc(saMap);
            deliverData.setSafp(safpBuilder.toString());
        }
    }

    /**
     * 解析类似于key1=value1&key2=value2形式的字符串
     */
    private static Map<String, String> parseQuery(String query) {
        // Splits on "&" and then "=", keeping only pieces with exactly two parts; values are not
        // URL-decoded and a repeated key keeps its last value. Example: "a=1&b&c=2=3&x=&a=4" gives
        // {a=4}.
        Map<String, String> kv = new HashMap();
        String[] paramGroup = query.split("&");
        for (int idx = 0; idx < paramGroup.length; idx++) {
            String[] params = paramGroup[idx].split("=");
            if (params.length == 2) {
                kv.put(params[0], params[1]);
            }
        }
        StatLogger.info("StatisticsService", "parseTargetKV map - " + kv);
        return kv;
    }

    /**
     * 解析 targetUrl 里面的广告数据
     *
     * @param dataConfigs 完整的targetUrl配置信息
     * @param targetUrl   将要转换的url
     * @return 解析出的键值对
     */
    private Map<String, String> parseAdUrl(ServerConfigEntity.ParseConfig dataConfigs, String targetUrl) {
        // Ad-server links are unwrapped first: tid and adtype are copied both into the result and
        // into the shared adInfo, which later page records carry, and parsing then continues on
        // the inner clickUrl parameter.
        Map<String, String> kv = new HashMap();
        if (targetUrl.contains("th.ads.example")) {
            int index = targetUrl.indexOf("?");
            if (-1 != index) {
                Map<String, String> query = parseQuery(targetUrl.substring(index + 1));
                String adid = query.get("tid");
                if (!TextUtils.isEmpty(adid)) {
                    adInfo.put("adid", adid);
                    kv.put("adid", adid);
                }
                String adType = query.get("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    adInfo.put("adtype", adType);
                    kv.put("adtype", adType);
                }
                // targetUrl becomes the inner clickUrl; when that parameter is absent it is null
                // and the config step below is skipped, leaving only the ad id and type.
                targetUrl = query.get("clickUrl");
            }
        }
        // With a null config only the unwrapped ad fields are returned; handleComClick passes null
        // for clicks that already carry eletp.
        if (null != dataConfigs && !TextUtils.isEmpty(targetUrl)) {
            kv.putAll(parseAdData(dataConfigs, targetUrl));
        }
        return kv;
    }

    /**
     * Tries each SaDataConfig in list order and returns the fields of the first one whose pattern
     * matches the URL; when none matches, or the list is empty, the result is an empty map.
     */
    private static Map<String, String> parseAdData(ServerConfigEntity.ParseConfig dataConfigs, String targetUrl) {
        Map<String, String> kv = new HashMap();
        List<ServerConfigEntity.SaDataConfig> configList = dataConfigs.sadata;
        if (configList != null && !configList.isEmpty()) {
            String urlParam = "";
            for (ServerConfigEntity.SaDataConfig dataConfig : configList) {
                // decodeType decides whether the pattern sees the URL-decoded form of the target;
                // the pattern text itself is always URL-decoded before compiling.
                urlParam = dataConfig.decodeType ? HttpTools.urlDecode(targetUrl) : targetUrl;
                if (!TextUtils.isEmpty(dataConfig.reg) && !TextUtils.isEmpty(urlParam)) {
                    String reg = HttpTools.urlDecode(dataConfig.reg);
                    StatLogger.warn("StatisticsService", "dataConfigs.reg = " + reg);
                    // The config pattern is wrapped in two greedy catch-all groups so it can match
                    // anywhere in the URL; this shifts every group of the config pattern up by
                    // one.
                    Pattern pattern = Pattern.compile("(.*)" + reg + "(.*)");
                    Matcher matcher = pattern.matcher(urlParam);
                    if (matcher.matches()) {
                        // 表示 重新解析url
                        String[] paramParse = dataConfig.paramParse;
                        // paramParse entries have the form "source+target": the query value under
                        // source is copied under target. Example: "tid+adid" with "...?tid=9" adds
                        // adid=9. Without a "?" the whole string is parsed as the query.
                        if (paramParse != null && paramParse.length > 0) {
                            if (urlParam.contains("?")) {
                                urlParam = urlParam.substring(urlParam.indexOf("?") + 1);
                            }
                            Map<String, String> parseQuery = parseQuery(urlParam);
                            if (!parseQuery.isEmpty()) {
                                for (String pair : paramParse) {
                                    String[] strings = pair.split("\\+");
                                    if (strings.length == 2 && !TextUtils.isEmpty(parseQuery.get(strings[0]))) {
                                        kv.put(strings[1], parseQuery.get(strings[0]));
                                    }
                                }
                            }
                        }
                        // originParse entries "n+key" pick the config pattern's own n-th group.
                        // Example: a pattern with two groups gives groupCount 4, so n may be 1 or
                        // 2 and reads group n+1, skipping the leading catch-all.
                        int groupCount = matcher.groupCount();
                        for (String index : dataConfig.originParse) {
                            String[] pair = index.split("\\+");
                            if (pair.length == 2) {
                                // A non-numeric n throws here; the catch in handleComClick then
                                // logs it and ends the whole click parse, skipping fillSafData.
                                int value = Integer.valueOf(pair[0]);
                                if (value < groupCount - 1 && value > 0) {
                                    kv.put(pair[1], matcher.group(value + 1));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(dataConfig.eletpValue)) {
                            kv.put("eletp", dataConfig.eletpValue);
                        }
                        // Returns on the first matching config, so later configs are never
                        // consulted even if they would add other keys.
                        return kv;
                    }
                }
            }
        }
        return kv;
    }

    /**
     * Returns true when an equal map is already in the list, meaning a duplicate, and otherwise
     * appends the map; matching uses map equality over a linear scan.
     */
    private static boolean addIfAbsent(List<Map<String, String>> fields, Map<String, String> param) {
        if (fields.contains(param)) {
            return true;
        }
        fields.add(param);
        return false;
    }

    /**
     * Routes a record to the AbsBizData registered for its type; a type with no entry drops the
     * record silently. The realtime event names are applied to the record before it is added.
     */
    private void recordBiz(int type, AbsBizData.Info info) {
        AbsBizData bizData = dataCenter.getBizDataMap().get(type);
        if (bizData != null) {
            bizData.setRealtimeUpload(dataCenter.getRealtimeUploadEventName(), info);
            bizData.addBiz(info);
        }
    }

    /**
     * 防作弊数据采集日志，上传后回调结果
     *
     * @param eventName     回调时返回的标识
     * @param eventDetail   事件名
     * @param eventDoneInfo 事件明细
     * @param callback      上传结果回调
     */
    public final void uploadAntiCheat(final String eventName, final String eventDetail, final Map<String, String> eventDoneInfo, final SendResultCallback callback) {
        // Skips batching entirely: one record is sent at once on the executor as its own upload of
        // type 13, and nothing is stored for resending when offline or when the upload fails.
        Runnable task = new Runnable() {
            public final void run() {
                boolean isSuccess = false;
                try {
                    StatLogger.info("StatisticsService", "upload anti cheat(" + eventName + ") start");
                    // The callback goes into the shared resultCallback field, which each call to
                    // this method overwrites.
                    resultCallback = callback;
                    // When online, eventDetail is used as the record's event name and
                    // eventDoneInfo as its detail map, which gets an "id" entry from the current
                    // sequence; the view type stays null.
                    if (uploader.isNetworkAvailable(context)) {
                        //创建点击日志
                        AbsBizData.CustomEventInfo info = createCustomEventInfo(
                                eventDetail, eventDoneInfo, null);
                        UploadData data = new UploadData(13, sysInfo.getSysData(), info);
                        isSuccess = uploader.upload(dataCenter.getStatisticsUrl(), data, dataCenter.getEncryptManager());
                    }
                    if (resultCallback != null) {
                        // The callback is invoked whenever one is set and no exception occurred
                        // first; false means offline or a failed upload, and a null event name is
                        // reported as an empty string.
                        resultCallback.sendResultCallback(isSuccess, eventName == null ? "" : eventName);
                    }
                    StatLogger.info("StatisticsService", "upload anti cheat end");
                } catch (Throwable th) {
                    StatLogger.info("StatisticsService", th.getMessage(), th);
                }
            }
        };
        executor.execute(task);
    }

    /**
     * 原生搜索
     *
     * @param word            搜索词
     * @param searchResultNum 搜索结果数
     * @param searchType      搜索类型
     * @param zsSearchType    搜索结果类型
     * @param zsKeyword       智搜关键词
     * @param tgSearchType    搜索分类
     * @param tgKeyword       推广SKU信息
     * @param abTest          agtest信息
     * @param mIncPopDetail   携带参数
     */
    public final void onNativeSearch(String word, String searchResultNum, String searchType,
                                     String zsSearchType, String zsKeyword, String tgSearchType,
                                     String tgKeyword, String abTest, Map<String, String> mIncPopDetail) {
        recordSearch(word, searchResultNum, searchType, zsSearchType, zsKeyword, tgSearchType, tgKeyword, abTest, mIncPopDetail, "native");
    }

    /**
     * h5搜索
     *
     * @param word            搜索词
     * @param searchResultNum 搜索结果数
     * @param searchType      搜索类型
     * @param zsSearchType    搜索结果类型
     * @param zsKeyword       智搜关键词
     * @param tgSearchType    搜索分类
     * @param tgKeyword       推广SKU信息
     * @param abTest          agtest信息
     * @param mIncPopDetail   携带参数
     */
    public final void onH5Search(String word, String searchResultNum, String searchType,
                                 String zsSearchType, String zsKeyword, String tgSearchType,
                                 String tgKeyword, String abTest, Map<String, String> mIncPopDetail) {
        recordSearch(word, searchResultNum, searchType, zsSearchType, zsKeyword, tgSearchType, tgKeyword, abTest, mIncPopDetail, "h5");
    }

    /**
     * 记录搜索事件
     *
     * @param word            搜索词
     * @param searchResultNum 搜索结果数
     * @param searchType      搜索类型
     * @param zsSearchType    搜索结果类型
     * @param zsKeyword       智搜关键词
     * @param tgSearchType    搜索分类
     * @param tgKeyword       推广SKU信息
     * @param abTest          agtest信息
     * @param mIncPopDetail   携带参数
     * @param from            数据来源
     */
    private void recordSearch(String word, String searchResultNum, String searchType, String zsSearchType, String zsKeyword, String tgSearchType, String tgKeyword, String abTest, final Map<String, String> mIncPopDetail, final String from) {
        // Searches use record type 3. The arguments are captured as final locals so the posted
        // runnable can read them; null strings become empty strings inside it.
        if (!dataCenter.isLogEnabled(3)) {
            return;
        }
        final String mWord = word;
        final String mSearchResultNum = searchResultNum;
        final String mSearchType = searchType;
        final String mZsSearchType = zsSearchType;
        final String mZsKeyword = zsKeyword;
        final String mTgKeyword = tgKeyword;
        final String mTgSearchType = tgSearchType;
        final String mAbtest = abTest;
        // ext is always a fresh map, never null, because fillNewPageName later writes new_pg_nm
        // into it.
        final Map extCopy = mIncPopDetail == null ? new HashMap() : new HashMap(mIncPopDetail);

        taskRunner.post(new Runnable() {
            public final void run() {
                StatLogger.info("StatisticsService", "search event start");
                final AbsBizData.SearchInfo info = new AbsBizData.SearchInfo();
                info.clientTime = dataCenter.getServerTime();
                info.searchWord = mWord == null ? "" : mWord;
                info.searchResultNum = mSearchResultNum == null ? "" : mSearchResultNum;
                info.searchType = mSearchType == null ? "" : mSearchType;
                info.zsSearchType = mZsSearchType == null ? "" : mZsSearchType;
                info.zsKeyWord = mZsKeyword == null ? "" : mZsKeyword;
                info.tgKeyWord = mTgKeyword == null ? "" : mTgKeyword;
                info.tgSearchType = mTgSearchType == null ? "" : mTgSearchType;
                info.sequenceNum = String.valueOf(sequence);
                info.abTest = mAbtest == null ? "" : mAbtest;
                info.ext = extCopy;
                info.viewtp = getViewType(extCopy, from);
                fillNewPageName(info);
                recordBiz(3, info);
                StatLogger.info("StatisticsService", "search event end");
            }
        });
    }

    /**
     * 注册
     *
     * @param registration 用户ID
     * @param data         携带参数
     */
    public final void onRegister(final String registration, Map<String, String> data) {
        // An empty registration id ends the call before the type 4 switch is even checked.
        if (TextUtils.isEmpty(registration)) {
            return;
        }
        if (!dataCenter.isLogEnabled(4)) {
            return;
        }
        final Map mIncPopDetail = new HashMap();
        if (data != null) {
            mIncPopDetail.putAll(data);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                StatLogger.info("StatisticsService", "register event start");
                final AbsBizData.RegisterInfo info = new AbsBizData.RegisterInfo();
                info.clientTime = dataCenter.getServerTime();
                info.registration = registration;
                info.sequenceNum = String.valueOf(sequence);
                info.ext = mIncPopDetail;
                // Register records always use "native" as the source when choosing the view type,
                // whatever screen called it.
                info.viewtp = getViewType(mIncPopDetail, "native");
                recordBiz(4, info);
                StatLogger.info("StatisticsService", "register event end");
            }
        });
    }

    /**
     * 原生下单
     *
     * @param orderId 订单号
     * @param itemId  0 表示购物车，非0 表示商品详情详细信息
     * @param data    订单携带参数
     */
    public final void onNativeOrder(String orderId, String itemId, Map<String, String> data) {
        recordOrder(orderId, itemId, data, "native");
    }

    /**
     * H5下单
     *
     * @param orderId 订单号
     * @param itemId  0 表示购物车，非0 表示商品详情详细信息
     * @param data    订单携带参数
     */
    public final void onH5Order(String orderId, String itemId, Map<String, String> data) {
        recordOrder(orderId, itemId, data, "h5");
    }

    /**
     * 订单
     *
     * @param orderId 订单号
     * @param itemId  0 表示购物车，非0 表示商品详情详细信息
     * @param data    订单携带参数
     * @param from    数据来源
     */
    private void recordOrder(final String orderId, final String itemId, Map<String, String> data, final String from) {
        // Orders use record type 11 for both native and H5 calls; only the view type differs by
        // source.
        if (!dataCenter.isLogEnabled(11)) {
            return;
        }
        final Map mIncPopDetail = new HashMap();
        if (data != null) {
            mIncPopDetail.putAll(data);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                StatLogger.info("StatisticsService", "order event start");
                final AbsBizData.OrderInfo info = new AbsBizData.OrderInfo();
                info.clientTime = dataCenter.getServerTime();
                info.orderId = orderId == null ? "" : orderId;
                info.sequenceNum = String.valueOf(sequence);
                info.itemId = itemId == null ? "" : itemId;
                info.viewtp = getViewType(mIncPopDetail, from);
                info.ext = mIncPopDetail;
                recordBiz(11, info);
                StatLogger.info("StatisticsService", "order event end");
            }
        });
    }

    /**
     * 登录
     *
     * @param uid 用户ID
     */
    public final void onLogin(final String uid) {
        // Login records (type 20) carry only time, sequence and uid: no view type, extension map
        // or page name.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (!dataCenter.isLogEnabled(20)) {
            return;
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                AbsBizData.LoginInfo info = new AbsBizData.LoginInfo();
                info.clientTime = dataCenter.getServerTime();
                info.sequenceNum = String.valueOf(sequence);
                info.loginUid = uid;
                recordBiz(20, info);
            }
        });
    }

    /**
     * 推流
     *
     * @param detail      视频信息
     * @param mIncPopData 扩展参数
     */
    public final void onPushStreaming(Map<String, String> detail, Map<String, String> mIncPopData) {
        if (detail == null || detail.isEmpty()) {
            StatLogger.warn("StatisticsService", " push streaming info is null");
            return;
        }
        if (!dataCenter.isLogEnabled(21)) {
            return;
        }
        recordPlay(21, detail, mIncPopData);
    }

    /**
     * 直播中
     *
     * @param detail      视频信息
     * @param mIncPopData 扩展参数
     */
    public final void onPlaying(Map<String, String> detail, Map<String, String> mIncPopData) {
        if (detail == null || detail.isEmpty()) {
            StatLogger.warn("StatisticsService", " playing info is null");
            return;
        }
        if (!dataCenter.isLogEnabled(15)) {
            return;
        }
        recordPlay(15, detail, mIncPopData);
    }

    /**
     * 播放
     *
     * @param detail      视频信息
     * @param mIncPopData 扩展参数
     */
    public final void onPlay(Map<String, String> detail, Map<String, String> mIncPopData) {
        if (detail == null || detail.isEmpty()) {
            StatLogger.warn("StatisticsService", " play info is null");
            return;
        }
        if (!dataCenter.isLogEnabled(14)) {
            return;
        }
        recordPlay(14, detail, mIncPopData);
    }

    /**
     * 记录播放数据
     *
     * @param event       事件
     * @param detail      视频信息
     * @param mIncPopData 扩展参数
     */
    private void recordPlay(final int event, Map<String, String> detail, Map<String, String> mIncPopData) {
        // Both maps are copied before posting; ext is never null, since fillNewPageName may write
        // into it for play records.
        final Map detailCopy = new HashMap(detail);
        final Map extCopy = new HashMap();
        if (mIncPopData != null) {
            extCopy.putAll(mIncPopData);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                final AbsBizData.PlayInfo info = new AbsBizData.PlayInfo();
                info.info = detailCopy;
                info.ext = extCopy;
                info.id = String.valueOf(sequence);
                info.clientTime = dataCenter.getServerTime();
                // Play records always use "native" as the source for the view type, including
                // those started from H5.
                info.viewtp = getViewType(extCopy, "native");
                // Only types 15 and 14 (onPlaying and onPlay) get the current new page name; push
                // streaming records of type 21 do not.
                if (event == 15 || event == 14) {
                    fillNewPageName(info);
                }
                recordBiz(event, info);
            }
        });
    }

    /**
     * （X）Fragment注册回调
     * 注意：此功能需要用户手动完成Fragment生命周期函数与本类onFragmentResume和onFragmentPause的调用匹配
     *
     * @param cc          组件实例
     * @param apiPageName 业务页面名
     * @param apiNewName  防串改页面名
     * @param mIncPopDetail       携带参数
     */
    public final void onFragmentResume(final ComponentCallbacks cc, final String apiPageName, final String apiNewName, Map<String, String> mIncPopDetail) {
        if (!dataCenter.isLogEnabled(1)) {
            return;
        }
        // Fragments are keyed by hashCode, so onFragmentPause must receive the same instance to
        // find this record.
        final int key = cc.hashCode();
        final String name = getClassName(cc);
        final Map mIncPopDetail$ = new HashMap();
        if (mIncPopDetail != null) {
            mIncPopDetail$.putAll(mIncPopDetail);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                // Any pending H5 page is closed first so that its out time comes before this
                // page's in time.
                flushH5PageInfo();
                StatLogger.info("StatisticsService", "pageinfo--fragment(" + key + ")--onResume--start--");
                final AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                // fromPageName is the page entered last; pageName is then replaced by the given
                // name or, when that is empty, by the canonical class name.
                info.fromPageName = HttpTools.urlEncode(pageName);
                pageName = TextUtils.isEmpty(apiPageName) ? name : apiPageName;
                info.pageName = HttpTools.urlEncode(pageName);
                StatLogger.info("StatisticsService", "pageinfo--fragment--pageName--" + pageName);
                info.isNet = dataCenter.hasServerTime();
                info.pageInTime = dataCenter.getServerTime();
                // Each resume increments sequence before stamping it, so this page, its type 19
                // record and all events until the next resume share one number.
                sequence++;
                info.sequenceNum = String.valueOf(sequence);
                recordPageInInfo(info.pageInTime, sequence, apiNewName, mIncPopDetail$);
                // Both current and last-from new page names take the given name, or "" when null;
                // fillNewPageName and recordPageInInfo read them later.
                currentNewPageName = lastNewFromPageName = apiNewName == null ? "" : apiNewName;

                // attachSafData consumes any pending click safety data, so only the first page
                // entered after a click carries that data.
                fragmentPageInfos.put(key,
                        attachSafData(info));
                StatLogger.info("StatisticsService", "pageinfo--fragment(" + key + ")--onResume--end--");
            }
        });
    }

    /**
     * Example: {snmpid=7} gives "snmp-7"; a null map, an empty map or one without snmpid gives the
     * source string unchanged.
     */
    private static String getViewType(Map<String, String> data, String from) {
        if (data == null || data.isEmpty()) {
            return from;
        }
        String ction = data.get("snmpid");
        if (ction != null) {
            return "snmp-" + ction;
        }
        return from;
    }

    /**
     * onActivityResume
     * 在resume事件中调用该方法完成页面单次访问数据的开始采集。
     * 该方法应在每次onResume() 中代码起始处被调用。
     *
     * @param cc          　　当前Activity的实例
     * @param apiPageName 　　　　　　当前activity页面名
     * @param apiNewName 　   当前activity在页面名称映射表中记录下的名称。如果没有则传空字符串，不影响前后页面功能，但不利于提高数据质量和总体工作效率。
     * @param mIncPopDetail       扩展参数
     */
    public final void onActivityResume(final Context cc, final String apiPageName, final String apiNewName, Map<String, String> mIncPopDetail) {
        if (!dataCenter.isLogEnabled(1)) {
            return;
        }
        // Same flow as onFragmentResume, but the record is kept in activityPageInfos; fragment
        // pauses seen while this map is not empty are parked until onActivityPause.
        final int key = cc.hashCode();
        final String name = getClassName((Object) cc);
        final Map mIncPopDetail$ = new HashMap();
        if (mIncPopDetail != null) {
            mIncPopDetail$.putAll(mIncPopDetail);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                flushH5PageInfo();
                StatLogger.info("StatisticsService", "pageinfo--activity(" + key + ")--onResume--start--");
                final AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                info.fromPageName = HttpTools.urlEncode(pageName);
                pageName = TextUtils.isEmpty(apiPageName) ? name : apiPageName;
                info.pageName = HttpTools.urlEncode(pageName);
                StatLogger.info("StatisticsService", "pageinfo--activity--pageName--" + pageName);
                info.isNet = dataCenter.hasServerTime();
                info.pageInTime = dataCenter.getServerTime();
                sequence++;
                info.sequenceNum = String.valueOf(sequence);
                recordPageInInfo(info.pageInTime, sequence, apiNewName, mIncPopDetail$);
                currentNewPageName = lastNewFromPageName = apiNewName == null ? "" : apiNewName;

                activityPageInfos.put(key,
                        attachSafData(info));
                StatLogger.info("StatisticsService", "pageinfo--activity(" + key + ")--onResume---end--");
            }
        });
    }

    /**
     * Returns the canonical name of the runtime class; any Throwable is logged and yields "".
     */
    private static String getClassName(Object o) {
        String result = "";
        try {
            result = o.getClass().getCanonicalName();
        } catch (Throwable th) {
            StatLogger.error("StatisticsService", "get object name throwable" + th.toString());
        }
        return result;
    }

    /**
     * (X)Fragment注销回调 注意：此功能需要用户手动完成Fragment生命周期函数与本类onFragmentResume和onFragmentPause的调用匹配
     *
     * @param cc          组件实例
     * @param apiPageName 业务页面名
     * @param abTest      agtest信息
     * @param apiNewName  防串改页面名
     * @param refer       来路信息
     * @param mIncPopDetail       携带参数
     */
    public final void onFragmentPause(final ComponentCallbacks cc, final String apiPageName,
                                      final String abTest, final String apiNewName, final String refer, Map<String, String> mIncPopDetail) {
        // The exposure lists are cleared even when page logging is off, so exposure de-duplication
        // always restarts with each page pause.
        clearExposure();
        if (!dataCenter.isLogEnabled(1)) {
            return;
        }
        final int key = cc.hashCode();
        final Map mIncPopDetail$ = new HashMap();
        if (mIncPopDetail != null) {
            mIncPopDetail$.putAll(mIncPopDetail);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                flushH5PageInfo();
                StatLogger.info("StatisticsService", "pageinfo--fragment(" + key + ")--onPause--start--");
                // With no matching resume record the pause is ignored, for example when resume was
                // skipped because logging was off or resetSession cleared the map in between.
                final AbsBizData.PageInfo info = fragmentPageInfos.get(key);
                if (info == null) {
                    StatLogger.warn("StatisticsService", "pageinfo--fragment(" + key + ") page info is null");
                    return;
                }
                // A non-empty name at pause overrides the one recorded at resume and also becomes
                // the from-name for the next page.
                if (!TextUtils.isEmpty(apiPageName)) {
                    pageName = apiPageName;
                    StatLogger.info("StatisticsService", "pageinfo--fragment--pageName--" + apiPageName);
                    info.pageName = HttpTools.urlEncode(pageName);
                }
                // The out time comes from getTime with the isNet flag captured at resume, and
                // client time equals out time.
                info.clientTime = dataCenter.getTime(info.isNet);
                info.pageOutTime = info.clientTime;
                info.abTest = abTest == null ? "" : abTest;
                // newPageName chains across pages: its previous value becomes this record's
                // newFromPageName and the pause's name becomes the new value for the next page.
                info.newFromPageName = HttpTools.urlEncode(newPageName);
                newPageName = apiNewName == null ? "" : apiNewName;
                info.newPageName = HttpTools.urlEncode(newPageName);
                StatLogger.info("StatisticsService", "pageinfo--fragment--newpagename--" + newPageName);
                info.url = HttpTools.urlEncode(refer == null ? "" : refer);
                info.viewtp = getViewType(mIncPopDetail$, "native");
                // The return marker is "1" only if markReturn ran while visible since the last
                // page pause or H5 page.
                if (returnFlag) {
                    mIncPopDetail$.put("return", "1");
                } else {
                    mIncPopDetail$.put("return", "0");
                }
                // adInfo is merged last, so its adid and adtype values replace caller keys with
                // the same names.
                mIncPopDetail$.putAll(adInfo);
                info.extendPv = mIncPopDetail$;
                // While any activity is tracked, fragment records are parked in preferences
                // instead of recorded; onActivityPause restores them with the activity's final
                // page name. With no activity tracked, the record is added right away.
                if (activityPageInfos.isEmpty()) {
                    recordBiz(1, info);
                } else {
                    cacheStore.appendToList("info_fragment_page", info, AbsBizData.PageInfo.class);
                }

                // Clearing currentNewPageName and returnFlag keeps them from carrying over into
                // later events or the next page.
                fragmentPageInfos.remove(key);
                currentNewPageName = "";
                returnFlag = false;
                StatLogger.info("StatisticsService", "pageinfo--fragment(" + key + ")--onPause--end--");
            }
        });
    }

    /**
     * onActivityPause
     * 在pause事件中调用该方法完成页面单次访问数据的采集。
     * 该方法应在每次onPause() 中代码起始处被调用。
     *
     * @param cc                当前Activity的实例
     * @param apiPageName 　　　　　　 当前activity页面名
     * @param apiPageId   　　　　　　 当前activity在页面名称映射表中记录下的ID。如果没有则传空字符串，请传入空字符串或物种搜索标记,不影响前后页面功能，但不利于提高数据质量和总体工作效率。
     * @param apiNewName  　　当前activity在页面名称映射表中记录下的名称。如果没有则传空字符串，请传入空字符串或物种搜索标记,不影响前后页面功能，但不利于提高数据质量和总体工作效率。
     * @param refer       　　　当前Activity入口对应的Url，如果为空则以Activity的Class名代替
     * @param mIncPopDetail       携带参数
     */
    public final void onActivityPause(final Context cc, final String apiPageName, final String apiPageId,
                                      final String apiNewName, final String refer, Map<String, String> mIncPopDetail) {
        //增加无论是否上送，都要清除曝光及
        clearExposure();
        if (!dataCenter.isLogEnabled(1)) {
            return;
        }
        final int key = cc.hashCode();
        final String name = getClassName((Object) cc);
        final Map mIncPopDetail$ = new HashMap();
        if (mIncPopDetail != null) {
            mIncPopDetail$.putAll(mIncPopDetail);
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                flushH5PageInfo();
                StatLogger.debug("StatisticsService", "pageinfo--activity(" + key + ")--onPause--start--");
                // More than one tracked activity is only logged as a warning; the record for this
                // key is still used.
                if (activityPageInfos.size() > 1) {
                    StatLogger.warn("StatisticsService", "pageinfo--activity(" + key + ") ActivityPages Error");
                }

                final AbsBizData.PageInfo info = activityPageInfos.get(key);

                if (info == null) {
                    StatLogger.warn("StatisticsService", "pageinfo--activity(" + key + ") page info is null");
                    return;
                }
                info.clientTime = dataCenter.getTime(info.isNet);
                info.pageOutTime = info.clientTime;
                // The apiPageId argument is stored in the abTest field of the page record.
                info.abTest = apiPageId == null ? "" : apiPageId;
                info.newFromPageName = HttpTools.urlEncode(newPageName);
                newPageName = apiNewName == null ? "" : apiNewName;
                info.newPageName = HttpTools.urlEncode(newPageName);
                StatLogger.debug("StatisticsService",
                        "pageinfo--activity--newpagename--" + newPageName);
                info.viewtp = getViewType(mIncPopDetail$, "native");
                // When refer is empty the activity's class name is recorded as the url.
                info.url = HttpTools.urlEncode(TextUtils.isEmpty(refer) ? name : refer);
                if (returnFlag) {
                    mIncPopDetail$.put("return", "1");
                } else {
                    mIncPopDetail$.put("return", "0");
                }
                mIncPopDetail$.putAll(adInfo);
                info.extendPv = mIncPopDetail$;
                String encodedPageName = HttpTools.urlEncode(apiPageName);
                // Parked fragment records are restored before pageName changes, so info.pageName
                // is still the name from resume. The replacement works on the raw JSON text, so
                // each occurrence of that encoded name changes, in any field.
                restoreFragmentPages(info.pageName, encodedPageName);
                if (!TextUtils.isEmpty(apiPageName)) {
                    pageName = apiPageName;
                    StatLogger.info("StatisticsService", "pageinfo--activity--pageName--" + apiPageName);
                    info.pageName = encodedPageName;
                }
                // The activity record is added after the restored fragment records of the same
                // type.
                recordBiz(1, info);

                activityPageInfos.remove(key);
                currentNewPageName = "";
                returnFlag = false;
                StatLogger.debug("StatisticsService", "pageinfo--activity(" + key + ")--onPause--end--");
            }
        });
    }

    /**
     * 标记本页面为返回页面
     */
    public final void markReturn() {
        // Marks only while the app is visible; the flag is read and cleared by the next page pause
        // or H5 page.
        taskRunner.post(new Runnable() {
            public final void run() {
                if (visible) {
                    returnFlag = true;
                }
            }
        });
    }

    /**
     * 匹配Activity
     *
     * @param cc          当前Activity实例
     * @param apiNewName 当前页面名称
     */
    public final void setActivityPageName(final Context cc, final String apiNewName) {
        if (cc == null || TextUtils.isEmpty(apiNewName)) {
            return;
        }
        final int key = cc.hashCode();

        taskRunner.post(new Runnable() {
            public final void run() {
                // The name is applied only if this activity is tracked, meaning resumed and not
                // yet paused; otherwise the call has no effect.
                boolean contains = activityPageInfos.containsKey(key);
                StatLogger.info("StatisticsService", "pageinfo--contains(" + contains + ")--activity(" + key
                        + ")--setPageInfo--newPageName--" + apiNewName);
                if (contains) {
                    currentNewPageName = apiNewName;
                }
            }
        });
    }

    /**
     * 匹配Fragment
     *
     * @param cc          当前Fragment实例
     * @param apiNewName 当前页面名称
     */
    public final void setFragmentPageName(final ComponentCallbacks cc, final String apiNewName) {
        if (cc == null || TextUtils.isEmpty(apiNewName)) {
            return;
        }
        final int key = cc.hashCode();

        taskRunner.post(new Runnable() {
            public final void run() {
                // Same rule as for activities: an untracked fragment leaves the current new page
                // name unchanged.
                boolean contains = fragmentPageInfos.containsKey(key);
                StatLogger.info("StatisticsService", "pageinfo--contains(" + contains + ")--fragment("
                        + key + ")--setPageInfo--newPageName--" + apiNewName);
                if (contains) {
                    currentNewPageName = apiNewName;
                }
            }
        });
    }

    /**
     * H5页面访问
     *
     * @param h5PageName    当前页面名称
     * @param abTest        agtest信息
     * @param h5NewPageName 防串改页面名
     * @param refer         来路信息
     * @param mIncPopDetail 携带参数
     */
    public final void onH5Page(final String h5PageName, final String abTest, final String h5NewPageName,
                               final String refer, final Map<String, String> mIncPopDetail) {
        if (!dataCenter.isLogEnabled(1)) {
            return;
        }

        taskRunner.post(new Runnable() {
            public final void run() {
                // Closing the previous H5 page first means each H5 page stays open until the next
                // page call, lifecycle call or app end.
                flushH5PageInfo();
                StatLogger.info("StatisticsService", "pageinfo--h5--onH5Page--start--");
                //PageInfo实体类
                final AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                info.isNet = dataCenter.hasServerTime();
                info.pageInTime = dataCenter.getServerTime();
                info.viewtp = "h5";
                info.abTest = abTest;
                info.url = HttpTools.urlEncode(refer);
                info.fromPageName = HttpTools.urlEncode(pageName);
                pageName = h5PageName;
                info.pageName = HttpTools.urlEncode(h5PageName);
                info.newFromPageName = HttpTools.urlEncode(newPageName);
                newPageName = h5NewPageName;
                info.newPageName = HttpTools.urlEncode(h5NewPageName);
                // H5 pages advance the sequence just like native resumes, so later events share
                // this page's number.
                sequence++;
                info.sequenceNum = String.valueOf(sequence);
                info.extendPv = new HashMap();
                // A non-empty _snadtp updates the shared ad type before it is copied into this
                // record and into later ones.
                String snadtp = mIncPopDetail.get("_snadtp");
                if (!TextUtils.isEmpty(snadtp)) {
                    adInfo.put("adtype", snadtp);
                }
                info.extendPv.putAll(adInfo);
                String sdkNm = mIncPopDetail.get("sdk_nm");
                if (sdkNm != null) {
                    info.extendPv.put("sdk_nm", sdkNm);
                }
                if (returnFlag) {
                    info.extendPv.put("return", "1");
                } else {
                    info.extendPv.put("return", "0");
                }
                // The return flag is consumed here because H5 pages have no pause call of their
                // own.
                returnFlag = false;
                // Held as pending instead of recorded; flushH5PageInfo stamps its out time and
                // records it later.
                h5PageInfo = attachSafData(info);
                StatLogger.info("StatisticsService", "pageinfo--h5--onH5Page--end--");
            }
        });
    }

    /**
     * Wraps the type's queued records together with the system data, then clears that queue;
     * returns null when the type has nothing queued.
     */
    private static UploadData buildUploadData(SysData sysData, AbsBizData bizData) {
        if (bizData.isEmpty()) {
            return null;
        }
        UploadData uploadData = new UploadData(sysData, bizData);
        bizData.clear();
        return uploadData;
    }

    /**
     * 把要上传的数据交给任务执行器逐个上传
     *
     * @param list 包含所有要上传数据的bean的list
     */
    private void uploadBizData(final List<UploadData> list) {
        if (list.isEmpty()) {
            return;
        }
        StatLogger.info("StatisticsService", "upload biz data size:" + list.size());
        // The whole list is sent inside one executor job, one upload after another in list order.
        Runnable uploadJob = new Runnable() {
            public final void run() {
                for (UploadData data : list) {
                    uploadData(data);
                }
            }
        };
        executor.execute(uploadJob);
    }

    /**
     * 结束当前会话：记录启动时长并上传数据
     */
    public final void onAppInit() {
        Runnable task = new Runnable() {
            public final void run() {
                // Order matters: the pending H5 page and the launch record must be queued before
                // collectUploadData, and resetSession runs last so visible becomes false and the
                // next onVisible starts afresh.
                flushH5PageInfo();
                stopLoopSend();
                recordLaunch();
                collectUploadData();
                resetSession();
            }
        };
        taskRunner.post(task);
    }

    /**
     * APP 显示时调用该方法，visible = true 时表示应用在前台。
     */
    public final void onVisible() {
        Runnable task = new Runnable() {
            public final void run() {
                // Repeated calls while visible are ignored, so the loop and the launch-start
                // record happen once per foreground period.
                if (visible) {
                    return;
                }
                visible = true;
                appStartTime = dataCenter.getServerTime();
                StatLogger.info("StatisticsService", "app is visible and start time is " + appStartTime);
                // Time since the last session reset; on first start lastStopTime is 0, so the gap
                // is huge and a new session begins. Example: 45 s in background gives 45000 >
                // 30000 and resets sequence and session id; 20 s keeps both.
                long stopDuration = Math.abs(System.currentTimeMillis() - lastStopTime);
                if (stopDuration > 30000) {
                    sequence = 0;
                    sysInfo.updateSessionId();
                }
                // The config countdown counts seconds only while visible, so background time is
                // subtracted here. Example: countdown 300 and 45 s away leave 255.
                if (lastStopTime > 0) {
                    configCountdown -= stopDuration / 1000;
                }
                startLoopSend();
                recordLaunchStart();
            }
        };
        taskRunner.post(task);
    }

    /**
     * 拉取配置文件
     */
    final void readConfig() {
        // The readingConfig flag keeps fetches from overlapping; it is set on the calling thread
        // and cleared in the executor job once the fetch returns or throws. Offline calls return
        // without setting it.
        if (readingConfig) {
            return;
        }
        if (!uploader.isNetworkAvailable(context)) {
            return;
        }
        readingConfig = true;
        Runnable task = new Runnable() {
            public final void run() {
                try {
                    StatLogger.info("StatisticsService", "read config start");
                    String configUrl = dataCenter.getConfigUrl();
                    ServerConfigEntity sc = dataCenter.updateServerConfig(uploader.fetchConfig(configUrl));
                    readingConfig = false;
                    //读取拉取的配置是否正确
                    if (sc.isNotNullSdkConfig()) {
                        sysInfo.setDownloadIp(sc.sdkConfig.ip);
                        //是否取到了服务器的时间
                        if (dataCenter.hasServerTime()) {
                            // Once server time is known, the start time captured by onVisible is
                            // corrected through the config.
                            appStartTime = dataCenter.correctLaunchTime(appStartTime);
                        }
                        // Realtime events are handed to the task runner only after a config with
                        // SDK settings has arrived.
                        loadConfigAsync();
                        int sec = dataCenter.getRequestInterval();
                        // An interval of -1 falls back to 360 seconds of visible time before the
                        // next fetch; an invalid config leaves the countdown as it was.
                        configCountdown = sec == -1 ? 360 : sec;
                        StatLogger.info("StatisticsService", "read config end");
                    } else {
                        StatLogger.warn("StatisticsService", "read config error");
                    }
                } catch (Throwable th) {
                    readingConfig = false;
                    StatLogger.info("StatisticsService", th.getMessage(), th);
                }
            }
        };
        executor.execute(task);
    }

    /**
     * 清空定时器
     */
    private void stopLoopSend() {
        StatLogger.info("StatisticsService", "-stopLoopSend->" + Thread.currentThread().getName());
        if (loopExecutor != null) {
            // shutdown stops further periodic ticks; the field is cleared so startLoopSend always
            // builds a fresh executor.
            loopExecutor.shutdown();
            loopExecutor = null;
        }
        // Each type's upload timer is reset and the type is marked offline until the next loop
        // starts.
        for (AbsBizData bizData : dataCenter.getBizDataMap()) {
            bizData.cleanTiming();
            bizData.setOnline(false);
        }
        // The receiver is unregistered on the main thread, where startLoopSend also registered it,
        // so the null check and the field stay in step.
        runOnMain(new Runnable() {
            public final void run() {
                if (netReceiver != null) {
                    context.unregisterReceiver(netReceiver);
                    netReceiver = null;
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Runs at once when already on the main thread, otherwise posts, so the task runner never
        // blocks waiting for the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Message 256 triggers a config fetch when the SDK config is not ready yet, then refreshes
        // network state and BSSID. Returning false leaves the message unconsumed.
        if (msg.what == 256) {
            SysInfoManager sysInfo = this.sysInfo;
            if (!dataCenter.isSdkConfigReady()) {
                readConfig();
            }
            sysInfo.updateNetwork();
            sysInfo.updateBssid();
        }
        return false;
    }

    /**
     * 透传广告类型
     *
     * @param incPopData adtype
     */
    public final void setAdType(Map<String, String> incPopData) {
        if (incPopData == null || incPopData.isEmpty()) {
            return;
        }
        final Map adData = new HashMap(incPopData);

        taskRunner.post(new Runnable() {
            public final void run() {
                // Only a non-empty adtype is kept; other keys in the map are ignored.
                String adType = (String) adData.get("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    adInfo.put("adtype", adType);
                }
            }
        });
    }

    /**
     * 清空已曝光埋点数据
     */
    public final void clearExposure() {
        taskRunner.post(new Runnable() {
            public final void run() {
                // Cleared on the task runner, where filterExposure reads and fills these lists.
                searchExposureList.clear();
                exposureList.clear();
            }
        });
    }

    /**
     * 定制扩展，实现B集合的SA协议数据接收
     *
     * @param message j2s's method name
     * @param object  JsBridge传过来的JSON对象
     * @return 是否可用
     */
    public final boolean onJsPrompt(final String message, final String object) {
        StatLogger.info("StatisticsService", "JsPrompt defaultValue = " + object
                + ",message = " + message);
        // Only the message is forwarded, on the executor; the method returns true whether or not
        // the call was forwarded.
        if (jsBridge.shouldCallNative(object)) {
            executor.execute(new Runnable() {
                public final void run() {
                    jsBridge.handleJsCall(message);
                }
            });
        } else {
            StatLogger.info("StatisticsService", "don't call native " + object);
        }

        return true;
    }

    /**
     * 为了实现JsBridge初始化，用户会传入WebView与WebChromeClient
     *
     * @param view   web view
     * @param client 用户自定义的WebChromeClient，为空则使用我们的
     */
    public final void bindWebView(WebView view, WebChromeClient client) {
        // Replaces any WebViewClient already set on the view; each history update then runs a
        // script that sets navigator.sakey.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                StatLogger.info("StatisticsService", "doUpdateVisitedHistory");
                view.loadUrl("javascript:navigator.sakey = 2001;");
            }
        });
        // A null client means the bridge's own chrome client is installed, which connects prompts
        // to jsBridge.
        if (client == null) {
            view.setWebChromeClient(new BridgeWebChromeClient(jsBridge));
        } else {
            view.setWebChromeClient(client);
        }
    }

    /**
     * 内部异步（非UI线程调用）
     */
    private static void cleanOldData() {
        StatLogger.debug("StatisticsService", "准备删除 " + System.currentTimeMillis());
        long total = BizDao.getInstance().countAll();
        int maxCount = 2000;
        // Only when more than 2000 rows exist are half of them deleted at once. Example: 3001 rows
        // select 1500 ids; exactly 2000 rows delete nothing.
        if (total > maxCount) {
            long bottomCount = total / 2;
            long[] selectIds = BizDao.getInstance().selectLogIds(bottomCount);
            BizDao.getInstance().deleteLogsByIds(selectIds);
        }
        StatLogger.debug("StatisticsService", "删除完成 " + System.currentTimeMillis());
    }

    /**
     * 清理遗留数据
     */
    private void cleanLegacyData() {
        StatLogger.info("StatisticsService", "clean legacy data start ");
        for (AbsBizData bizData : dataCenter.getBizDataMap()) {
            // Records of each registered type left from an earlier run are moved to upload-failed
            // status at startup.
            AbsBizData.changeCurrentTypeDataToUploadFailStatus(bizData.getType());
        }
        StatLogger.info("StatisticsService", "clean legacy data end ");
    }

    /**
     * 删除无用数据（仅在版本升级后执行）
     * 内部异步
     */
    private void deleteUnusedData() {
        try {
            // The cleanup runs only when isVersionChanged reports a changed app version.
            if (!sysInfo.isVersionChanged()) {
                StatLogger.info("StatisticsService", "don't delete unused data because there is no upgrade");
                return;
            }
            // Page event keys plus each key listed in the stored wait_send_queue JSON are removed
            // in one batch, applied together.
            List<String> wait_remove = ParamKeys.pageEventKeys;
            List<String> waitList = JSONUtil.fromJsonList(cacheStore.getValue("wait_send_queue", ""), String.class);
            if (waitList != null && !waitList.isEmpty()) {
                wait_remove.addAll(waitList);
            }
            for (String removeKey : wait_remove) {
                cacheStore.removeWithoutCommit(removeKey);
            }
            cacheStore.applyChanges();

            // Any remaining preference key not listed in clientParamKeys is removed as well; a
            // failure anywhere is only logged.
            List<String> serverKeys = ParamKeys.clientParamKeys;
            Map<String, ?> cur = cacheStore.getAll();
            if (cur != null) {
                for (String key : cur.keySet()) {
                    // 说明代码中并没有这个key ， 需要删除
                    if (!serverKeys.contains(key)) {
                        cacheStore.removeWithoutCommit(key);
                    }
                }
                cacheStore.applyChanges();
            }
        } catch (Throwable th) {
            StatLogger.info("StatisticsService", th.getMessage(), th);
        }
    }

    /**
     * 曝光过滤
     *
     * @param from      数据来源
     * @param eventName 事件名
     * @param eventData 事件数据
     * @return 是否是重复的数据 true 重复，false 不重复
     */
    private boolean filterExposure(String from, String eventName, Map eventData) {
        // H5 exposure events are never treated as duplicates here; only native exposure and search
        // exposure are filtered.
        if ("h5".equals(from) && "exposure".equals(eventName)) {
            return false;
        }
        boolean isDuplicate = false;
        String[] keys = {"expvalue", "exposureValue", "pageid"};
        switch (eventName) {
            case "exposure":
                // The first two passes check expvalue and exposureValue one at a time, each stored
                // as a single-key map; the third pass checks the page id.
                for (int i = 0; i < 3; i++) {
                    if (i == 2) {
                        String pageId = (String) eventData.get(keys[i]);
                        if (pageId != null) {
                            // A page id in the configured list skips whole-map matching, so the
                            // result stays whatever the value checks gave.
                            if (Arrays.asList(dataCenter.getPageIds()).contains(pageId)) {
                                break;
                            }
                            Map exposureMap = new HashMap();
                            exposureMap.putAll(eventData);
                            // The whole event map, including the "id" from the sequence, is
                            // compared, so it only matches an equal event logged under the same
                            // sequence.
                            isDuplicate = addIfAbsent(exposureList, exposureMap);
                        }
                    } else {
                        String value = (String) eventData.get(keys[i]);
                        if (!TextUtils.isEmpty(value)) {
                            Map exposureMap = new HashMap();
                            exposureMap.put(keys[i], value);
                            isDuplicate = addIfAbsent(exposureList, exposureMap);
                            // The first repeated expvalue or exposureValue ends the loop and marks
                            // the event as a duplicate.
                            if (isDuplicate) {
                                break;
                            }
                        }
                    }
                }
                break;
            case "searchexposure":
                // Search exposures are de-duplicated only by expvalue, in their own list, which
                // clearExposure also empties.
                String expvalue = (String) eventData.get(keys[0]);
                if (!TextUtils.isEmpty(expvalue)) {
                    Map exposureMap = new HashMap();
                    exposureMap.put(keys[0], expvalue);
                    isDuplicate = addIfAbsent(searchExposureList, exposureMap);
                }
                break;
            default:
                break;
        }
        StatLogger.info("StatisticsService", "filterExposure eventName: " + eventName + ",result:" + isDuplicate);
        return isDuplicate;
    }

    /**
     * 创建自定义事件信息
     *
     * @param eventName   事件名
     * @param eventDetail 事件详情
     * @param viewType    界面类型
     * @return {@link AbsBizData.CustomEventInfo}
     */
    private AbsBizData.CustomEventInfo createCustomEventInfo(String eventName, Map eventDetail, String viewType) {
        AbsBizData.CustomEventInfo info = new AbsBizData.CustomEventInfo();
        info.eventName = eventName;
        // The current sequence is written as "id" into the caller's map itself, not a copy, and
        // server time is stamped; the given view type is stored as is.
        eventDetail.put("id", String.valueOf(sequence));
        info.eventDetail = eventDetail;
        info.time = dataCenter.getServerTime();
        info.viewtp = viewType;
        return info;
    }

    /**
     * 填充页面新名字
     *
     * @param info {@link AbsBizData.Info}
     */
    private void fillNewPageName(AbsBizData.Info info) {
        if (info instanceof AbsBizData.CustomEventInfo) {
            AbsBizData.CustomEventInfo customEventInfo = (AbsBizData.CustomEventInfo) info;
            // Exposure events carry the page name in a field; stock events also get the previous
            // new page name in their detail; other custom events get only the current name.
            if (customEventInfo.isExposure()) {
                customEventInfo.newPageName = HttpTools.urlEncode(currentNewPageName);
            } else if (customEventInfo.isStock()) {
                customEventInfo.eventDetail.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
                customEventInfo.eventDetail.put("new_fpg_nm", HttpTools.urlEncode(newPageName));
            } else {
                customEventInfo.eventDetail.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
            }
        } else if (info instanceof AbsBizData.SearchInfo) {
            AbsBizData.SearchInfo searchInfo = (AbsBizData.SearchInfo) info;
            // Search and play records receive the name through ext, which their callers always set
            // to a non-null map.
            searchInfo.ext.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
        } else if (info instanceof AbsBizData.PlayInfo) {
            AbsBizData.PlayInfo playInfo = (AbsBizData.PlayInfo) info;
            playInfo.ext.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
        }
    }

    /**
     * 处理广告点击
     *
     * @param info {@link AbsBizData.CustomEventInfo}
     */
    private void handleComClick(AbsBizData.CustomEventInfo info) {
        // Only ad click events are enriched; any other event skips all ad and safety steps.
        if (!info.isComClick()) {
            return;
        }
        Map<String, String> eventDetail = info.eventDetail;
        StatLogger.info("StatisticsService", " comclick event detail = " + eventDetail);
        // adid and adtype from the click update the shared adInfo before any URL parsing, so later
        // page records carry them.
        String adid = eventDetail.get("adid");
        if (!TextUtils.isEmpty(adid)) {
            adInfo.put("adid", adid);
        }
        String adtype = eventDetail.get("adtype");
        if (!TextUtils.isEmpty(adtype)) {
            adInfo.put("adtype", adtype);
        }
        try {
            String targetUrl = eventDetail.get("targeturl");
            if (TextUtils.isEmpty(targetUrl)) {
                StatLogger.warn("StatisticsService", "parseTargetUrl url is empty");
            } else {
                // Clicks that already carry eletp get only ad-server unwrapping, with no config
                // parsing.
                if (eventDetail.containsKey("eletp")) {
                    eventDetail.putAll(parseAdUrl(null, targetUrl));
                } else {
                    List<ServerConfigEntity.ParseConfig> configList = dataCenter.getParseConfigList();
                    // Without parse configs only the safety data is filled.
                    if (configList == null || configList.isEmpty()) {
                        fillSafData(info.viewtp, eventDetail);
                        return;
                    }
                    // URLs without adTypeCode use the first config whose adTypeCode is "0"; if
                    // none exists nothing is added.
                    if (!targetUrl.contains("adTypeCode=")) {
                        for (ServerConfigEntity.ParseConfig dataConfigs : configList) {
                            if (null != dataConfigs) {
                                if ("0".equals(dataConfigs.adTypeCode)) {
                                    eventDetail.putAll(parseAdUrl(dataConfigs, targetUrl));
                                    break;
                                }
                            }
                        }
                    } else {
                        int queryIndex = targetUrl.indexOf("?");
                        if (-1 != queryIndex) {
                            Map<String, String> urlKV =
                                    parseQuery(targetUrl.substring(queryIndex + 1));

                            String adTypeCode = urlKV.get("adTypeCode");
                            StatLogger.info("StatisticsService", "parseTargetUrl adTypeCode = " + adTypeCode);
                            if (!TextUtils.isEmpty(adTypeCode)) {
                                String adId = urlKV.get("adId");
                                StatLogger.info("StatisticsService", "parseTargetUrl adId = " + adId);
                                for (ServerConfigEntity.ParseConfig dataConfigs : configList) {
                                    if (null != dataConfigs) {
                                        final String adtypeCode = dataConfigs.adTypeCode;
                                        // The first config with the same adTypeCode is used, and
                                        // its readWay decides how adId is read.
                                        if (adTypeCode.equals(adtypeCode)) {
                                            Map<String, String> params = new HashMap<>();
                                            StatLogger.info("StatisticsService", "parseAdIdInUrl adId = " + adId);
                                            switch (dataConfigs.readWay) {
                                                // readWay 1 reads only the first SaDataConfig: its
                                                // eletpValue, then adId split by getSplitValue as a
                                                // pattern, with 1-based entries "n+key". Example:
                                                // adId "a_b_c", split "_", entry "2+pos" give pos=b.
                                                case "1": {

                                                    List<ServerConfigEntity.SaDataConfig> saDataConfigs = dataConfigs.sadata;
                                                    if (saDataConfigs != null && !saDataConfigs.isEmpty()) {
                                                        ServerConfigEntity.SaDataConfig saDataConfig = saDataConfigs.get(0);
                                                        if (null != saDataConfig) {
                                                            if (!TextUtils.isEmpty(saDataConfig.eletpValue)) {
                                                                params.put("eletp", saDataConfig.eletpValue);
                                                            }
                                                            if (!TextUtils.isEmpty(adId)) {
                                                                // Without a split value, a single originParse entry
                                                                // is itself the key for the whole adId; with more
                                                                // entries nothing is added.
                                                                if (TextUtils.isEmpty(saDataConfig.getSplitValue())) {
                                                                    if (saDataConfig.originParse.length == 1) {
                                                                        params.put(saDataConfig.originParse[0], adId);
                                                                    }
                                                                } else {
                                                                    String[] originData = adId.split(saDataConfig.getSplitValue());
                                                                    int originDataLen = originData.length;
                                                                    for (String index : saDataConfig.originParse) {
                                                                        String[] pair = index.split("\\+");
                                                                        if (pair.length == 2) {
                                                                            int value = Integer.valueOf(pair[0]);
                                                                            // Indexes outside 1 to the part count are skipped.
                                                                            // Example: three parts accept 1, 2 and 3 and reject
                                                                            // 0 and 4.
                                                                            if (value <= originDataLen && value > 0) {
                                                                                params.put(pair[1], originData[value - 1]);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                StatLogger.info("StatisticsService", "parseAdIdInUrl result =" + params);
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                                // readWay 2 treats adId as a URL and runs the same
                                                // unwrapping and pattern parsing used for target
                                                // URLs.
                                                case "2":
                                                    if (!TextUtils.isEmpty(adId)) {
                                                        params.putAll(parseAdUrl(dataConfigs, adId));
                                                    }
                                                    StatLogger.info("StatisticsService", "parseAdIdInUrl result =" + params);
                                                    break;
                                                default:
                                                    StatLogger.info("StatisticsService", "parseAdIdInUrl result =" + params);
                                                    break;
                                            }
                                            eventDetail.putAll(params);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // An empty adTypeCode, or a URL without "?", adds no parsed keys
                                // and goes straight to the safety data.
                                fillSafData(info.viewtp, eventDetail);
                                return;
                            }
                        } else {
                            fillSafData(info.viewtp, eventDetail);
                            return;
                        }
                    }
                }
                StatLogger.info("StatisticsService", "parseTargetUrl result = " + eventDetail);
            }
            // Each path that gets past the ad checks ends in fillSafData, so native clicks put the
            // parsed keys into safc; an exception is only logged and leaves the earlier pending
            // data unchanged.
            fillSafData(info.viewtp, eventDetail);
        } catch (Throwable th) {
            StatLogger.info("StatisticsService", "do comclick error : ", th);
        }
    }

    /**
     * 填充库存事件安防数据
     *
     * @param info {@link AbsBizData.CustomEventInfo}
     */
    private void fillStockSafData(AbsBizData.CustomEventInfo info) {
        if (info.isStock()) {
            // Stock events copy the safety values of the current page, set by attachSafData; safc
            // is stored as JSON, and missing values become "" or an empty JSON object.
            String currentSafp = deliverData.getNewSafp();
            info.eventDetail.put("safp", currentSafp == null ? "" : currentSafp);
            Map<String, String> currentSafc = deliverData.getNewSafc();
            info.eventDetail.put("safc", JSONUtil.toJson(currentSafc == null ? new HashMap() : currentSafc));
        }
    }

    /**
     * 把待记录的h5页面信息入库
     */
    private void flushH5PageInfo() {
        if (h5PageInfo == null) {
            return;
        }
        StatLogger.info("StatisticsService", "pageinfo--h5--addPage--start--");
        // The out time is stamped at flush time, and the field is cleared afterwards so the page
        // is recorded only once.
        h5PageInfo.clientTime = dataCenter.getTime(h5PageInfo.isNet);
        h5PageInfo.pageOutTime = h5PageInfo.clientTime;
        recordBiz(1, h5PageInfo);
        h5PageInfo = null;
        StatLogger.info("StatisticsService", "pageinfo--h5--addPage--end--");
    }

    /**
     * 记录修改页面名称后的页面进入事件
     *
     * @param pageInTime    进入时间
     * @param sequence      序列号
     * @param apiNewName    页面名称
     * @param mIncPopDetail 携带参数
     */
    private void recordPageInInfo(String pageInTime, int sequence, String apiNewName, Map mIncPopDetail) {
        StatLogger.info("StatisticsService", "pageinfo----inOnResume---start--");
        // Only pages resumed with a non-empty new name produce this extra type 19 record; its
        // from-name prefers lastNewFromPageName, set by the previous resume, and falls back to
        // newPageName.
        if (!TextUtils.isEmpty(apiNewName)) {
            if (mIncPopDetail == null) {
                mIncPopDetail = new HashMap();
            }
            final AbsBizData.PageInfo info = new AbsBizData.PageInfo();
            info.extendPv = mIncPopDetail;
            StatLogger.info("StatisticsService", "pageinfo----inOnResume---newPageName--" + apiNewName);
            info.newPageName = HttpTools.urlEncode(apiNewName);
            info.newFromPageName = HttpTools.urlEncode(TextUtils.isEmpty(lastNewFromPageName) ? newPageName : lastNewFromPageName);
            info.pageInTime = pageInTime;
            info.sequenceNum = String.valueOf(sequence);
            info.viewtp = getViewType(mIncPopDetail, "native");
            recordBiz(19, info);
            StatLogger.info("StatisticsService", "pageinfo----inOnResume---end--");
        }
    }

    /**
     * 为页面信息添加安防数据
     *
     * @param info {@link AbsBizData.PageInfo}
     */
    private AbsBizData.PageInfo attachSafData(AbsBizData.PageInfo info) {
        // Pending click safety data moves onto this page and becomes the "new" value; clearing the
        // pending fields makes it apply to one page only.
        String safp = deliverData.getSafp();
        if (safp != null) {
            info.safp = safp;
            deliverData.setNewSafp(safp);
            deliverData.setSafp(null);
        } else {
            // With nothing pending, the new values are reset to empty, so stock events on this
            // page carry empty safety data.
            info.safp = "";
            deliverData.setNewSafp("");
        }

        Map<String, String> safc = deliverData.getSafc();
        if (safc != null) {
            info.safc = safc;
            deliverData.setNewSafc(safc);
            deliverData.setSafc(null);
        } else {
            info.safc = new HashMap();
            deliverData.setNewSafc(info.safc);
        }
        return info;
    }

    /**
     * 取出暂存的fragment页面信息，替换页面名后入库
     */
    private void restoreFragmentPages(String currentPageName, String pageName) {
        String infoFragmentPageRaw = cacheStore.getValue("info_fragment_page", "");
        if (!TextUtils.isEmpty(infoFragmentPageRaw)) {
            if (!TextUtils.isEmpty(pageName)) {
                // An empty new name leaves the parked JSON unchanged, keeping the names recorded
                // at fragment pause.
                infoFragmentPageRaw = infoFragmentPageRaw.replace(currentPageName, pageName);
            }
            List<AbsBizData.PageInfo> infoList = JSONUtil.
                    fromJsonList(infoFragmentPageRaw, AbsBizData.PageInfo.class);
            if (infoList != null) {
                AbsBizData bizData = dataCenter.getBizDataMap().get(1);
                if (bizData != null) {
                    bizData.setRealtimeUpload(dataCenter.getRealtimeUploadEventName(), infoList);
                    // The restored list is added as page records of type 1; the stored entry is
                    // removed and committed afterwards even if parsing returned null.
                    bizData.addBiz(infoList);
                }
            }
            cacheStore.removeAndCommit("info_fragment_page");
        }
    }

    /**
     * 单个数据上传
     *
     * @param uploadData 需要上传的数据对象
     * @return 是否成功上传
     */
    private boolean uploadData(UploadData uploadData) {
        boolean result = false;
        if (uploader.isNetworkAvailable(context)) {
            result = uploader.upload(dataCenter.getStatisticsUrl(), uploadData, dataCenter.getEncryptManager());
        }
        // Success deletes the batch's disk-backed records; failure writes its in-memory records to
        // disk as failed and marks its disk records failed, so both stay stored for a later resend
        // batch.
        if (result) {
            //处理发送成功数据
            AbsBizData.deleteAll(uploadData.getDiskBizInfoList());
        } else {
            //处理发送失败的数据
            AbsBizData.insertUploadFailBizToDisk(uploadData.getType(), uploadData.getSysData(),
                    uploadData.getMemoryBizInfoList());
            AbsBizData.changeTargetDataToUploadFailStatus(uploadData.getType(), uploadData.getDiskBizInfoList());
        }
        return result;
    }

    /**
     * 记录APP启动
     */
    private void recordLaunch() {
        StatLogger.info("StatisticsService", "launch event start");
        final AbsBizData.LaunchInfo info = new AbsBizData.LaunchInfo();
        // End and client time share one server timestamp; the start time is the one captured by
        // onVisible, possibly corrected by readConfig.
        info.clientTime = info.appEndTime = dataCenter.getServerTime();
        info.appStartTime = appStartTime;
        recordBiz(18, info);
        StatLogger.info("StatisticsService", "launch event end");
    }

    /**
     * 收集上传数据
     */
    private void collectUploadData() {
        // Runs at session end, so every type is flushed regardless of its timer.
        List<UploadData> dataList = new ArrayList<>();
        SysData sysData = sysInfo.getSysData();

        for (AbsBizData bizData : dataCenter.getBizDataMap()) {
            //内存数据转存储
            List<AbsBizData.Info> memoryList = bizData.getMemoryBizInfoList();
            // In-memory records are moved to disk first, and the memory list is cleared only if
            // that insert succeeds.
            if (bizData.insertDisk(bizData.getType(), sysData, memoryList)) {
                memoryList.clear();
            }
            //关闭的日志不上传
            if (bizData.isLogClose()) {
                // Types with logging closed still keep their records on disk but are left out of
                // the upload.
                continue;
            }
            //构建上传数据
            UploadData uploadData = buildUploadData(sysData, bizData);
            if (uploadData != null) {
                dataList.add(uploadData);
            }
            //构建上传失败的补发数据
            int desSize = bizData.getMaxSize();
            // The resend limit is never below 20. Example: a max size of 5 gives 20, while 50
            // stays 50.
            if (20 > desSize) {
                desSize = 20;
            }
            UploadData selectSendFailUploadData = bizData.selectUploadFailDataGroupBySysData(desSize);
            if (selectSendFailUploadData != null) {
                dataList.add(selectSendFailUploadData);
            }
        }
        //统一上传
        uploadBizData(dataList);
    }

    /**
     * 重置会话
     */
    private void resetSession() {
        // appStartType becomes "2" once the first session ends; it starts as "1", and
        // recordLaunchStart reports it.
        appStartType = "2";
        visible = false;
        appStartTime = "";
        // onVisible compares against this moment to decide whether a new session has started.
        lastStopTime = System.currentTimeMillis();
        fragmentPageInfos.clear();
        activityPageInfos.clear();
        pageName = "";
        newPageName = "";
    }

    /**
     * 开始循环发送事件
     */
    private void startLoopSend() {
        // Stopping first ensures only one timer and one receiver exist, even if onVisible runs
        // after a loop was left running.
        stopLoopSend();
        StatLogger.info("StatisticsService", "-startLoopSend->" +
                Thread.currentThread().getName());

        loopExecutor = new ScheduledThreadPoolExecutor(2);
        loopExecutor.scheduleAtFixedRate(new Runnable() {
            public final void run() {
                // Ticks keep firing while invisible but do nothing; each visible second queues an
                // upload check and lowers the countdown by one.
                if (visible) {
                    postUploadTask();
                    // When the countdown reaches zero it is refilled from the interval, or 360
                    // when that is -1, and a config fetch starts.
                    configCountdown--;
                    if (configCountdown <= 0) {
                        StatLogger.info("StatisticsService", "-startLoopSend->时间到，开始请求配置");
                        int sec = dataCenter.getRequestInterval();
                        configCountdown = sec == -1 ? 360 : sec;
                        readConfig();
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

        runOnMain(new Runnable() {
            public final void run() {
                if (netReceiver == null) {
                    // Registered on the main thread; the receiver gets taskRunner to pass
                    // connectivity changes on.
                    netReceiver = new NetBroadcastReceiver(taskRunner);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(netReceiver, filter);
                }
            }
        });
    }

    /**
     * 记录启动开始事件
     */
    private void recordLaunchStart() {
        StatLogger.info("StatisticsService", "launch start event start");
        final AbsBizData.LaunchStartInfo info = new AbsBizData.LaunchStartInfo();
        // Start time and type come from onVisible and resetSession, and the record is queued as
        // type 17.
        info.appStartTime = appStartTime;
        info.appStartType = appStartType;
        recordBiz(17, info);
        StatLogger.info("StatisticsService", "launch start event end");
    }

    /**
     * 异步加载配置
     */
    private void loadConfigAsync() {
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                // Runs the config's realtime upload on the task runner after a config has been
                // read.
                dataCenter.uploadRealtimeEvents();
            }
        });
    }

    /**
     * 定时上传任务
     */
    private void postUploadTask() {
        taskRunner.post(new Runnable() {
            public final void run() {
                List<UploadData> list = new ArrayList<>();
                SysData sysData = null;

                for (AbsBizData bizData : dataCenter.getBizDataMap()) {
                    // Each tick advances every type's timer; isUpload then decides whether to send
                    // it, otherwise isInsertDisk decides whether to persist memory.
                    bizData.timingIncrease();
                    if (bizData.isUpload()) {
                        // System data is fetched once per tick, and only when some type needs it.
                        if (sysData == null) {
                            sysData = sysInfo.getSysData();
                        }
                        //构建上传数据
                        UploadData data = buildUploadData(sysData, bizData);
                        if (data != null) {
                            list.add(data);
                            //构建发送失败的数据
                            UploadData failData = bizData.selectUploadFailDataGroupBySysData(bizData.getMaxSize());
                            if (failData != null) {
                                list.add(failData);
                            }
                        }
                    } else if (bizData.isInsertDisk()) {
                        if (sysData == null) {
                            sysData = sysInfo.getSysData();
                        }
                        List<AbsBizData.Info> memoryList = bizData.getMemoryBizInfoList();
                        if (bizData.insertDisk(bizData.getType(), sysData, memoryList)) {
                            memoryList.clear();
                        }
                    }
                }
                uploadBizData(list);
            }
        });
    }
}
