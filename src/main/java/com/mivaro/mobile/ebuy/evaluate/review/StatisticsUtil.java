/*
 * Static pass-throughs that forward start, success and failure events for a page and activity to
 * BusyStatistic unchanged.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * Thin wrappers around BusyStatistic.
 */
public class StatisticsUtil {
    public static void startStatistic(String pageName, String activityName) {
        BusyStatistic.start(pageName, activityName);
    }
    public static void recordSuccess(String pageName, String activityName, String busiCode, String busiName, SuningNetTask netTask) {
        BusyStatistic.success(pageName, activityName, busiCode, busiName, netTask);
    }

    /**
     * Only failures take errorMsg; recordSuccess takes the same arguments without it.
     */
    public static void recordFailure(String pageName, String activityName, String busiCode, String busiName, String errorMsg, SuningNetTask netTask) {
        BusyStatistic.fail(pageName, activityName, busiCode, busiName, errorMsg, netTask);
    }
}
