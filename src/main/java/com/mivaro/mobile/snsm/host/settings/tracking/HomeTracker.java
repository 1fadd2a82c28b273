/*
 * Reports home page click and exposure events to the statistics service. Both use the same key
 * layout and a fixed page and module prefix in the value.
 */
package com.mivaro.mobile.snsm.host.settings.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class HomeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报首页点击事件
     */
    public static void trackClick(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 18612, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed value fills the page id and module id slots, so extra fills the element id
        // slot. For example, extra "banner" yields a value ending in "SM_homepage$@$banner".
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", "aHJ1lbaAAa$@$SM_homepage$@$" + extra);
    }

    /**
     * 上报首页曝光事件
     */
    public static void trackExposure(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 18613, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", "aHJ1lbaAAa$@$SM_homepage$@$" + extra);
    }
}
