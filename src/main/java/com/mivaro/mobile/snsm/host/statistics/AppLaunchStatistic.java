/*
 * Measures how long the app takes to launch from two shared timestamps and reports the result to
 * SolrenorStatisticsProcessor and to BPS threshold events. recordLaunchStart and recordResumeTime
 * store the timestamps. handleLaunchIntent then resolves a launch type from the intent or its
 * argument and calls reportLaunchTime, which computes and caps the cost. Slow launches are checked
 * against a limit kept in preferences, plus 3–6 s buckets when that limit is numeric, and are then
 * sent as icon launches. Cold launches go only to 2–5 s buckets, while icon, third-party and
 * recent-app launches go straight to setAppLaunchTimeData.
 */
package com.mivaro.mobile.snsm.host.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.statistics.SolrenorStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;

public class AppLaunchStatistic {
    /**
     * Intent extra key read by handleLaunchIntent; a nonzero int stored under it overrides the
     * launch type passed by the caller.
     */
    public static String launcherTypeKey = "app_launcher_type";
    public static boolean enabled = true;
    /**
     * Wall-clock milliseconds shared by every caller; zero means recordLaunchStart has not run,
     * and reportLaunchTime then does nothing.
     */
    private static long launchTime;
    private static long resumeTime;

    public static void recordLaunchStart() {
        SuningLog.i("~~dzy~~", "launcherTime=" + System.currentTimeMillis());
        launchTime = System.currentTimeMillis();
    }


    /**
     * Must run after recordLaunchStart and before handleLaunchIntent, because reportLaunchTime
     * subtracts launchTime from this value.
     */
    public static void recordResumeTime() {
        SuningLog.i("~~dzy~~", "launcherTime=" + System.currentTimeMillis());
        resumeTime = System.currentTimeMillis();
    }

    private static void reportLaunchTime(int type, String className) {
        if (launchTime == 0) {
            return;
        }
        // If resumeTime was never set or is older than launchTime, the cost is zero or negative
        // and nothing is reported, e.g. launch 5000 with resume still 0 gives -5000.
        long launcherCost = resumeTime - launchTime;
        if (launcherCost <= 0) {
            return;
        }
        // Caps outliers: a 15000 ms cost becomes 12000, which the strict below-12000 check in
        // reportSlowLaunch then keeps out of the platform-limit failure.
        if (launcherCost > 12000) {
            launcherCost = 12000;
        }
        // SLOW_LAUNCH is reported against the threshold and then still as an icon launch
        if (type == AppLaunchStatistic.SLOW_LAUNCH) {
            reportSlowLaunch(className, type, launcherCost);
        } else if (type == AppLaunchStatistic.COLD_LAUNCH) {
            reportLaunchBuckets(className, type, launcherCost);
            return;
        }
        // SLOW_LAUNCH matches no case below, so it keeps this icon default.
        AppLaunchType launchType = AppLaunchType.icon;
        switch (type) {
            case ICON:
                launchType = AppLaunchType.icon;
                break;
            case THIRD_PARTY:
                launchType = AppLaunchType.thirdParty;
                break;
            case RECENT_APP:
                launchType = AppLaunchType.recentApp;
                break;
        }
        SolrenorStatisticsProcessor.setAppLaunchTimeData(launchType, className, launcherCost);
    }

    private static void reportSlowLaunch(String className, int type, long launcherCost) {
        String limitTime = SuningSP.getInstance().getPreferencesVal(
                "key_sp_launcher_threshold_time", "");
        SuningLog.i("~~dzy~~", "AppLaunchStatistic type=" + type + " className=" + className + " currentTime=" + System.currentTimeMillis() + " launcherTime=" + launchTime + " launcherCost=" + launcherCost + " limittime= " + limitTime);
        // Nothing is reported unless the preference is a non-empty digit string, not even the
        // buckets. A digit string too long for a long makes parseLong throw, and the catch only
        // logs the cost.
        if (!TextUtils.isEmpty(limitTime) && TextUtils.isDigitsOnly(limitTime)) {
            try {
                long plLaunchTime = Long.parseLong(limitTime);
                // Example: a stored limit of 2500 and a cost of 3000 raises this failure. The 3 s
                // bucket then also fails, since 3000 is not below 3000, and the 4–6 s buckets
                // record success.
                if (launcherCost > plLaunchTime && launcherCost < 12000) {
                    //启动时间超过平台限制值
                    BusyStatistic.fail("APP启动", "SuningApplication", getDeviceDescription(),
                            "basic-start-20001", "cold launcher exception " + launcherCost, null);
                }
                reportLaunchThreshold(launcherCost, 3 * 1000, "launcher_over_3s_user", R.string.app_launcher_3S_user);
                reportLaunchThreshold(launcherCost, 4 * 1000, "launcher_over_4s_user", R.string.app_launcher_4S_user);
                reportLaunchThreshold(launcherCost, 5 * 1000, "launcher_over_5s_user", R.string.app_launcher_5S_user);
                reportLaunchThreshold(launcherCost, 6 * 1000, "launcher_over_6s_user", R.string.app_launcher_6S_user);
            } catch (Exception e) {
                SuningLog.i("~~dzy~~", "" + launcherCost);
            }
        }
    }

