/*
 * Abstract activity base that reports its page's resume and pause to two statistics back ends from
 * StatisticsManager and keeps one StatisticsData describing the page. Each method first calls
 * PatchProxy.proxy with changeQuickRedirect; when the result is supported, the method returns that
 * result and skips its own body. getPageStatisticsData creates the data on first use with the
 * class name as page URL. setPageStatisticsData replaces the data, fills an empty URL the same way
 * and passes the fields to StatisticsProcessor.
 */
package com.mivaro.mobile.snbase;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

public abstract class SNStatisticsActivity extends AppCompatActivity implements IPagerStatistics {

    /**
     * Null until getPageStatisticsData creates it or setPageStatisticsData assigns the caller's
     * object, which is stored by reference.
     */
    private StatisticsData mStatisticsData;

    /**
     * Robust patch redirect shared by all instances and passed to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17186, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        // Each back end is null-checked on its own, so a missing SA back end does not stop the CT
        // back end from being told. The activity passes itself twice, as the page and as its
        // IPagerStatistics source.
        if (statisticsManager != null) {
            IStatistics saStatistics = statisticsManager.getSAStatistics();
            if (saStatistics != null) {
                saStatistics.pagerOnResume(this, this);
            }
            IStatistics ctStatistics = statisticsManager.getCTStatistics();
            if (ctStatistics != null) {
                ctStatistics.pagerOnResume(this, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17187, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        // Mirrors the resume path, with the same null checks for both back ends.
        if (statisticsManager != null) {
            IStatistics saStatistics = statisticsManager.getSAStatistics();
            if (saStatistics != null) {
                saStatistics.pagerOnPause(this, this);
            }
            IStatistics ctStatistics = statisticsManager.getCTStatistics();
            if (ctStatistics != null) {
                ctStatistics.pagerOnPause(this, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17188,
                new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Created lazily. A subclass named com.example.HomeActivity would get the page URL
        // "com.example.HomeActivity".
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(this.getClass().getName());
        }
        return mStatisticsData;
    }


    /**
     * The argument must not be null, because getPageUrl is called on it directly.
     */
    public StatisticsData setPageStatisticsData(StatisticsData statisticsData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statisticsData}, this, changeQuickRedirect, false, 17189,
                new Class[]{StatisticsData.class}, StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        mStatisticsData = statisticsData;
        // A null or empty URL becomes the class name, while a non-empty URL from the caller is
        // kept.
        if (TextUtils.isEmpty(mStatisticsData.getPageUrl())) {
            mStatisticsData.setPageUrl(this.getClass().getName());
        }

        // Runs on every call, so the latest fields are pushed to StatisticsProcessor each time the
        // data is set.
        StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(),
                mStatisticsData.getTestCode(), mStatisticsData.getPageLayerData(),
                mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }


}
