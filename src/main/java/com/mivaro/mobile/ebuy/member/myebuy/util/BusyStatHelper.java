package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * Records the start, success and failure of a member interface call for a page.
 */
public class BusyStatHelper {

    private BusyStatHelper() {
    }

    public static void reportStart(String name, String pageName) {
        BusyStatistic.start(name, pageName);
    }

    public static void reportSuccess(String name, String pageName, String url) {
        BusyStatistic.success(name, pageName, url, "", null);
    }

    public static void reportFail(String name, String pageName, String url, String errCode, String errDetail) {
        BusyStatistic.fail(name, pageName, errCode, url, errDetail, null);
    }
}