    private static void reportLaunchBuckets(String className, int type, long launcherCost) {
        SuningLog.i("~~dzy~~", "AppLaunchStatistic type=" + type + " className=" + className + " currentTime=" + System.currentTimeMillis() + " launcherTime=" + launchTime + " launcherCost=" + launcherCost);
        // Each bucket is judged on its own, so a 3500 ms cold launch fails the 2 s and 3 s buckets
        // and succeeds for 4 s and 5 s.
        reportLaunchThreshold(launcherCost, 2 * 1000, "launcher_over_2s", R.string.app_launcher_2S);
        reportLaunchThreshold(launcherCost, 3 * 1000, "launcher_over_3s", R.string.app_launcher_3S);
        reportLaunchThreshold(launcherCost, 4 * 1000, "launcher_over_4s", R.string.app_launcher_4S);
        reportLaunchThreshold(launcherCost, 5 * 1000, "launcher_over_5s", R.string.app_launcher_5S);
    }


    /**
     * Free-text detail attached to failure events, ending with 1 or 0 taken from the cached
     * RootDetector.isRooted flag rather than from running the checks again.
     */
    private static String getDeviceDescription() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.BRAND + " " + Build.VERSION.RELEASE + " " + "1.3.2" +
                " " + Build.FINGERPRINT + " " + Build.HARDWARE + "  " +
                SuningApplication.getInstance().getDeviceInfoService().deviceId
                + "   " + (RootDetector.isRooted ? "1" : "0");
    }


    /**
     * Opens a BPS measurement named by the string resource. It closes it as success with the cost
     * when launcherCost is strictly below threshold, otherwise as a failure carrying busyCode and
     * the device description.
     */
    private static void reportLaunchThreshold(long launcherCost, long threshold, String busyCode, int busyName) {
        BPSTools.start(null, SuningApplication.getInstance().getString(
                busyName));
        if (launcherCost < threshold) {
            BPSTools.success(SuningApplication.getInstance(),
                    SuningApplication.getInstance().getString(busyName), launcherCost);
        } else {
            BPSTools.fail(null, SuningApplication.getInstance().getResources()
                            .getString(busyName), getDeviceDescription(),
                    busyCode,
                    "cold launcher time " + launcherCost);
        }
    }

    public static void handleLaunchIntent(Activity activity, int launcherTypeName) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // The try guards getIntExtra; on any exception the value stays 0 and the argument decides
        // the type.
        int launcherType = 0;
        try {
            launcherType = intent.getIntExtra(launcherTypeKey, 0);
        } catch (Exception e) {
        }

        if (launcherType != 0) {
            launcherTypeName = launcherType;
        }
        if (launcherTypeName == AppLaunchStatistic.SLOW_LAUNCH) {
            reportLaunchTime(launcherTypeName, activity.toString());
        } else if (launcherTypeName == AppLaunchStatistic.COLD_LAUNCH) {
            reportLaunchTime(launcherTypeName, activity.toString());
        } else if (launcherTypeName == AppLaunchStatistic.ICON) {
            reportLaunchTime(AppLaunchStatistic.ICON, activity.toString());
        } else {
            // Any other type falls back to the source extra: 3 reports a third-party launch, 2 a
            // recent-app launch, and other values report nothing.
            int source = 0;
            try {
                source = intent.getIntExtra("source", 0);
            } catch (Exception e) {

            }
            if (source == 3) {
                reportLaunchTime(AppLaunchStatistic.THIRD_PARTY, activity.toString());
            } else if (source == 2) {
                reportLaunchTime(AppLaunchStatistic.RECENT_APP, activity.toString());
            }
        }
    }

    /**
     * Type codes compared in handleLaunchIntent and reportLaunchTime and accepted through the
     * launcherTypeKey extra.
     */
    public static final int ICON = 1000;
    public static final int THIRD_PARTY = 1001;
    public static final int RECENT_APP = 1002;
    public static final int SLOW_LAUNCH = 1003;
    public static final int COLD_LAUNCH = 1004;
}
