package com.mivaro.service.ebuy.service.statistics;

import android.app.Fragment;

/**
 * A fragment that reports its page to statistics: it tells the SA statistics when it is shown
 * (onResume) and hidden (onPause), describing itself through getPageStatisticsData. Subclasses
 * rename the page or switch reporting off by overriding those methods.
 */
public abstract class StatisticsFragment extends Fragment implements IPagerStatistics {

    private StatisticsData mStatisticsData;

    @Override
    public void onResume() {
        super.onResume();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void pagerStatisticsOnResume() {
        AbstractSAStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        if (statistics != null) {
            statistics.pagerOnResume(this, this);
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        AbstractSAStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        if (statistics != null) {
            statistics.pagerOnPause(this, this);
        }
    }

    /** The page's statistics record; by default named after the class. */
    @Override
    public StatisticsData getPageStatisticsData() {
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(getClass().getName());
        }
        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        return getClass().getName();
    }
}
