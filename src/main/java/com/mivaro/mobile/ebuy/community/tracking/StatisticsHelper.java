/*
 * Forwards page-load timing events to BusyStatistic, passing start, success and fail arguments
 * through unchanged, and resolves string resources through the module's application.
 */
package com.mivaro.mobile.ebuy.community.tracking;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.statistics.BusyStatistic;

public class StatisticsHelper {
    public static void start(String catName, String pageName) {
        BusyStatistic.start(catName, pageName);
    }

    public static void success(String catName, String pageName, String opentime, String encourl, SuningNetTask suningNetTask) {
        BusyStatistic.success(catName, pageName, opentime, encourl, suningNetTask);
    }

    public static void fail(String catName, String pageName, String opentime, String encourl, String errorTypeEfr, SuningNetTask suningNetTask) {
        BusyStatistic.fail(catName, pageName, opentime, encourl, errorTypeEfr, suningNetTask);
    }

    public static String getString4(int resId) {
        // An id of 0 or a missing application yields an empty string instead of a resource lookup.
        return resId != 0 && BaseModule.getApplication() != null ? BaseModule.getApplication().getResources().getString(resId) : "";
    }
}
