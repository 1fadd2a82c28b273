/*
 * Loads the player's settings and serves them back as typed values. start moves onto the main
 * looper and has SettingBase load every scene id listed by GlobalConfig, with the default id last.
 * It then queues a message on a SettingHandler to arrive after a jittered polling interval. The
 * nested classes group getters that each read one key from a preferences file and return a fixed
 * default when the key is absent or the read throws; most of them use the file named by
 * Constant.getPreferenceName. lastConfigTime and settingHandler are static state shared by the
 * load path and removeLoopConfig. Most methods first call PatchProxy.proxy and return its result
 * when isSupported is set.
 */
package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingConfig {
    /**
     * Feeds Constant.getPreferenceName. It is public and non-final, so reassigning it moves every
     * getter that uses that name onto another preferences file at its next read. A null or empty
     * value falls back to "default.oneplayer".
     */
    public static String defaultSid = "default.oneplayer";

    /**
     * Wall-clock milliseconds at which the last full load pass finished. The value 0 means no pass
     * has finished yet, and that forces the next loadAllDefaultConfig to reload regardless of the
     * minimum interval.
     */
    public static long lastConfigTime = 0;
    /**
     * Created on the first load pass with that caller's Context and reused afterwards.
     * removeLoopConfig dereferences it, so a load pass must have run before removeLoopConfig is
     * called.
     */
    private static SettingHandler settingHandler;
    /**
     * Redirect slot passed to each PatchProxy.proxy call in the outer class. Each nested class and
     * each anonymous runnable declares its own slot, so patching one does not reach the others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point for a settings refresh from any thread. The load itself runs only on the main
     * looper, which keeps lastConfigTime and the handler queue on one thread for this path.
     */
    public static void start(final Context context) {
        // When a patch reports the call as handled, none of the loading or scheduling below
        // happens.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26704, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The looper identity decides the branch. Called from a worker thread, start returns at
        // once and the load runs later, so settings are not yet refreshed when it returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 若非主线程则转到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26708, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // context is final so the posted runnable can still use it after start has
                    // returned.
                    loadAllDefaultConfig(context);
                }
            });
        } else {
            // Already on the main looper, so the load runs synchronously and the caller waits
            // until every scene id has been loaded.
            loadAllDefaultConfig(context);
        }
    }

    /**
     * 重新加载setting所有sid，最后再加载default.oneplayer
     */
    private static void loadAllDefaultConfig(Context context) {
        // Reloads only when no pass has finished yet or when more than the minimum interval has
        // passed. The poll message is rescheduled on every unpatched call, whether or not a reload
        // happened.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26705, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.debug("setting getAllDefaultConfig start-------------------->>>>>> time_get_setting:" + lastConfigTime + ",MiniInterval:" + ConfigLoop.getMinimumInterval(context));
        // With the 60000 ms default and a pass finished at T, a call at T+30000 tests 30000 >
        // 60000, which is false, so nothing is reloaded and only the poll is rescheduled. A call
        // at T+61000 reloads. Exactly T+60000 does not reload, because the test is strict.
        if (lastConfigTime == 0 || System.currentTimeMillis() - lastConfigTime > ConfigLoop.getMinimumInterval(context)) {
            // A null or empty list skips the loop, so only the default id is loaded in that pass.
            ArrayList<String> sids = GlobalConfig.getScenes();
            LogUtils.error("setting getAllDefaultConfig" + (sids == null ? "" : sids.toString()));
            // One SettingBase instance serves every id in this pass.
            SettingBase localBase = new SettingBase();
            if (sids != null && 0 < sids.size()) {
                // Ids load in list order, and an id listed twice is loaded twice.
                for (String sid : sids) {
                    if (TextUtils.isEmpty(sid)) {//检验下sid是否为“”或者null
                        LogUtils.error("setting getAllDefaultConfig sid == null:" + sid);
                        continue;
                    }
                    if (sid.equals("default.oneplayer")) {// 默认sid最后处理
                        LogUtils.error("setting getAllDefaultConfig sid ==default.oneplayer");
                        continue;
                    }
                    // Reached only for ids that are non-empty and not the default id.
                    localBase.loadSettings(context, sid);
                }
            }
            // The default id loads after the loop whether or not GlobalConfig listed it, so it is
            // the last id loaded in every pass that gets this far.
            localBase.loadSettings(context, "default.oneplayer");
            // The time is stamped after the last load returns, so the minimum interval counts from
            // the end of the pass, not its start.
            lastConfigTime = System.currentTimeMillis();
        }

        // Only the first pass creates the handler. A different Context passed to a later start
        // does not replace the one it was built with.
        if (settingHandler == null) {
            LogUtils.error("setting getAllDefaultConfig SettingConfig new settingHandler");
            settingHandler = new SettingHandler(context);
        }

        // Running on the main looper, this removes any queued message 1 before a new one is
        // queued. That leaves at most one poll message pending from this path.
        removeLoopConfig();
        // Jittered delay. With the 300000 ms default it falls between 240001 and 359999 ms (see
        // getPollingInterval).
        long timeInteral = ConfigLoop.getPollingInterval(context);
        LogUtils.debug("setting getAllDefaultConfig sendEmptyMessageDelayed:" + timeInteral);
        // Message id 1 is the one removeLoopConfig searches for, so the two must stay in step.
        settingHandler.sendEmptyMessageDelayed(1, timeInteral);
    }

    /**
     * Cancels the pending poll message. From a thread other than main, the removal is posted and
     * happens after this method returns rather than before. It needs settingHandler to exist
     * already.
     */
    public static void removeLoopConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 若非主线程则转到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26709, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // hasMessages only decides whether to log; removeMessages on a queue holding
                    // no such message leaves it unchanged.
                    if (settingHandler.hasMessages(1)) {
                        LogUtils.debug("setting getAllDefaultConfig removeLoopConfig  removeMessages");
                        settingHandler.removeMessages(1);
                    }
                }
            });
        } else {
            if (settingHandler.hasMessages(1)) {
                LogUtils.debug("setting getAllDefaultConfig removeLoopConfig  removeMessages");
                settingHandler.removeMessages(1);
            }
        }
    }

    /**
     * Defaults and the file name shared by the getters. None of the fields are final, so code in
     * this package can change a default at runtime.
     */
    public static class Constant {
        public static ChangeQuickRedirect changeQuickRedirect;

        static boolean defaultEnabled = true;
        /**
         * 300000 ms, the poll delay before jitter, and also the fallback when the stored interval
         * cannot be read.
         */
        static long pollingIntervalDefault = 5 * 60 * 1000; // 5分钟
        /**
         * 60000 ms, the throttle between reloads applied by loadAllDefaultConfig.
         */
        static long minimumIntervalDefault = 60 * 1000;


        static long heartbeatIntervalDefault = 15000;

        static long headerSizeDefault = 800;
        static long headerFolderMaxSizeDefault = 25600;
        static long fullMp4FolderMaxSizeDefault = 51200;
        static long headerMaxDurationDefault = 3000;

        static long startPlayTimeoutDefault = 20 * 1000;
        /**
         * Declared int, unlike its long neighbours, because getMaxDataCacheTime returns int.
         */
        static int maxDataCacheTimeDefault = 20 * 1000;

        /**
         * Stored as a float but served as text by getDynamicPlayRate, where String.valueOf(1.1f)
         * yields "1.1".
         */
        public static float dynamicPlayRateDefault = 1.1f;


        /**
         * Builds the name from the prefix, then defaultSid (or "default.oneplayer" when it is null
         * or empty), then GlobalConfig's suffix, with no separators. With defaultSid unchanged,
         * the name is the prefix followed directly by "default.oneplayer" and the suffix. It is
         * rebuilt on every call, so a change to either part applies at the next read.
         */
        static String getPreferenceName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26723, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "one_player_setting_config" + (TextUtils.isEmpty(defaultSid) ? "default.oneplayer" : defaultSid) + GlobalConfig.getPreferenceSuffix();
        }
    }

    /**
     * Timing values for the reload loop that start drives.
     */
    public static class ConfigLoop {

        public static ChangeQuickRedirect changeQuickRedirect;

        static String pollingIntervalKey = "setting_configureRequestPollingInterval";

        static String minimumIntervalKey = "setting_configureRequestMinimumInterval";

        static String startPlayTimeoutKey = "setting_configureRequestStartPlayTimeout";

        ConfigLoop() {
        }

        /**
         * Adds a random offset of under one minute, either way, to the stored polling interval. A
         * fresh offset is drawn on each call, so every reschedule gets its own delay.
         */
        static long getPollingInterval(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26720, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // 在轮询间隔上加减一分钟以内的随机时间
            long randomtime;
            // gettmp ranges over 0 to 9. Values 6 to 9, four in ten, add time. Values 0 to 5, six
            // in ten, subtract it, so the jitter leans slightly toward shorter delays.
            int gettmp = (int) (Math.random() * 10);
            if (gettmp > 5) {
                // (int)(Math.random() * 60000) lies in 0 to 59999 ms.
                randomtime = (int) (Math.random() * 60 * 1000);
            } else {
                randomtime = 0 - (int) (Math.random() * 60 * 1000);
            }
            try {
                // The stored value is used as is. A stored interval under 60000 ms can give a zero
                // or negative delay after subtraction, and Handler treats a negative delay as
                // zero.
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), pollingIntervalKey, Constant.pollingIntervalDefault) + randomtime;
            } catch (Exception e) {
                // On a read failure the same jitter is applied to the 300000 ms default.
                return Constant.pollingIntervalDefault + randomtime;
            }
        }

        /**
         * Read fresh on every call, so a changed stored value applies at the next throttle check.
         * The log line and the check in loadAllDefaultConfig each read it separately.
         */
        static long getMinimumInterval(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26721, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), minimumIntervalKey, Constant.minimumIntervalDefault);
            } catch (Exception e) {
                return Constant.minimumIntervalDefault;
            }
        }
    }


    /**
     * Header-cache sizes and limits, returned exactly as stored with no unit conversion. Every
     * getter follows the same steps: the patched result if there is one, otherwise the value under
     * its key, otherwise the default on any exception.
     */
    public static class Download {

        public static ChangeQuickRedirect changeQuickRedirect;

        static String headerSizeKey = "setting_videoheadersize";
        static String headerFolderMaxSizeKey = "setting_videoheaderfoldermaxsize";
        static String fullMp4FolderMaxSizeKey = "setting_videofullmp4foldermaxsize";
        static String headerMaxDurationKey = "setting_videoheadermaxduration";
        static String preloadEnableTopControlKey = "setting_videopreloadenabletopcontrol";

        /**
         * Returns 800 when the key is absent or the read fails.
         */
        public static long getHeaderSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26724, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), headerSizeKey, Constant.headerSizeDefault);
            } catch (Exception e) {
                return Constant.headerSizeDefault;
            }
        }

        /**
         * Returns 25600 when the key is absent or the read fails.
         */
        public static long getHeaderFolderMaxSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26725, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), headerFolderMaxSizeKey, Constant.headerFolderMaxSizeDefault);
            } catch (Exception e) {
                return Constant.headerFolderMaxSizeDefault;
            }
        }

        /**
         * Returns 3000 when the key is absent or the read fails.
         */
        public static long getHeaderMaxDuration(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26727, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), headerMaxDurationKey, Constant.headerMaxDurationDefault);
            } catch (Exception e) {
                return Constant.headerMaxDurationDefault;
            }
        }

        /**
         * The two fallbacks differ: a missing key yields true, but an exception during the read
         * yields false.
         */
        public static boolean isPreloadEnableTopControl(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26728, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), preloadEnableTopControlKey, true);
            } catch (Exception e) {
                return false;
            }
        }

    }

    /**
     * Builds its file name from the caller's arguments instead of Constant.getPreferenceName. The
     * name is the prefix, then sid (or "default.oneplayer" when sid is empty), then key, with no
     * GlobalConfig suffix, and setting_autofeedback is read inside that file.
     */
    public static class FeedBack {
        static String preferenceKey = "setting_autofeedback";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * For example, sid "x" and key "_a" read the file "one_player_setting_configx_a". A null
         * key is appended as the text "null". Returns 0 when the value is absent or the read
         * fails.
         */
        public static int getAutoFeedback(Context context, String key, String sid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, sid}, null, changeQuickRedirect, true, 26730, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, "one_player_setting_config" + (TextUtils.isEmpty(sid) ? "default.oneplayer" : sid) + key,
                        preferenceKey, 0);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Play-request settings, each read from the file named by Constant.getPreferenceName.
     */
    public static class PlayInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        static String playReqTimeoutKey = "setting_playreqtimeout";

        /**
         * Returns 5000 when the key is absent or the read fails.
         */
        public static int getPlayReqTimeout(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26731, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), playReqTimeoutKey, 5000);
            } catch (Exception e) {
                return 5000;
            }
        }

        static String useNewPlayKey = "setting_usenewplay";

        /**
         * Defaults to true both when the key is absent and when the read throws.
         */
        public static boolean isUseNewPlay(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26732, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), useNewPlayKey, true);
            } catch (Exception e) {
                return true;
            }
        }

        static String oldPlayHostsKey = "setting_oldplayhosts";

        /**
         * Returns JSON array text rather than a parsed list. The stored value, or the exception on
         * failure, is logged at error level on every call.
         */
        public static String getOldPlayHosts(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26733, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                String oldPlayHosts = PreferencesUtils.getPreference(context, Constant.getPreferenceName(), oldPlayHostsKey, "[\"play.api.videohost.example\", \"play.api.webcdn.videohost.example\"]");
                LogUtils.error("setting getOldPlayHosts host:" + oldPlayHosts);
                return oldPlayHosts;
            } catch (Exception e) {
                LogUtils.error("setting getOldPlayHosts Exception:" + e);
                // The fallback is the same two-host JSON array used as the read default.
                return "[\"play.api.videohost.example\", \"play.api.webcdn.videohost.example\"]";
            }
        }

        static String newPlayHostsKey = "setting_newplayhosts";

        /**
         * An empty string, never null from this code, signals either no stored value or a failed
         * read.
         */
        public static String getNewPlayHosts(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26734, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), newPlayHostsKey, "");
            } catch (Exception e) {
                return "";
            }
        }

        static String playRetryTotalTimeoutKey = "setting_playretrytotaltimeout";

        static String defaultBitstreamKey = "setting_defaultbitstream";

        /**
         * Returns the stored integer unchanged, or 2 when it is absent or unreadable.
         */
        public static int getDefaultBitstream(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26736, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), defaultBitstreamKey, 2);
            } catch (Exception e) {
                return 2;
            }
        }

        static String allowRtmpKey = "setting_allowrtmp";

        /**
         * True both when the key is absent and when the read fails.
         */
        public static boolean isAllowRtmp(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26737, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), allowRtmpKey, true);
            } catch (Exception e) {
                return true;
            }
        }

        static String allowFtKey = "setting_allowft";

        /**
         * The comma-separated text is returned unparsed. The same default list is used for a
         * missing key and for a failed read.
         */
        public static String getAllowFt(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26738, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), allowFtKey, "0,1,2,3,4");
            } catch (Exception e) {
                return "0,1,2,3,4";
            }
        }

        static String usePlayCacheKey = "setting_useplaycache";

        /**
         * Whether play requests may answer from the play cache; off unless set.
         */
        public static boolean isUsePlayCache(Context context) {
            // No PatchProxy check comes before this read, so a patch cannot redirect this getter
            // as it can the others in the class.
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), usePlayCacheKey, false);
            } catch (Exception e) {
                return false;
            }
        }

        static String httpsPlayKey = "setting_httpsplay";

        /**
         * False both when the key is absent and when the read fails.
         */
        public static boolean isHttpsPlay(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26739, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), httpsPlayKey, false);
            } catch (Exception e) {
                return false;
            }
        }

        //播放请求重试次数
        static String playReqRetryTimesKey = "setting_playreqretrytimes";

        /**
         * Returns 2 when the key is absent or the read fails.
         */
        public static int getPlayReqRetryTimes(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26740, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), playReqRetryTimesKey,
                        2);
            } catch (Exception e) {
                return 2;
            }
        }

    }

    /**
     * Settings for running the play and ad requests.
     */
    public static class PlayProcess {
        public static ChangeQuickRedirect changeQuickRedirect;

        static String parallelizedPlayAdReqKey = "setting_parallelizedplayadreq";

        // 开始播放后，广告请求超时时间
        static String parallelizedAdTimeoutAfterPlayKey = "setting_parallelizedadtimeoutafterplay";

        /**
         * Off unless the key is stored as true.
         */
        public static boolean isParallelizedPlayAdReq(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26741, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), parallelizedPlayAdReqKey, false);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Returns 2500 when the key is absent or the read fails.
         */
        public static int getParallelizedAdTimeoutAfterPlay(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26742, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), parallelizedAdTimeoutAfterPlayKey, 2500);
            } catch (Exception e) {
                return 2500;
            }
        }

        // 是否启用运营商sdk
        static String enableCarrierSdkKey = "setting_enablecarriersdk";

    }


    /**
     * Player engine and buffering settings. Keys are declared next to their getters, except
     * forceHttpUrlKey, which sits at the top of the class.
     */
    public static class PlayerInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        static String apiModeEnabledKey = "setting_apimodeenabled";

        static String forceHttpUrlKey = "setting_forcehttpurl";

        /**
         * False both when the key is absent and when the read fails.
         */
        public static boolean isApiModeEnabled(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26745, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), apiModeEnabledKey, false);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * This key lacks the "setting_" prefix carried by the other keys here, so it names a
         * differently spelled entry in the same file.
         */
        static String watermarkEnabledKey = "watermarkenabled";

        /**
         * True both when the key is absent and when the read fails.
         */
        public static boolean isWatermarkEnabled(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26746, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), watermarkEnabledKey, true);
            } catch (Exception e) {
                return true;
            }
        }

        static String useOnePlayerKey = "setting_useoneplayer";

        static String basePlayerTypeKey = "setting_baseplayertype";

        /**
         * Returns the stored integer unchanged, or 0 by default.
         */
        public static int getBasePlayerType(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26747, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), basePlayerTypeKey, 0);
            } catch (Exception e) {
                return 0;
            }
        }

        static String videoDecodeTypeKey = "setting_videodecodetype";

        /**
         * Returns the stored integer unchanged, or 1 by default.
         */
        public static int getVideoDecodeType(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26748, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), videoDecodeTypeKey, 1);
            } catch (Exception e) {
                return 1;
            }
        }

        static String useCacheSourceKey = "setting_usecachesource";

        /**
         * Whether the player reads from its cache source: 1 on, 0 (the default) off.
         */
        public static int getUseCacheSource(Context context) {
            // As with isUsePlayCache, no PatchProxy check comes first, so only the stored value or
            // the default can come back.
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), useCacheSourceKey, 0);
            } catch (Exception e) {
                return 0;
            }
        }

        static String vodBufferDurationMaxKey = "setting_vodbufferdurationmax";

        /**
         * Returns 20000 when the key is absent or the read fails.
         */
        public static int getVodBufferDurationMax(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26749, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), vodBufferDurationMaxKey, 20000);
            } catch (Exception e) {
                return 20000;
            }
        }

        static String vodBufferDurationStartPlayKey = "setting_vodbufferdurationstartplay";

        /**
         * Returns 3000 when the key is absent or the read fails.
         */
        public static int getVodBufferDurationStartPlay(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26750, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), vodBufferDurationStartPlayKey, 3000);
            } catch (Exception e) {
                return 3000;
            }
        }

        static String liveBufferDurationMaxKey = "setting_livebufferdurationmax";

        /**
         * Returns 3100 when the key is absent or the read fails.
         */
        public static int getLiveBufferDurationMax(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26751, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), liveBufferDurationMaxKey, 3100);
            } catch (Exception e) {
                return 3100;
            }
        }

        static String liveBufferDurationStartPlayKey = "setting_livebufferdurationstartplay";

        /**
         * Returns 3000 when the key is absent or the read fails.
         */
        public static int getLiveBufferDurationStartPlay(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26752, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), liveBufferDurationStartPlayKey, 3000);
            } catch (Exception e) {
                return 3000;
            }
        }

        static String renderStartBufferTimeKey = "setting_renderstartbuffertime";

        /**
         * Returns 0 when the key is absent or the read fails.
         */
        public static int getRenderStartBufferTime(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26753, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), renderStartBufferTimeKey, 0);
            } catch (Exception e) {
                return 0;
            }
        }

        static String dynamicPlayRateKey = "setting_dynamicplayrate";

        /**
         * Returns the rate as text, so callers must parse it. The default text comes from
         * Constant.dynamicPlayRateDefault, so changing that field changes this fallback too.
         */
        public static String getDynamicPlayRate(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26754, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), dynamicPlayRateKey, String.valueOf(Constant.dynamicPlayRateDefault));
            } catch (Exception e) {
                return String.valueOf(Constant.dynamicPlayRateDefault);
            }
        }

        static String maxDataCacheTimeKey = "setting_maxdatacachetime";

        /**
         * Falls back to Constant.maxDataCacheTimeDefault, 20000, in both the absent and the
         * failing case.
         */
        public static int getMaxDataCacheTime(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26755, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), maxDataCacheTimeKey, Constant.maxDataCacheTimeDefault);
            } catch (Exception e) {
                return Constant.maxDataCacheTimeDefault;
            }
        }

        static String videoLoadTimeoutKey = "setting_videoloadtimeout";

        /**
         * Returns 60000 when the key is absent or the read fails.
         */
        public static int getVideoLoadTimeout(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26756, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), videoLoadTimeoutKey, 60000);
            } catch (Exception e) {
                return 60000;
            }
        }

        /**
         * 是否强制使用无缝切换功能
         */
        static String forceSeamlessBitstreamChangeKey = "setting_forceseamlessbitstreamchange";

        /**
         * 无缝切换清晰度的超时时间
         */
        static String seamlessBitstreamChangeTimeoutKey = "setting_seamlessbitstreamchangetimeout";

        /**
         * 当切换清晰度时，是否使用Seamless实现清晰度切换
         */

        static String useSeamlessBitstreamChangeKey = "setting_useseamlessbitstreamchange";

        /**
         * Off unless the key is stored as true.
         */
        public static boolean isUseSeamlessBitstreamChange(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26759, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), useSeamlessBitstreamChangeKey, false);
            } catch (Exception e) {
                return false;
            }
        }

        //拉流卡顿超时时长
        static String videoStuckTimeoutKey = "setting_videostucktimeout";

        /**
         * Returns long, unlike most getters in this class.
         */
        public static long getVideoStuckTimeout(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26760, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // The variable starts at the default, so when the read throws, the empty catch leaves
            // 180000 in place.
            long timeout = 180000L;
            try {
                timeout = PreferencesUtils.getPreference(context, Constant.getPreferenceName(), videoStuckTimeoutKey, 180000L);
            } catch (Exception e) {
            }
            return timeout;
        }

        /**
         * 是否强制转换http参数
         */
        public static boolean isForceHttpUrl(Context context) {
            // Reads forceHttpUrlKey and defaults to true in both the absent and the failing case.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26761, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), forceHttpUrlKey, true);
            } catch (Exception e) {
                return true;
            }
        }

    }


    /**
     * Ad settings, read from the same file as the other groups.
     */
    public static class AdInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        static String adEnabledKey = "setting_adenabled";

        /**
         * True both when the key is absent and when the read fails.
         */
        public static boolean isAdEnabled(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26712, new Class[]{Context.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), adEnabledKey, true);
            } catch (Exception e) {
                return true;
            }
        }

        static String adLoadTimeoutKey = "setting_adloadtimeout";

        /**
         * Returns 6000 when the key is absent or the read fails.
         */
        public static int getAdLoadTimeout(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26713, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), adLoadTimeoutKey, 6000);
            } catch (Exception e) {
                return 6000;
            }
        }

        // key-卡顿最长时间
        static String stuckLongestTimeKey = "setting_stucklongesttime";

        /**
         * Returns 5000 when the key is absent or the read fails.
         */
        public static int getStuckLongestTime(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26714, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), stuckLongestTimeKey, 5000);
            } catch (Exception e) {
                return 5000;
            }
        }

        // key-最大允许停顿次数
        static String maxStuckTimesKey = "setting_maxStuckTimes";

        /**
         * Returns 3 when the key is absent or the read fails.
         */
        public static int getMaxStuckTimes(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26715, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), maxStuckTimesKey, 3);
            } catch (Exception e) {
                return 3;
            }
        }

        //	单片广告额外播放时长
        static String maxSinglePieceAdditionalPlayTimeKey = "setting_maxSinglePieceAdditionalPlayTime";

        /**
         * Returns 5000 when the key is absent or the read fails.
         */
        public static int getMaxSinglePieceAdditionalPlayTime(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26716, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), maxSinglePieceAdditionalPlayTimeKey, 5000);
            } catch (Exception e) {
                return 5000;
            }
        }

        // xkx请求的超时参数
        static String xkxRequestTimeoutKey = "setting_xkxrequesttimeout";

        // key-广告预加载最大缓存数
        static String maxPreloadCacheSizeKey = "setting_maxpreloadcachesize";

        /**
         * Returns 100 when the key is absent or the read fails.
         */
        public static int getMaxPreloadCacheSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26718, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), maxPreloadCacheSizeKey, 100);
            } catch (Exception e) {
                return 100;
            }
        }

        /*
         *启动APP后，预加载服务启动的倒计时时间，默认30s
         */
        static String preloadTimeIntervalAfterLaunchKey = "setting_preloadtimeintervalafterlaunch";

        /**
         * Falls back to 30000 in both the absent and the failing case.
         */
        public static int getPreloadTimeIntervalAfterLaunch(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26719, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), preloadTimeIntervalAfterLaunchKey, 30000);
            } catch (Exception e) {
                return 30000;
            }
        }

        static String adMultiStreamKey = "setting_ad_multi_stream";

        /**
         * Looks up a per-bitstream value in stored JSON text, using the bitstream number in
         * decimal as the key. Returns 360 when there is no config, no entry for that bitstream, or
         * any parse error.
         */
        public static int getAdMultiStream(Context context, int bitstream) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(bitstream)}, null, changeQuickRedirect, true, 26711, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int timeout = 360;
            try {
                // An empty stored value skips parsing and keeps 360.
                String cloudConfig = PreferencesUtils.getPreference(context, Constant.getPreferenceName(), adMultiStreamKey, "");
                if (!TextUtils.isEmpty(cloudConfig)) {
                    // Two layouts are accepted. For bitstream 4, both {"admultistream":{"4":500}}
                    // and {"4":500} give 500, and a config without "4" keeps 360.
                    JSONObject jsonObject = new JSONObject(cloudConfig);
                    // 兼容有无admultistream外层结构两种格式
                    // TODO 目前如果key为admultistream的值不是JSONObject,jsonObject.has("admultistream")为true，会报异常
                    if (jsonObject.has("admultistream")) {
                        JSONObject timeouts = jsonObject.getJSONObject("admultistream");
                        String video = Integer.toString(bitstream);
                        if (timeouts.has(video)) {
                            // getInt also converts numeric text such as "500". A value it cannot
                            // convert throws, and the empty catch below leaves 360.
                            timeout = timeouts.getInt(video);
                        }
                    } else {
                        String video = Integer.toString(bitstream);
                        if (jsonObject.has(video)) {
                            // Flat layout: the bitstream key sits at the top level of the object.
                            timeout = jsonObject.getInt(video);
                        }
                    }
                }
            } catch (Exception e) {
            }
            return timeout;
        }

    }

    /**
     * Holds only the heartbeat interval.
     */
    public static class Static {

        static String heartbeatIntervalKey = "setting_heartbeatinterval";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Falls back to Constant.heartbeatIntervalDefault, 15000, in both the absent and the
         * failing case.
         */
        public static long getHeartbeatInterval(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26762, new Class[]{Context.class}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(),
                        heartbeatIntervalKey, Constant.heartbeatIntervalDefault);
            } catch (Exception e) {
                return Constant.heartbeatIntervalDefault;
            }
        }
    }

    public static class ASIaclrt {

        static String asiaclrtKey = "setting_asiaclrt";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns the stored integer under asiaclrtKey, or 2 when it is absent or unreadable.
         */
        public static int getAsiaclrt(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26710, new Class[]{Context.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                return PreferencesUtils.getPreference(context, Constant.getPreferenceName(), asiaclrtKey, 2);
            } catch (Exception e) {
                return 2;
            }
        }
    }
}
