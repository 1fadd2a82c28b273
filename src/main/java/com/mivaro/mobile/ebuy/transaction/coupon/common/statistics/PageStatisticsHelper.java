package com.mivaro.mobile.ebuy.transaction.coupon.common.statistics;

import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 卡券页面的页面埋点信息
 */
public class PageStatisticsHelper {

    /**
     * Hands the page's statistics data (layer names set by the page before this call) to the
     * statistics layer; a page without a page name reports under its statistics title.
     */
    public static void init(SuningBaseActivity activity) {
        if (activity == null) {
            return;
        }
        StatisticsData data = activity.getPageStatisticsData();
        if (TextUtils.isEmpty(data.getPageName())) {
            data.setPageName(activity.getStatisticsTitle());
        }
        activity.setPageStatisticsData(data);
    }
}
