/*
 * Reports a click as a custom "comclick" statistics event, joining the page, module and element
 * ids with "$@$" to match the key list.
 */
package com.mivaro.mobile.redpacket.redpacketshared;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClickTracker {
    public static void trackClick(String pageId, String moduleId, String eleId){
        StatisticsTools.customEvent("comclick","pageid$@$modid$@$eleid",pageId+"$@$"+moduleId+"$@$"+eleId);
    }
}
