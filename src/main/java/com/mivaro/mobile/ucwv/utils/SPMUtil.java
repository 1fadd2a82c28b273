package com.mivaro.mobile.ucwv.utils;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Statistics of the web page's title bar and menu.
 */
public class SPMUtil {

    /** A click on element eleId of module modId on page pageId. */
    public static void setSpmClick(String pageId, String modId, String eleId) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, null, null);
    }

    /** A menu click at a position, with the item's title. */
    public static void setSpmClick(String pageId, String modId, String eleId, String title) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, null, title);
    }

    /** An element was shown. */
    public static void setExposureSpmClick(String pageId, String modId, String eleId) {
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleId);
    }

    /** The more-menu button was tapped. */
    public static void setMoreStatistics() {
        setSpmClick("aI68zhaAaA", "position", "more");
    }

    /** The back button was tapped. */
    public static void setBackStatistics() {
        setSpmClick("aI68zhaAaA", "position", "back");
    }
}
