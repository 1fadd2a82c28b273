/*
 * Sends click and exposure points as custom events. The value joins the page, module and element
 * ids with the "$@$" separator under the key "pageid$@$modid$@$eleid", so ("p1", "m2", "e3") gives
 * "p1$@$m2$@$e3". Each record, track, report and statistics variant forwards its arguments
 * unchanged to click or exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Click and exposure points of the my ebuy pages, each given as page id, module id and element id.
 */
public class StatisticsUtil {

    private static final String EXPOSURE_EVENT = "exposure";

    private StatisticsUtil() {
    }

    public static void click(String pageId, String modId, String eleId) {
        // Click points go under the event name "comclick", while exposures use EXPOSURE_EVENT.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleId);
    }

    public static void recordClick(String pageId, String modId, String eleId) {
        click(pageId, modId, eleId);
    }

    public static void trackClick(String pageId, String modId, String eleId) {
        click(pageId, modId, eleId);
    }

    public static void reportClick(String pageId, String modId, String eleId) {
        click(pageId, modId, eleId);
    }

    public static void clickStatistics(String pageId, String modId, String eleId) {
        click(pageId, modId, eleId);
    }

    public static void exposure(String pageId, String modId, String eleId) {
        // Uses the same key and value layout as click, so both kinds of point are read the same
        // way.
        StatisticsTools.customEvent(EXPOSURE_EVENT, "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleId);
    }

    public static void recordExposure(String pageId, String modId, String eleId) {
        exposure(pageId, modId, eleId);
    }

    public static void trackExposure(String pageId, String modId, String eleId) {
        exposure(pageId, modId, eleId);
    }
}
