/*
 * A process-wide static queue of exposure records. flushExposures reports every queued item to
 * StatisticsTracker.trackExposure under the shared pageName, and clear empties both lists and
 * resets pageName. Flushing leaves the items in the queue, so two flushes without a clear between
 * them report each item twice.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ExposureQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<ExposureItem> exposures = new ArrayList<>();
    private static List<String> exposedIds = new ArrayList<>();
    public static String pageName="";

    public static void flushExposures(){
       if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4844, new Class[0],
               Void.TYPE).isSupported){
           return;
       }
        // pageName is read at flush time, so it must be set before flushing.
        for(ExposureItem item:exposures) {
            StatisticsTracker.trackExposure(pageName,item.getModuleName(), item.getElementName(),
                    item.getProductCode(), item.getShopCode(),
                    null, null, null,
                    null, "",null);
        }
    }

    public static void clear(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                4845, new Class[0], Void.TYPE).isSupported){return;}
        exposures.clear();
        exposedIds.clear();
        pageName="";
    }
}
