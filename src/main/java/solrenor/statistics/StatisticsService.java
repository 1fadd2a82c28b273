/*
 * Acts as the process-wide entry point of a statistics SDK. init copies the builder settings,
 * registers for app lifecycle callbacks and then, on a dedicated work thread, writes device and
 * app facts to preferences and asks for server settings. Callers add data through addCustomData,
 * setLocation and the module-timing calls, which do their work on that same work thread and append
 * to the in-memory queues declared below. buildQueueData turns each queue into a map of one JSON
 * payload plus sys_data, which sendQueue uploads on the executor and saveQueues writes to files.
 * onForeground and onBackground start and stop periodic send tasks, network receivers and a
 * main-looper monitor, and much of this state sits in static fields here and in helpers such as
 * SamplingUtils and NetworkMonitor, so the order of init, foreground and background calls matters.
 */
package solrenor.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.statistics.SolrenorStatisticsProcessor;
import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import solrenor.statistics.core.config.PerfConfig;
import solrenor.statistics.core.config.SendQueues;
import solrenor.statistics.core.model.AcsRecord;
import solrenor.statistics.core.model.ModuleTimeRecord;
import solrenor.statistics.core.model.PerfRecord;
import solrenor.statistics.core.model.StatRecord;
import solrenor.statistics.core.model.SysInfoHelper;
import solrenor.statistics.core.model.ThreadInfoHelper;
import stats.http.HttpStatsCollector;
import solrenor.statistics.core.sampling.SamplingUtils;
import solrenor.statistics.core.send.SendTask;
import solrenor.statistics.core.settings.SettingsFetcher;
import solrenor.statistics.core.share.CommodityShareHelper;
import solrenor.statistics.core.support.ConnectivityTask;
import solrenor.statistics.core.support.DeviceUtils;
import solrenor.statistics.core.support.LifecycleHelper;
import solrenor.statistics.core.support.LruCache;
import solrenor.statistics.core.support.MinutesSendTask;
import solrenor.statistics.core.support.NetworkMonitor;
import solrenor.statistics.core.support.ProcessInfo;
import solrenor.statistics.core.support.RegisterNetworkTask;
import solrenor.statistics.core.support.ScheduledCheckTask;
import solrenor.statistics.core.support.SecondsSendTask;
import solrenor.statistics.core.support.SubProgressReceiver;
import solrenor.statistics.core.support.ThrottleHelper;
import solrenor.statistics.core.support.thread.Task;
import solrenor.statistics.core.support.thread.ThreadPoolHelper;
import solrenor.statistics.core.util.AdrAnrMonitor;
import solrenor.statistics.core.util.CommonUtils;
import solrenor.statistics.core.util.DebugLog;
import solrenor.statistics.core.util.ErrorFileHelper;
import solrenor.statistics.core.util.ExitFlag;
import solrenor.statistics.core.util.NativeCrashHelper;
import solrenor.statistics.core.util.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 统计入口
 */
public class StatisticsService implements LifecycleHelper.Callback {

    /**
     * 初始化标志
     */
    public static boolean initialized;

    /**
     * The work thread and its handler are static and shared by every instance; getWorkHandler
     * creates or recreates them, so other code should go through it rather than read these fields
     * directly.
     */
    public static WorkHandler workHandler;
    public static HandlerThread workThread;
    /**
     * Every Context use in this class, from preferences to receivers and package lookups, reads
     * this static field, so it must hold a Context before init or any getter that touches
     * preferences runs.
     */
    public static Context appContext;

    /**
     * Created lazily by getConfig with a back reference to this service; the sampling ratios, send
     * intervals and feature switches used throughout are read from it.
     */
    public PerfConfig config;

    /**
     * Created lazily by getSettingsFetcher; it requests server settings and performs the actual
     * upload in sendQueue.
     */
    public SettingsFetcher settingsFetcher;
    /**
     * Created lazily by getPreferences; it holds the device facts, time_data, the location values
     * and the appAbnormalExit marker written by this class.
     */
    public PreferenceHelper preferences;
    /**
     * Assigned only in init from ThreadPoolHelper, so sendQueue, sendRemainData and
     * serverSettingTask dereference it and need init to have run first.
     */
    public ExecutorService executor;
    /**
     * 自定义信息
     */
    public final List<String> customDataQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 业务错误信息
     */
    public final List<String> businessErrorQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 业务错误信息（json）
     */
    public final List<JSONObject> businessJsonQueue = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * 统计日志列表
     */
    public final List<StatRecord> statQueue = Collections.synchronizedList(new ArrayList<StatRecord>());
    /**
     * 首屏日志
     */
    public final List<String> fstQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 性能数据
     */
    public final List<PerfRecord> perfQueue = Collections.synchronizedList(new ArrayList<PerfRecord>());
    /**
     * ACS信息
     */
    public final List<AcsRecord> acsQueue = Collections.synchronizedList(new ArrayList<AcsRecord>());
    /**
     * 页面、模块记录表
     */
    public final LruCache<ModuleTimeRecord> moduleCache = new LruCache<ModuleTimeRecord>(50);
    /**
     * 小程序错误
     */
    public final List<JSONObject> miniProgramErrorQueue = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * 初始化时的时间
     */
    public String sessionTime = "";

    /**
     * 开始时间
     */
    public String startTimeStamp = "";
    /**
     * 结束时间
     */
    public String endTimeStamp = "";

    /**
     * 最后一次进入后台的时间
     */
    public long lastSendTime = 0L;

    /**
     * Written to preferences as sysLandType by initSysInfo; nothing in this class changes the
     * default.
     */
    public String landType = "G";

    /**
     * Taken from the init builder; when it is empty, initSysInfo fills it from manifest meta-data
     * or a fixed default.
     */
    public String channel;
    // 服务器环境
    public String serverEnv = String.valueOf(1);
    /**
     * 是否捕获java崩溃
     */
    public boolean catchCrash = true;
    /**
     * 是否捕获c++崩溃
     */
    public boolean catchNativeCrash = true;

    /*
     * 是否上报位置信息
     */
    public boolean enableLocation = false;

    /**
     * 是否请求配置接口
     */
    public boolean updateRatioEnabled = true;

    /**
     * app key
     */
    public String appKey = "";

    public long maxFileSize = 52428800L;
    /**
     * 是否主动设置过位置
     */
    public boolean locationSet = false;

    /**
     * All configuration waits for init; building the singleton does nothing beyond the ExitFlag
     * construction.
     */
    public StatisticsService() {
        // 创建ExitFlag实例（不保留引用）
        new ExitFlag();
    }

