/*
 * Forwards a network-failure report to BusyStatistic.fail with all six arguments unchanged, unless
 * a Robust patch takes the call first.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class NetFailTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void reportFail(String action,String eventId,String eventParam,
                        String clickPos,String whichPos,SuningNetTask task){
        if(PatchProxy.proxy(new Object[]{action,eventId,eventParam,clickPos,whichPos,task}
                , null, changeQuickRedirect, true, 4843,
                new Class[]{String.class,String.class,String.class,String.class,String.class,SuningNetTask.class},
                Void.TYPE).isSupported){
            return;
        }
        // No argument is checked here; nulls are handed straight on.
        BusyStatistic.fail(action,eventId,eventParam,clickPos,whichPos,task);
    }
}
