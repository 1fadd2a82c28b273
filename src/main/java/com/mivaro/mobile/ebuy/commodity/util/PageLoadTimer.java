/*
 * Times one page load for an activity. startTimer opens a BusyStatistic timing under a name taken
 * from string resources and records the wall-clock start. stopAndReport sends the elapsed
 * milliseconds both as a BusyStatistic success and as the custom data "appGoodsDetailTime".
 * startTimer must run first; otherwise startTime is still 0 and the reported cost is the current
 * epoch time in milliseconds.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;

public class PageLoadTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SuningBaseActivity activity;
    private long startTime = 0L;

    public PageLoadTimer(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void startTimer() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4841, new Class[0], Void.TYPE).isSupported){
            return;
        }
        BusyStatistic.start(activity.getString(R.string.cmody_cp_goods_detial_name_two), activity);
        startTime = System.currentTimeMillis();
    }

    public void stopAndReport() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0], Void.TYPE).isSupported){
            return;
        }
        long endTime = System.currentTimeMillis();
        BusyStatistic.success(activity.getString(R.string.cmody_cp_goods_detial_name_two), activity, "", String.valueOf(endTime - startTime), null);
        HashMap <String,Object>param =new HashMap<>();
        param.put("type","2");
        // costTime is stored as a long number of milliseconds, so a start at 1000 and an end at
        // 1450 give 450.
        param.put("costTime",endTime - startTime);
        StatisticsTools.customData("","appGoodsDetailTime",param);
    }
}
