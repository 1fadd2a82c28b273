/*
 * Sends click and exposure events to StatisticsTools.customEvent. Each event carries the fixed key
 * list "pageid$@$modid$@$eleid" and the matching values joined by the same "$@$" separator. The
 * two methods differ only in the event name.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LoginStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportClick(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, null, changeQuickRedirect, true, 8547, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys and values line up by position: reportClick("p1","m1","e1") sends the values
        // "p1$@$m1$@$e1", and a null argument becomes the text "null" through string
        // concatenation.
        StatisticsTools.customEvent("comclick", new StringBuilder().append("pageid$@$").append("modid$@$").append("eleid").toString(), pageId + "$@$" + modId + "$@$" + eleId);
    }

    public static void reportExposure(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, null, changeQuickRedirect, true, 8548, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same layout as reportClick under the "exposure" event name, so both event types can be
        // parsed the same way.
        StatisticsTools.customEvent("exposure", new StringBuilder().append("pageid$@$").append("modid$@$").append("eleid").toString(), pageId + "$@$" + modId + "$@$" + eleId);
    }

}
