package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * Tags the member tasks with the page that starts them and records their interface failures.
 */
public class TaskLauncher {

    private TaskLauncher() {
    }

    public static void setPageName(SuningNetTask task, String pageName) {
        if (task != null) {
            task.setPageName(pageName);
        }
    }

    public static void setCaller(SuningNetTask task, String pageName) {
        setPageName(task, pageName);
    }

    public static void setTaskSource(SuningNetTask task, String pageName) {
        setPageName(task, pageName);
    }

    public static void attachPageName(SuningNetTask task, String pageName) {
        setPageName(task, pageName);
    }

    public static void bindPage(SuningNetTask task, String pageName) {
        setPageName(task, pageName);
    }

    /**
     * Records a failed interface call: what failed, its monitor code, the detail, the task and
     * page.
     */
    public static void reportFailure(String title, String code, String detail, SuningNetTask task, String pageName) {
        BusyStatistic.fail(title, pageName, code, task == null ? null : task.getUrl(), detail, task);
    }

    public static void reportError(String title, String code, String detail, SuningNetTask task, String pageName) {
        reportFailure(title, code, detail, task, pageName);
    }

    public static void reportResponseError(String title, String code, String detail, SuningNetTask task, String pageName) {
        reportFailure(title, code, detail, task, pageName);
    }
}
