/*
 * Reports login-flow network outcomes to BusyStatistic through thin static wrappers, taking the
 * request URL from the given task. reportStartAndSuccess and reportStartAndFailure open an event
 * with start and close it right away under the same key. reportFailure only records the failure,
 * so it depends on a start made elsewhere for the same app name and alias. setTaskPageName tags a
 * network task with a page name. Each method first offers the call to the Robust PatchProxy and
 * skips its own body when a patch handles it.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class BusyStatisticsHelper {
    /**
     * Hook that PatchProxy consults at the top of every method here; when a patch claims the call,
     * the original body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportStartAndSuccess(String appName, SuningJsonTask task, String loginEvent) {
        if (PatchProxy.proxy(new Object[]{appName, task, loginEvent}, null, changeQuickRedirect, true, 8554, new Class[]{String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // start and success share the app name and event key so the two records pair up as one
        // event; a null task passes a null URL instead of throwing.
        BusyStatistic.start(appName, loginEvent);
        BusyStatistic.success(appName, loginEvent, task == null ? null : task.getUrl(), "", task);
    }

    public static void reportFailure(String appName, String errorCode, String errMessage, SuningJsonTask task, String pageAlias) {
        if (PatchProxy.proxy(new Object[]{appName, errorCode, errMessage, task, pageAlias}, null, changeQuickRedirect, true, 8553, new Class[]{String.class, String.class, String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the failure is recorded here, keyed by pageAlias; the matching start must already
        // have been sent by the caller's flow.
        BusyStatistic.fail(appName, pageAlias, task == null ? null : task.getUrl(), errorCode, errMessage, task);
    }

    public static void reportStartAndFailure(String appName, String errorCode, String errMessage, SuningJsonTask task, String pageAlias) {
        if (PatchProxy.proxy(new Object[]{appName, errorCode, errMessage, task, pageAlias}, null, changeQuickRedirect, true, 8552, new Class[]{String.class, String.class, String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BusyStatistic.start(appName, pageAlias);
        // Same key for start and fail, so a failure that happens before any start call still
        // appears as a complete start/fail pair.
        BusyStatistic.fail(appName, pageAlias, task == null ? null : task.getUrl(), errorCode, errMessage, task);
    }

    public static void setTaskPageName(SuningNetTask task, String pageName) {
        if (PatchProxy.proxy(new Object[]{task, pageName}, null, changeQuickRedirect, true, 8551, new Class[]{SuningNetTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task is ignored, so callers can pass a task that may not have been built.
        if (task == null) {
            return;
        }
        task.setPageName(pageName);
    }

}
