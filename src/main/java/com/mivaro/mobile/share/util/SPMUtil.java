package com.mivaro.mobile.share.util;

import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Switches and statistics of the share sheet.
 */
public class SPMUtil {

    /** The switch's value, or the default when the app has no context yet. */
    public static String getSwtichValue(String key, String defaultValue) {
        if (Module.getApplication() == null) {
            return defaultValue;
        }
        return SwitchManager.getInstance(Module.getApplication()).getSwitchValue(key, defaultValue);
    }

    /** A click on element eleId of module modId on page pageId. */
    public static void setSpmClick(String pageId, String modId, String eleId) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, null, null);
    }

    /** A click with the product or value it concerns. */
    public static void setClickStatistic(String pageId, String modId, String eleId, String prdId) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, prdId, null);
    }

    /** The sheet or one of its elements was shown; name says what. */
    public static void exposureClickStatistic(String pageId, String modId, String name) {
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + name);
    }

    /** The share's outcome (2 shared, 3 WeChat missing). */
    public static void setSPM(int result) {
        StatisticsTools.customEvent("share", "result", String.valueOf(result));
    }
}
