package com.mivaro.mobile.ebuy.search.task;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * Base for search tasks that report failures with a statistic code and page name.
 */
public abstract class BaseSearchTask extends SuningJsonTask {
    private String statCode;
    private String pageName;

    @Override
    public void onStart() {
        super.onStart();
        // Both values stay null until onStart runs. A failure reported earlier passes nulls to
        // BusyStatistic.
        statCode = getStatCode();
        pageName = getPageName();
    }

    /**
     * Statistics fail
     *
     * @param errorCode error code
     * @param errorType error type
     */
    public void sendFailStat(String errorCode, String errorType) {
        // getUrl is evaluated at reporting time, so the reported URL reflects the task's current
        // fields.
        BusyStatistic.fail(statCode, pageName, getUrl(), errorCode, errorType, null);
    }

    /**
     * The abstract method must be overridden
     * get StatCode
     */
    public abstract String getStatCode();

    /**
     * The abstract method must be overridden
     * get PageName
     */
    public abstract String getPageName();

}
