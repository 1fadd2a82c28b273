package com.mivaro.service.ebuy.service.statistics;

/**
 * A page (activity or fragment) that reports its visits.
 */
public interface IPagerStatistics {

    void pagerStatisticsOnResume();

    void pagerStatisticsOnPause();

    StatisticsData getPageStatisticsData();

    boolean isPagerStatisticsEnable();

    /**
     * The page name reported for this page.
     */
    String getPagerStatistics();
}