    /**
     * Lazily builds the helper from appContext under the instance lock, so concurrent first calls
     * share one helper; whatever appContext holds at that first call is what the helper gets.
     */
    public synchronized PreferenceHelper getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceHelper(appContext);
        }
        return preferences;
    }

    /**
     * Lazily built under the instance lock and handed this service; every later call returns the
     * same object.
     */
    public synchronized PerfConfig getConfig() {
        if (config == null) {
            config = new PerfConfig(this);
        }
        return config;
    }

    /**
     * appKey is read only when the fetcher is first created, so a call made before init sets
     * appKey keeps the empty default key for the life of the process.
     */
    public synchronized SettingsFetcher getSettingsFetcher() {
        if (settingsFetcher == null) {
            settingsFetcher = new SettingsFetcher(appKey);
        }
        return settingsFetcher;
    }

    /**
     * Reflects the builder flag copied in init; the native crash paths in initOther and
     * foregroundTask also require getConfig().nativeCrashEnabled.
     */
    public boolean isCatchNativeCrash() {
        return catchNativeCrash;
    }

    /**
     * 生成压缩包的文件名
     *
     * @return 文件名
     */
    public String zipFileName() {
        // Produces time_deviceId_digit.zip, where the digit comes from nextInt(10) and so ranges 0
        // to 9; it lowers, but does not remove, the chance of two names matching when currentTime
        // returns the same value twice.
        return CommonUtils.currentTime() + "_" + getSysInfo().deviceId + "_" + new Random().nextInt(10) + ".zip";
    }

    /**
     * 获取系统硬件设备信息
     *
     * @return 系统信息
     */
    public SysInfoHelper getSysInfo() {
        // Delegates to the SysInfoHelper singleton, whose toString is what buildQueueData and
        // buildHeadData put under sys_data.
        return SysInfoHelper.getInstance();
    }

    /**
     * 静态内部类 单例-延迟加载
     */
    public static class Holder {
        /**
         * The holder idiom defers construction until getInstance first touches Holder, and class
         * initialization in the JVM creates the instance exactly once across threads.
         */
        public static final StatisticsService instance = new StatisticsService();
    }

    /**
     * 获取单例
     */
    public static synchronized StatisticsService getInstance() {
        // Returns the same instance on every call.
        return Holder.instance;
    }

    /**
     * 请求服务器配置（随机延迟0~29秒执行）
     */
    public void requestServerSetting() {

        //间隔执行的时间设置
        if (!ThrottleHelper.canRun("getServerSetting", 3000L)) {
            return;
        }

        // Removing any pending copy first means repeated calls within the delay window leave just
        // one scheduled run; the task itself checks the same getServerSetting throttle key as this
        // method.
        getWorkHandler().removeCallbacks(serverSettingTask);
        // nextInt(30) * 1000 gives a delay in whole seconds from 0 to 29000 ms; for example a draw
        // of 7 delays the request by 7000 ms.
        getWorkHandler().postDelayed(serverSettingTask, new Random().nextInt(30) * 1000);

    }

    /**
     * Queues one SendTask per name in SendQueues.queueNames, but only when the current process
     * reports isSubProcess(); before that it passes a ThrottleHelper check under its own key with
     * a 3000 ms window, the collection check and the server switch for SendRemainData.
     */
    public void sendRemainData() {

        if (!ThrottleHelper.canRun("sendRemainData", 3000L)) {
            return;
        }

        if (SamplingUtils.isBlocked(canCollectData())) {
            return;
        }

        if (!SettingsFetcher.allowRun("SendRemainData")) {
            return;
        }

        if (ProcessInfo.subProcessInfo.isSubProcess()) {
            for (String tag : SendQueues.queueNames) {
                executor.execute(new SendTask(tag));
            }
            // Clearing forceSend after the tasks are queued means foregroundTask calls this method
            // again only once the 30000 ms window has passed.
            ErrorFileHelper.forceSend = false;
        }
    }

    /**
     * Builds and uploads every queue from memory via sendQueue; synchronized on this instance, so
     * it cannot interleave with saveQueues, and gated by the same throttle window and collection
     * check as sendRemainData.
     */
    public synchronized void sendAllData() {
        if (!ThrottleHelper.canRun("sendAllData", 3000L)) {
            return;
        }

        if (SamplingUtils.isBlocked(canCollectData())) {
            return;
        }

        DebugLog.info("StatisticsService", "SendAllData...");
        for (String tag : SendQueues.queueNames) {
            sendQueue(tag);
        }
    }

    /**
     * Called by LifecycleHelper when the app comes to the foreground; the main-looper part runs on
     * the caller's thread and everything else is handed to foregroundTask on the work thread.
     */
    public void onForeground() {
        DebugLog.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> onForeground");

        // Only when the monitor reports not started and collection is allowed are the ADR and ANR
        // switches read, and start runs only if at least one of them is on.
        if (!AdrAnrMonitor.started && getInstance().canCollectData()) {
            AdrAnrMonitor.adrEnabled = CommonUtils.isAdrEnabled();
            AdrAnrMonitor.anrEnabled = getInstance().getConfig().anrEnabled;
            if (AdrAnrMonitor.adrEnabled || AdrAnrMonitor.anrEnabled) {
                AdrAnrMonitor.start();
                if (AdrAnrMonitor.adrEnabled && AdrAnrMonitor.anrEnabled) {
                    DebugLog.debug("CatchAdrUnits", "ADR,ANR Monitor Start!");
                } else if (AdrAnrMonitor.adrEnabled) {
                    DebugLog.debug("CatchAdrUnits", "ADR Monitor Start!");
                } else if (AdrAnrMonitor.anrEnabled) {
                    DebugLog.debug("CatchAdrUnits", "ANR Monitor Start!");
                }

                // Installing the monitor's printer as main-looper message logging lets it see the
                // start and end of each message dispatched on the main thread.
                Looper.getMainLooper().setMessageLogging(AdrAnrMonitor.messageLogging);
            }
        } else if (AdrAnrMonitor.started) {
            // onBackground clears main-looper logging, so an already started monitor has its
            // printer reinstalled on every later foreground.
            Looper.getMainLooper().setMessageLogging(AdrAnrMonitor.messageLogging);
        }

        getWorkHandler().post(foregroundTask);
    }

    /**
     * 定时发送
     */
    public Runnable foregroundTask = new Task() {
        @Override
        public void runTask() {
            // The start stamp is paired with endTimeStamp into time_data by backgroundTask.
            startTimeStamp = CommonUtils.currentTime();
            if (updateRatioEnabled) {
                requestServerSetting();
            }

            // lastSendTime is set when backgroundTask runs, so coming back after 20000 ms sends
            // nothing unless ErrorFileHelper.forceSend is set, while the initial value 0 always
            // passes on the first foreground.
            if ((System.currentTimeMillis() - lastSendTime > 30000) || ErrorFileHelper.forceSend) {
                sendRemainData();
            }

            // A positive sendIntervalSeconds schedules SecondsSendTask at that fixed rate and zero
            // or less cancels any existing schedule; because a future is created only when the
            // field is null, a changed positive interval applies only after backgroundTask has
            // cancelled the old one.
            int secondsInterval = getInstance().getConfig().sendIntervalSeconds;
            if (secondsInterval > 0) {
                // 按秒间隔定时发送
                if (SamplingUtils.secondsFuture == null) {
                    SamplingUtils.secondsFuture = ThreadPoolHelper.getScheduler().scheduleAtFixedRate(
                            new SecondsSendTask(), secondsInterval, secondsInterval, TimeUnit.SECONDS
                    );
                }
            } else {
                if (SamplingUtils.secondsFuture != null && !SamplingUtils.secondsFuture.isCancelled()) {
                    SamplingUtils.secondsFuture.cancel(true);
                    SamplingUtils.secondsFuture = null;
                }
            }

            int minutesInterval = getInstance().getConfig().sendIntervalMinutes;
            // The minute schedule also needs updateRatioEnabled, so turning server settings off in
            // the builder disables it even with a positive interval.
            if (getInstance().updateRatioEnabled && minutesInterval > 0) {
                // 按分钟间隔定时发送
                if (SamplingUtils.minutesFuture == null) {
                    SamplingUtils.minutesFuture = ThreadPoolHelper.getScheduler().scheduleAtFixedRate(
                            new MinutesSendTask(), minutesInterval, minutesInterval, TimeUnit.MINUTES
                    );
                }
            } else {
                if (SamplingUtils.minutesFuture != null && !SamplingUtils.minutesFuture.isCancelled()) {
                    SamplingUtils.minutesFuture.cancel(true);
                    SamplingUtils.minutesFuture = null;
                }
            }

            // ScheduledCheckTask runs every 60000 ms after a first delay of 60000 ms and, like the
            // other two futures, is cancelled in backgroundTask.
            if (SamplingUtils.minuteCheckFuture == null) {
                SamplingUtils.minuteCheckFuture = ThreadPoolHelper.getScheduler().scheduleAtFixedRate(
                        new ScheduledCheckTask(), 60000, 60000, TimeUnit.MILLISECONDS
                );
            }
            Context context = appContext;
            try {
                // A null receiver means none is registered, since backgroundTask nulls it after
                // unregistering; the registered flag is reset here before ConnectivityTask runs
                // 1000 ms later.
                if (NetworkMonitor.receiver == null) {

                    NetworkMonitor.registered = false;
                    NetworkMonitor.receiver = new NetworkMonitor.NetworkReceiver();

                    IntentFilter intentFilter = new IntentFilter();
                    // 监听网络变化的广播
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(NetworkMonitor.receiver, intentFilter);

                    getInstance().getWorkHandler().postDelayed(new ConnectivityTask(), 1000);
                }
            } catch (Exception e) {
                DebugLog.debug(e);
            }

            try {
                // Phone state listening is set up by RegisterNetworkTask only when neither the
                // listener nor the TelephonyManager is held, which is the state backgroundTask
                // leaves after calling listen with LISTEN_NONE.
                if (NetworkMonitor.phoneListener == null && NetworkMonitor.telephonyManager == null) {
                    getInstance().getWorkHandler().post(new RegisterNetworkTask(context));
                }
            } catch (Exception e) {
                DebugLog.debug(e);
            }
            // Pairs with MAAService.pause at the end of backgroundTask.
            MAAService.resume();

            // 上次未正常退出且没有崩溃文件时，采集logcat日志
            if (getInstance().getConfig().nativeCrashEnabled && getInstance().isCatchNativeCrash()) {
                // The appAbnormalExit preference works as a marker: this block ends by writing
                // "1", so reading "1" here means an earlier foreground set it and it has not been
                // changed since.
                String appAbnormalExit = getInstance().getPreferences().getString("appAbnormalExit", "");
                if ("1".equals(appAbnormalExit)) {
                    boolean hasCrashFile;
                    // A crash counts as recorded if NativeCrashHelper.hasCrash is set, otherwise
                    // if the native crash directory holds any file, otherwise if the crash log
                    // directory does; a null listing counts as empty.
                    if (!NativeCrashHelper.hasCrash) {
                        File[] files = new File(NativeCrashHelper.nativeCrashDir(appContext)).listFiles();
                        if (files == null || files.length <= 0) {
                            File[] logFiles = new File(NativeCrashHelper.crashLogDir(appContext)).listFiles();
                            hasCrashFile = logFiles != null && logFiles.length > 0;
                        } else {
                            hasCrashFile = true;
                        }
                    } else {
                        hasCrashFile = true;
                    }
                    // With no recorded crash and a manufacturer string not containing the excluded
                    // name, the last 500 logcat lines at warning level or higher are captured with
                    // timestamps and logged.
                    if (!hasCrashFile && !DeviceUtils.getManufacturer().contains("vivo")) {
                        StringBuilder log = new StringBuilder();
                        BufferedReader bufferedReader = null;
                        try {
                            int lines = 500;
                            String logFile = "logcat -d -v time -t " + lines + " *:W";
                            Process process = Runtime.getRuntime().exec(logFile);
                            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                log.append(line).append("\n");
                            }
                            // Drops the trailing newline the loop appended after the last line; an
                            // empty capture is left unchanged.
                            if (log.length() > 0) {
                                log.setLength(log.length() - 1);
                            }
                            process.destroy();
                        } catch (IOException e) {
                            DebugLog.debug(e);
                        } catch (Exception e) {
                            DebugLog.debug(e);
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    // 关闭失败时忽略
                                }
                            }
                        }
                        DebugLog.debug("AppAbnormalExit", log.toString(), true);
                        // Returning here skips rewriting the marker, which stays "1" from before.
                        return;
                    }
                }
                getInstance().getPreferences().putValue("appAbnormalExit", "1");
            }
        }
    };


    /**
     * Runs on the caller's thread only to detach the main-looper monitor; the rest is
     * backgroundTask, posted 300 ms later on the work thread.
     */
    public void onBackground() {
        DebugLog.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> onBackground");

        if (AdrAnrMonitor.started) {
            DebugLog.debug("CatchAdrUnits", "ADR/ANR Monitor Stop!");

            // Setting null removes the printer, so the monitor sees no main-thread messages until
            // onForeground reinstalls it.
            Looper.getMainLooper().setMessageLogging(null);
        }


        getWorkHandler().postDelayed(backgroundTask, 300);
    }

    public Runnable backgroundTask = new Task() {
        @Override
        public void runTask() {
            // Recorded before sending so foregroundTask measures its 30000 ms window from this
            // point.
            lastSendTime = System.currentTimeMillis();

            endTimeStamp = CommonUtils.currentTime();
            //放入前后台的时间戳信息
            getPreferences().putString("time_data", new StringBuffer(100).append(startTimeStamp).append("|").append(endTimeStamp).toString());

            // Queues are persisted through ErrorFileHelper before sendRemainData runs.
            saveQueues();

            sendRemainData();

            Context context = appContext;
            if (context != null) {
                // A sub process tells the other process it went to background; when isSubProcess()
                // is false, initOther registers a SubProgressReceiver for this action, and
                // setPackage limits delivery to this app's package.
                if (ProcessInfo.subProcessInfo.isSubProcess()) {
                    try {
                        Intent intent = new Intent("statistic.action.sendinfo.background");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("process_pid", ProcessInfo.subProcessInfo.getPid());
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        DebugLog.debug("sendSubProgressBroadcast", e);
                    }
                }
            }

            // The three periodic futures are cancelled and nulled so that foregroundTask creates
            // fresh ones with the current intervals on the next foreground.
            if (SamplingUtils.secondsFuture != null && !SamplingUtils.secondsFuture.isCancelled()) {
                SamplingUtils.secondsFuture.cancel(true);
                SamplingUtils.secondsFuture = null;
            }

            if (SamplingUtils.minutesFuture != null && !SamplingUtils.minutesFuture.isCancelled()) {
                SamplingUtils.minutesFuture.cancel(true);
                SamplingUtils.minutesFuture = null;
            }

            if (SamplingUtils.minuteCheckFuture != null && !SamplingUtils.minuteCheckFuture.isCancelled()) {
                SamplingUtils.minuteCheckFuture.cancel(true);
                SamplingUtils.minuteCheckFuture = null;
            }

            Context ctx = appContext;

            try {
                // Unregistering and nulling the receiver lets foregroundTask register a fresh one
                // on the next foreground.
                if (NetworkMonitor.receiver != null) {
                    ctx.unregisterReceiver(NetworkMonitor.receiver);
                    NetworkMonitor.receiver = null;
                }
            } catch (Exception e) {
                DebugLog.debug(e);
            }

            try {
                if (NetworkMonitor.phoneListener != null && NetworkMonitor.telephonyManager != null) {
                    NetworkMonitor.telephonyManager.listen(NetworkMonitor.phoneListener, PhoneStateListener.LISTEN_NONE);
                    NetworkMonitor.phoneListener = null;
                    NetworkMonitor.telephonyManager = null;
                }
            } catch (Exception e) {
                DebugLog.debug(e);
            }
            MAAService.pause();
            CommonUtils.flush();

        }
    };

    /**
     * 保存所有队列数据后等待1秒
     */
    public void saveBeforeExit() {
        // When collection is blocked nothing is saved. ExitFlag.exiting is true only while queues
        // are saved, flushed and the thread sleeps 1000 ms, so code reading that flag sees the
        // exit in progress during that window.
        try {
            if (SamplingUtils.isBlocked(canCollectData())) {
                return;
            }
            ExitFlag.exiting = true;
            saveQueues();
            CommonUtils.flush();
            Thread.sleep(1000L);
            ExitFlag.exiting = false;
        } catch (Exception e) {
            DebugLog.debug(e);
        }
    }


    /**
     * 提供MainLooper线程外提交任务。
     *
     * @return 工作线程的Handler
     */
    public Handler getWorkHandler() {
        // Double-checked creation under the WorkHandler class lock: the handler is rebuilt when
        // absent or when its thread has died, and the null test comes first so workThread is not
        // read while still null. Tasks already queued on a dead thread's handler are not carried
        // over.
        if (workHandler == null || !workThread.isAlive()) {
            synchronized (WorkHandler.class) {
                if (workHandler == null || !workThread.isAlive()) {
                    workThread = new HandlerThread("statistics:MainWork");
                    workThread.start();
                    workHandler = new WorkHandler(workThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    /**
     * 初始化配置信息
     *
     * @param configurator 配置信息
     */
    public synchronized void init(final SolrenorStatisticsProcessor.Build configurator) {
        // A second init only logs an error; the configuration from the first call stays in force.
        if (initialized) {
            DebugLog.error("StatisticsService", "云迹已初始化,请勿重复配置！");
            return;
        }

        // The assignment sets DebugLog.debugEnabled from the builder and the if then tests the
        // value just stored.
        if (DebugLog.debugEnabled = configurator.isDebug) {
            DebugLog.info("云迹debug模式开启，请在发布时把debug关闭");
        }
        updateRatioEnabled = configurator.isUpdateRatio;
        appKey = configurator.appKey;
        channel = configurator.channel;
        enableLocation = configurator.isEnableLocation;

        serverEnv = String.valueOf(configurator.serverEnv);
        catchCrash = configurator.isCatchCrash;
        catchNativeCrash = configurator.isCatchNativeCrash;

        executor = ThreadPoolHelper.getExecutor();

        // Lifecycle registration happens before the work-thread setup below, so onForeground can
        // run before initOther has finished.
        LifecycleHelper.instance.register(appContext, this);

        // initialized turns true here, so canCollectData can pass before initOther has finished on
        // the work thread.
        initialized = true;

        // MAA configuration and initOther run on the work thread, in that order, after init
        // returns.
        getWorkHandler().post(new Task() {
            @Override
            public void runTask() {

                MAAService.configMaa(appContext, configurator);

                initOther();
            }
        });
    }

    /**
     * init runs this on the work thread. It stamps sessionTime, loads process info, writes device
     * facts, then either registers the broadcast receiver when isSubProcess() is false or sets up
     * native crash capture otherwise, restores locationSet and finally runs the server setting
     * task directly. Any Throwable is caught and logged, which leaves the later steps undone
     * without reaching the app.
     */
    public final void initOther() {
        try {
            sessionTime = CommonUtils.currentTime();

            ProcessInfo.init(appContext);

            initSysInfo();

            if (!ProcessInfo.subProcessInfo.isSubProcess()) {
                if (appContext != null && !ProcessInfo.subProcessInfo.isSubProcess()) {
                    try {
                        DebugLog.debug("registerSubProgressReceiver");
                        final IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("statistic.action.sendinfo.background");
                        appContext.registerReceiver(new SubProgressReceiver(), intentFilter);
                    } catch (Exception e) {
                        DebugLog.debug("registerSubProgressReceiver", e);
                    }
                }
            } else {
                if (canCollectData() && catchNativeCrash) {
                    //是否捕获c++崩溃
                    if (getConfig().nativeCrashEnabled && Build.VERSION.SDK_INT > 18) {
                        Context context = appContext;
                        try {
                            File file = new File(NativeCrashHelper.nativeCrashDir(context));
                            if (!file.exists()) {
                                if (file.mkdir()) {
                                    NativeCrashHelper.install(file);
                                } else {
                                    DebugLog.debug("CatchNativeCrashUnits", "make dir native_solrenor failed!", true);
                                }
                            } else {
                                NativeCrashHelper.install(file);
                            }
                        } catch (Throwable e) {
                            DebugLog.debug("CatchNativeCrashUnits", e, true);
                        }
                    }
                }
            }

            // A stored locationCode of "0", written by a forced setLocation, restores locationSet
            // as true so later non-forced setLocation calls are refused; the default "-1" leaves
            // it false.
            locationSet = "0".equals(getPreferences().getString("locationCode", "-1"));
            DebugLog.debug("SysData", getSysInfo().describe());

            // Called with run() rather than posted, so the settings check happens at once on the
            // work thread, still subject to the shared throttle key.
            serverSettingTask.run();
        } catch (Throwable e) {
            DebugLog.debug("StatisticsService.initOther", e);
        }
    }

    /**
     * 初始化系统 & 动态（预留）信息
     */
    public final void initSysInfo() {
        // Gathers device and app facts and writes them to preferences in one putValues call; the
        // connection type is the Wi-Fi SSID when the network type is WIFI and the permission is
        // held, and otherwise stays "".
        String connectType = "";
        Context context = appContext;

        if ("WIFI".equals(DeviceUtils.getNetworkType(context))) {
            if (!DeviceUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                DebugLog.warn("权限错误，请添加并授权android.permission.ACCESS_WIFI_STATE");
            } else {
                try {
                    //获取wifi管理服务
                    WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiMgr != null) {
                        WifiInfo wi = wifiMgr.getConnectionInfo();
                        if (wi != null) {
                            connectType = wi.getSSID();
                        }
                    }
                } catch (Exception e) {
                    DebugLog.debug("getWifiSSID Error", e);
                }
            }
        }
        MAAService.setNetworkType(connectType);

        // The lookup result is cached in SamplingUtils.cachedChannel, which is non-null after the
        // first pass because a missing or empty meta-data value falls back to "11000"; later calls
        // reuse it without touching the package manager.
        if (TextUtils.isEmpty(channel)) {
            // 未配置渠道时，从manifest的meta-data读取，读取不到使用默认渠道
            if (SamplingUtils.cachedChannel == null) {
                try {
                    Object metaChannel = appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                            .get("Suning_MobAd_CHANNEL");
                    if (metaChannel != null) {
                        SamplingUtils.cachedChannel = metaChannel.toString();
                    }
                } catch (Exception e) {
                    // 读取失败时使用默认渠道
                }
                if (TextUtils.isEmpty(SamplingUtils.cachedChannel)) {
                    SamplingUtils.cachedChannel = "11000";
                }
            }
            channel = SamplingUtils.cachedChannel;
        }

        // sysAppPreviousVersionName is stored only when the saved name differs from the current
        // one; on a first run the saved name is "" and is recorded as the previous version.
        String sysAppPreviousVersionName = getPreferences().getString("sysAppVersionName", "");

        ContentValues contentValues = null;
        // 判断APP上个版本信息和当前版本信息，不同则记录
        if (!sysAppPreviousVersionName.equals(SamplingUtils.getVersionName(appContext))) {
            contentValues = new ContentValues();
            contentValues.put("sysAppPreviousVersionName", sysAppPreviousVersionName);
        }
        if (contentValues == null) {
            contentValues = new ContentValues();
        }

        contentValues.put("sysAppChannel", channel);
        contentValues.put("sysConnectType", connectType);
        // The size bits of screenLayout are 3 for large and 4 for extra-large screens, which get
        // the tablet label; small (1) and normal (2) get the phone label.
        int screenType = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLargeScreen = (screenType >= 3);
        contentValues.put("sysDeviceType", isLargeScreen ? "平板" : "手机");
        contentValues.put("sysDeviceResolution", DeviceUtils.getResolution(appContext));
        contentValues.put("sysDeviceManufacturer", DeviceUtils.getManufacturer());
        contentValues.put("sysDeviceID", DeviceUtils.getDeviceId(appContext));
        contentValues.put("sysDeviceModel",
                Build.MANUFACTURER + " " + Build.MODEL);
        contentValues.put("sysDeviceSDK", Build.VERSION.RELEASE);
        contentValues.put("sysOperatingSystemName",
                Build.DISPLAY);

        // 获取网络运营商
        String provider;
        // Operator codes 1 to 3 map to three fixed carrier labels; every other code gets the
        // generic label.
        switch (DeviceUtils.getOperator(appContext)) {
            case 1:
                provider = "中国移动";
                break;
            case 2:
                provider = "中国联通";
                break;
            case 3:
                provider = "中国电信";
                break;
            default:
                provider = "其他";
                break;
        }
        contentValues.put("sysNetworkProvider", provider);
        contentValues.put("sysPackageName", appContext.getPackageName());
        contentValues.put("sysAppVersionName", SamplingUtils.getVersionName(appContext));
        contentValues.put("sysAppVersionCode", SamplingUtils.getVersionCode(appContext));

        String appName = "";
        try {
            appName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo
                    .loadLabel(appContext.getPackageManager()).toString();
        } catch (Exception e) {
            // 获取失败时使用空名称
        }
        contentValues.put("sysAppName", appName);
        contentValues.put("sysLandType", landType);
        contentValues.put("sysAppKey", appKey);

        // result becomes the sysDeviceRoot flag through up to four checks in order: test-keys in
        // Build.TAGS, a package lookup, either of two binary names in a fixed list of directories,
        // and whether which su prints a line; each check runs only if the earlier ones found
        // nothing.
        boolean result = false;
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            result = true;
        } else {
            try {
                String[] paths = {"com.noshufou.android.su",
                        "com.noshufou.android.su.elite", "eu.chainfire.supersu",
                        "com.koushikdutta.superuser",
                        "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"};
                PackageManager mPackageManager = context.getPackageManager();
                if (paths.length > 0) {
                    // getPackageInfo throws when the package is not installed and the catch leaves
                    // result false, so reaching the next line means the lookup succeeded.
                    mPackageManager.getPackageInfo(paths[0], 0);
                    result = true;
                }
            } catch (Exception e) {
                DebugLog.debug("DeviceUtils", e);
            }
            if (!result) {
                String[] location = {"/data/local/", "/data/local/bin/",
                        "/data/local/xbin/", "/sbin/", "/su/bin/",
                        "/system/bin/", "/system/bin/.ext/",
                        "/system/bin/failsafe/", "/system/xbin/",
                        "/system/sd/xbin/", "/system/usr/we-need-root/",
                        "/cache/", "/data/", "/dev/"};
                for (String loc : location) {
                    if (new File(loc + "su").exists() || new File(loc + "magisk")
                            .exists()) {
                        result = true;
                        break;
                    }
                }
            }
            if (!result) {
                Process process = null;
                BufferedReader in = null;
                try {
                    process = Runtime.getRuntime().exec(
                            new String[]{"which", "su"});
                    in = new BufferedReader(new InputStreamReader(
                            process.getInputStream()));
                    // which prints a path when su is found on the PATH, so any first output line
                    // counts as found; no output gives null and false.
                    result = in.readLine() != null;
                } catch (IOException e) {
                    DebugLog.debug("DeviceUtils", e);
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }

        contentValues.put("sysDeviceRoot", result ? "1" : "0");
        contentValues.put("sysDeviceApiLevel", String.valueOf(Build.VERSION.SDK_INT));
        contentValues.put("sysCloudTraceVersion", "C4.1.0-okhttp310-maa");

        getPreferences().putValues(contentValues);
    }

    /**
     * Same pattern as zipFileName with the tag appended, e.g. time_deviceId_4_sendQueueCustom.zip
     * for a draw of 4.
     */
    public String taggedZipFileName(final String tag) {
        return CommonUtils.currentTime() + "_" + getSysInfo().deviceId + "_" + new Random().nextInt(10) + "_" + tag + ".zip";
    }

    /**
     * 服务器配置
     */
    public final Task serverSettingTask = new Task() {
        @Override
        public void runTask() {

            // Shares the getServerSetting key with requestServerSetting, so one throttle window
            // covers both; an empty network type is taken as no connection and the request is
            // skipped with a warning.
            if (!ThrottleHelper.canRun("getServerSetting", 3000L)) {
                return;
            }
            String networkType = DeviceUtils.getNetworkType(appContext);
            if ("".equals(networkType)) {
                DebugLog.warn("当前网络异常，获取采样率失败！ ");
            } else {
                // The network request runs on the executor, keeping the work thread free for other
                // posted tasks.
                executor.execute(new Task() {
                    @Override
                    public void runTask() {
                        //获取采样率的操作
                        getSettingsFetcher().requestSettings();
                    }
                });
            }
        }
    };

    /**
     * Persists each queue's built map via ErrorFileHelper under the queue name, skipping queues
     * whose map is null, then saves the pending share log when it is non-empty; synchronized on
     * this instance together with sendAllData.
     */
    public final synchronized void saveQueues() {
        for (String qName : SendQueues.queueNames) {
            Map<String, Object> fileDataMap = buildQueueData(qName);
            if (fileDataMap != null) {
                ErrorFileHelper.save(qName, CommonUtils.toJson(fileDataMap), fileDataMap);
            }
        }

        //保存未发送的信息
        if (CommodityShareHelper.pendingLog.length() > 0) {
            CommodityShareHelper.save(CommodityShareHelper.pendingLog.toString(),
                    CommodityShareHelper.logFile());
        }
    }

    /**
     * The payload map is built on the calling thread, so it reflects the queue contents at that
     * moment, while JSON encoding and upload happen on the executor. If the executor rejects the
     * task, onRejected saves the same JSON through ErrorFileHelper, the path saveQueues uses.
     */
    public void sendQueue(final String qName) {
        final Map<String, Object> queueMap = buildQueueData(qName);

        if (queueMap == null) {
            return;
        }

        executor.execute(new Task() {
            @Override
            public void runTask() {
                String postData = CommonUtils.toJson(queueMap);

                getSettingsFetcher().sendData(qName, postData, queueMap, true);
            }

            @Override
            public void onRejected(ThreadPoolExecutor taskExecutor) {
                String json = CommonUtils.toJson(queueMap);
                ErrorFileHelper.save(qName, json, queueMap);
            }
        });
    }

    /**
     * 返回值为除“sys_data”以外的表头信息
     *
     * @param qName 表头分类tag
     * @return 表头信息+sys_data
     */
    public final Map<String, Object> buildQueueData(final String qName) {
        // Each known tag maps to one payload key next to sys_data; an unknown tag matches no case
        // and yields null, which sendQueue and saveQueues treat as nothing to send or save.
        Map<String, Object> queueMap = null;
        switch (qName) {
            case "sendQueueAdr":
                queueMap = buildHeadData("adr_data", CommonUtils.toJson(AdrAnrMonitor.adrQueue));
                break;
            case "sendQueueFst":
                queueMap = buildHeadData("fst_data", CommonUtils.toJson(fstQueue));
                break;
            case "sendQueueMiniProgramError":
                queueMap = buildHeadData("miniProgramError_data", CommonUtils.toJson("miniProgramErrorDataList", miniProgramErrorQueue));
                break;
            case "sendQueueBusi":
                queueMap = buildHeadData("businessError_data", CommonUtils.toJson(businessErrorQueue));
                break;
            case "sendQueueBusiJson":
                queueMap = buildHeadData("businessError_json_data", CommonUtils.toJson("businessDataList", businessJsonQueue));
                break;
            case "sendQueueCustom":
                queueMap = buildHeadData("custom_data", CommonUtils.toJson(customDataQueue));
                break;
            case "sendQueueAcs":
                queueMap = buildHeadData("acs_data", CommonUtils.toJson(acsQueue));
                break;
            case "sendQueueJsError":
                queueMap = buildHeadData("wv_jserror_data", CommonUtils.toJson(HttpStatsCollector.taskRecords));
                break;
            case "sendQueueWebView":
                queueMap = buildHeadData("wv_webview_data", CommonUtils.toJson(HttpStatsCollector.requestRecords));
                break;
            case "sendQueueWebViewError":
                queueMap = buildHeadData("webviewRequestError_data", CommonUtils.toJson("webviewRequestErrorDataList", HttpStatsCollector.webViewErrors));
                break;
            case "sendQueueAjaxError":
                queueMap = buildHeadData("ajaxError_data", CommonUtils.toJson(HttpStatsCollector.jsCallRecords));
                break;
            case "sendQueueHttpAllError":
                queueMap = buildHeadData("httpError_data", CommonUtils.toJson(HttpStatsCollector.errorEntries));
                break;
            case "sendQueueSysInfo":
                // The sys info payload is built only when perf or HTTP data exists; otherwise null
                // is returned and time_data stays in preferences for a later build.
                if (perfQueue.isEmpty() && HttpStatsCollector.httpEntries.isEmpty()) {
                    return null;
                }
                ProcessInfo.refresh();

                queueMap = new HashMap<>();
                queueMap.put("sys_data", getSysInfo().toString());
                queueMap.put("run_data", ProcessInfo.toJson().toString());
                queueMap.put("http_data", CommonUtils.toJson(HttpStatsCollector.httpEntries));
                queueMap.put("perf_data", CommonUtils.toJson(perfQueue));
                queueMap.put("time_data", getPreferences().getString("time_data", ""));

                // Removing time_data right after reading it means each stored start|end pair goes
                // into only one payload.
                getPreferences().remove("time_data");

                ProcessInfo.runtimeStats.flush();
                break;
        }
        return queueMap;
    }

    /**
     * 将表头信息+表头必要的sys_data
     *
     * @param headKey 表头key
     * @param head    表头信息
     * @return 表头信息+sys_data，head为null时返回null
     */
    public final Map<String, Object> buildHeadData(final String headKey, final String head) {
        // A null encoding of the queue yields null, which callers skip; otherwise the map has two
        // entries, sys_data and the given key.
        if (head == null) {
            return null;
        }
        Map<String, Object> queueMap = new HashMap<>();
        queueMap.put("sys_data", getSysInfo().toString());
        queueMap.put(headKey, head);
        return queueMap;
    }

    /**
     * Public entry for custom records: the checks run on the caller's thread, and formatting plus
     * queueing happen on the work thread. sample applies the customDataRatio test, and forceSend
     * uploads the custom queue right after this record is added.
     */
    public void addCustomData(final String dataType, final String traceId, final String key, final Object value,
                              final boolean sample, final boolean forceSend) {

        if (SamplingUtils.isBlocked(canCollectData())) {
            return;
        }

        // A draw above customDataRatio drops the record: with a ratio of 30, a draw of 45 is
        // dropped and a draw of 30 is kept.
        if (sample && CommonUtils.randomInt(100) > getConfig().customDataRatio) {
            DebugLog.debug("addCustomData", "概率性失败！当前采样率：" + getConfig().customDataRatio);
            return;
        }

        //移植到内部线程进行
        getWorkHandler().post(new Task() {
            @Override
            public void runTask() {
                String createTime = CommonUtils.currentTime();
                String valueStr = "";
                if (value instanceof String) {
                    String tmpValue = (String) value;
                    // Strings longer than 4000 characters keep their first 4000 plus "...", 4003
                    // in all; values of the ERROR type then pass through formatError.
                    if (tmpValue.length() > 4000) {
                        tmpValue = tmpValue.substring(0, 4000) + "...";
                        DebugLog.warn("addCustomData", "CustomData >4000,截断操作");
                    }
                    if ("ERROR".equalsIgnoreCase(dataType)) {
                        tmpValue = CommonUtils.formatError(tmpValue);
                    }
                    valueStr = tmpValue;
                } else if (value instanceof Number) {
                    valueStr = String.valueOf(value);
                } else if (value instanceof Map) {
                    // Map values become entries joined by "#$#", each as key:value:type with type
                    // S, B, T or D; for {a="x", b=5} in that order the result is a:x:S#$#b:5:D,
                    // and values of other types leave just key: in the string.
                    final StringBuilder sb = new StringBuilder(128);
                    int pots = 0;
                    for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                        // pots counts entries, so the 31st entry stops the loop and at most 30 are
                        // kept.
                        if (++pots > 30) {
                            DebugLog.warn("addCustomData", "CustomData.key-value >30,截断操作");
                            break;
                        }

                        Object k = entry.getKey();
                        Object v = entry.getValue();
                        sb.append("#$#").append(k).append(":");
                        if (v instanceof String) {
                            String tmpValue = (String) v;
                            if (tmpValue.length() > 2000) {
                                tmpValue = tmpValue.substring(0, 2000) + "...";
                                DebugLog.warn("addCustomData", "key:" + k + ",value >2000,截断操作");
                            }

                            if ("ERROR".equalsIgnoreCase(dataType)) {
                                tmpValue = CommonUtils.formatError(tmpValue);
                            }
                            sb.append(tmpValue).append(":").append("S");
                        } else if (v instanceof Boolean) {
                            sb.append(v).append(":").append("B");
                        } else if (v instanceof Calendar) {
                            sb.append(CommonUtils.formatTime(((Calendar) v).getTimeInMillis())).append(":").append("T");
                        } else if (v instanceof Number) {
                            sb.append(v).append(":").append("D");
                        }
                    }
                    // The built string always starts with "#$#", so substring(3) removes that
                    // first separator; an empty map gives "".
                    valueStr = sb.length() != 0 ? sb.substring(3) : "";
                } else {
                    // The record is still queued below with an empty value.
                    DebugLog.warn("addCustomData", "未知数据类型,抛弃！");
                }
                // 结果未使用，记录中的trace id固定为空
                TextUtils.isEmpty(traceId);
                // Record layout is createTime|dataType|<empty>|key|value.
                customDataQueue.add(new StringBuffer(100).append(createTime).append("|").append(dataType).append("|")
                        .append("").append("|").append(key).append("|").append(valueStr).toString());
                DebugLog.debug("addCustomData", new StringBuffer("CustomData{").append("createTime='")
                        .append(createTime).append('\'').append(", dataType='").append(dataType).append('\'')
                        .append(", key='").append(key).append('\'').append(", value='").append(valueStr)
                        .append('\'').append(", mika_trace_id='").append("").append('\'').append('}').toString());

                // More than 20 queued records, or forceSend, triggers an upload of the whole
                // custom queue.
                if (customDataQueue.size() > 20 || forceSend) {
                    sendQueue("sendQueueCustom");
                }
            }
        });
    }

    /**
     * A locationCode of "0" forces the update even after a location was locked in. locationSet
     * becomes true only for a forced call with non-empty province and city, so non-forced calls
     * keep overwriting until such a call happens. Null arguments leave their stored values
     * untouched, and SysInfoHelper reloads only when at least one value was written.
     */
    public void setLocation(String country, String street, String province, String city, String longitude, String latitude, String locationCode) {
        boolean forceLocation = "0".equals(locationCode);
        if (!SamplingUtils.isBlocked(canCollectData()) && (!locationSet || forceLocation)) {
            locationSet = forceLocation && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city);

            ContentValues cv = new ContentValues();
            if (country != null) {
                cv.put("locationCountry", country);
            }

            if (street != null) {
                cv.put("locationStreet", street);
            }

            if (province != null) {
                cv.put("locationProvince", province);
            }

            if (city != null) {
                cv.put("locationCity", city);
            }

            if (longitude != null) {
                cv.put("longitude", longitude);
            }

            if (latitude != null) {
                cv.put("latitude", latitude);
            }

            if (locationCode != null) {
                cv.put("locationCode", locationCode);
            }

            if (cv.size() > 0) {
                getPreferences().putValues(cv);
                getSysInfo().reload();
            }
        } else {
            DebugLog.error("Location", "定位设置失败, 配置问题或业务方已设置过");
        }

    }

    /**
     * Fills timing fields of a record already held in moduleCache under id, found through a probe
     * record built from id. Network times are replaced only when toTimestamp returns 0 or more,
     * while render times are always replaced, even with a negative result.
     */
    public void setModuleTime(final String id, final long net1Start, final long net1End, final long net2Start, final long net2End, final long renderStart, final long renderEnd) {
        if (TextUtils.isEmpty(id)) {
            DebugLog.warn("setModuleTime", "id不能为空");
            return;
        }

        getWorkHandler().post(new Task() {
            @Override
            public void runTask() {
                ModuleTimeRecord record = moduleCache.get(new ModuleTimeRecord(id));
                if (record != null) {
                    long tmp = CommonUtils.toTimestamp(net1Start);
                    if (tmp >= 0) {
                        record.net1Start = tmp;
                    }

                    tmp = CommonUtils.toTimestamp(net1End);
                    if (tmp >= 0) {
                        record.net1End = tmp;
                    }

                    tmp = CommonUtils.toTimestamp(net2Start);
                    if (tmp >= 0) {
                        record.net2Start = tmp;
                    }

                    tmp = CommonUtils.toTimestamp(net2End);
                    if (tmp >= 0) {
                        record.net2End = tmp;
                    }

                    record.renderStart = CommonUtils.toTimestamp(renderStart);
                    record.renderEnd = CommonUtils.toTimestamp(renderEnd);

                    DebugLog.debug("setModuleTime", record.describe());

                } else {
                    DebugLog.warn("setModuleTime", "id不存在，请传入moduleStart返回的值");
                }
            }
        });
    }

    /**
     * The timestamp is taken on the caller's thread before posting, so time spent waiting in the
     * work queue does not shift it. Events are told apart by enum ordinal, so reordering
     * ModuleDataType changes which field each event sets; ordinal 0 and any ordinal above 9 do
     * nothing.
     */
    public void addModuleInitTimeData(final ModuleDataType event, final String data) {
        if (TextUtils.isEmpty(data)) {
            DebugLog.warn("addModuleInitTimeData", "id不能为空");
            return;
        }
        final long now = CommonUtils.timestamp();
        getWorkHandler().post(new Task() {
            @Override
            public void runTask() {

                ModuleTimeRecord record = moduleCache.get(new ModuleTimeRecord(data));

                if (record != null) {
                    // 按枚举序号区分埋点类型
                    switch (event.ordinal()) {
                        // Ordinal 1 completes the record: it adds launch and thread info, sets
                        // initEnd, validates and, if valid, queues record.toString() for the
                        // first-screen upload; the record leaves the cache either way.
                        case 1:
                            record.createTime = CommonUtils.currentTime();
                            record.launchTag = ProcessInfo.launchTag;
                            record.launchName = ProcessInfo.launchName;
                            record.threadInfo = ThreadInfoHelper.getThreadInfo();

                            if (now >= 0) {
                                record.initEnd = now;
                            }

                            boolean validBasic = !(TextUtils.isEmpty(record.pageId) || TextUtils.isEmpty(record.url));

                            // Each start must not exceed its end, e.g. initStart 100 with initEnd
                            // 250 passes, while net1Start 300 with net1End 200 rejects the whole
                            // record; render times are not checked.
                            boolean valid = validBasic && (record.initStart <= record.initEnd)
                                    && (record.net1Start <= record.net1End) && (record.net2Start <= record.net2End)
                                    && (record.parseStart <= record.parseEnd);

                            if (valid) {
                                DebugLog.debug("addModuleInitTimeData", record.describe());
                                fstQueue.add(record.toString());

                                // More than 100 queued records trigger an upload of the
                                // first-screen queue.
                                if (fstQueue.size() > 100) {
                                    sendQueue("sendQueueFst");
                                }
                            } else {
                                DebugLog.warn("addModuleInitTimeData", "数据校验失败！(如：url为空、开始时间大于结束时间)");
                            }

                            moduleCache.remove(record);

                            break;
                        case 2:
                            if (now >= 0) {
                                record.net1Start = now;
                            }
                            break;
                        case 3:
                            if (now >= 0) {
                                record.net1End = now;
                            }
                            break;
                        case 4:
                            if (now >= 0) {
                                record.net2Start = now;
                            }
                            break;
                        case 5:
                            if (now >= 0) {
                                record.net2End = now;
                            }
                            break;
                        case 6:
                            if (now >= 0) {
                                record.parseStart = now;
                            }
                            break;
                        case 7:
                            if (now >= 0) {
                                record.parseEnd = now;
                            }
                            break;
                        // Render times are stored even when now is negative, unlike the fields
                        // above.
                        case 8:
                            record.renderStart = now;
                            break;
                        case 9:
                            record.renderEnd = now;
                            break;
                        default:
                            break;
                    }
                } else {
                    DebugLog.warn("addModuleInitTimeData", "id不存在，请传入moduleStart返回的值");
                }
            }
        });
    }

    /**
     * Any positive normalLogRatio counts as sampled and no random draw is made, so a ratio of 1
     * gives the same answer as 100.
     */
    public boolean isNormalLogSampled() {
        boolean sampled = getConfig().normalLogRatio > 0;
        DebugLog.verbose("正常日志文件采样率：" + getConfig().normalLogRatio + "，是否采集: " + (sampled ? "采集" : "不采"));
        return sampled;
    }

    /**
     * Same rule as isNormalLogSampled, using urgentLogRatio.
     */
    public boolean isUrgentLogSampled() {
        boolean sampled = getConfig().urgentLogRatio > 0;
        DebugLog.verbose("紧急日志文件采样率：" + getConfig().urgentLogRatio + "，是否采集: " + (sampled ? "采集" : "不采"));
        return sampled;
    }

    /**
     * Three gates in order: initialized set by init, the collectEnabled switch, and appStatus not
     * equal to 0; the first failing gate logs its own message and returns false. Callers such as
     * sendAllData, addCustomData and setLocation pass this result to SamplingUtils.isBlocked
     * before doing any work.
     */
    public boolean canCollectData() {
        if (SamplingUtils.isBlocked(initialized)) {
            Log.e("SnSolreNor", "云迹SDK未初始化!");
            return false;
        }
        if (SamplingUtils.isBlocked(getConfig().collectEnabled)) {
            DebugLog.error("数据采集失败，数据采集开关已关闭; 请至云迹官网-应用设置-启用数据采集开关");
            return false;
        }
        if (getConfig().appStatus == 0) {
            DebugLog.error("数据采集失败，应用被禁用；请至云迹官网-启用应用");
            return false;
        }
        return true;
    }

    /**
     * Plain Handler on the work thread's Looper; its class object also serves as the lock in
     * getWorkHandler.
     */
    public static class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }
    }
}
