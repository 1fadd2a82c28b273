/*
 * Reports business-flow events to SolrenorStatisticsProcessor.setBusiExceptionData. start, success
 * and fail each map their arguments onto the eight fields of one private statistic call, tagged
 * "1", "2" or "3". Overloads taking an activity use its class name as the page. success and fail
 * also attach a trace id read from the network task's request headers. statistic throws on missing
 * required fields instead of reporting.
 */
package com.mivaro.mobile.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.SolrenorStatisticsProcessor;

import java.util.Map;

public class BusyStatistic {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(String tag, SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{tag, activity}, null, changeQuickRedirect, true, 19614, new Class[]{String.class, SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity fails here with a NullPointerException before anything is reported.
        start(tag, activity.getClass().getName());
    }

    public static void start(String tag, String page) {
        if (PatchProxy.proxy(new Object[]{tag, page}, null, changeQuickRedirect, true, 19615, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start events send empty function, code, detail and trace fields, "0" as the success rate
        // and tag "1".
        statistic(tag, page, "", "", "", "0", "1", "");
    }

    public static void success(String tag, SuningBaseActivity activity, String extraTag, String extraMsg, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{tag, activity, extraTag, extraMsg, task}, null, changeQuickRedirect, true, 19616, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        success(tag, activity.getClass().getName(), extraTag, extraMsg, task);
    }

    public static void success(String tag, String page, String extraTag, String extraMsg, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{tag, page, extraTag, extraMsg, task}, null, changeQuickRedirect, true, 19617, new Class[]{String.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // extraTag goes into the function field and extraMsg into the success-rate field, with tag
        // "2".
        statistic(tag, page, extraTag, "", "", extraMsg, "2", getTraceId(task));
    }

    public static void fail(String failTag, SuningBaseActivity activity, String errCode, String errMsg, String errDetail, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{failTag, activity, errCode, errMsg, errDetail, task}, null, changeQuickRedirect, true, 19618, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        fail(failTag, activity.getClass().getName(), errCode, errMsg, errDetail, task);
    }

    public static void fail(String failTag, String page, String errCode, String errMsg, String errDetail, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{failTag, page, errCode, errMsg, errDetail, task}, null, changeQuickRedirect, true, 19619, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: fail("pay", page, "E1", "timeout", "", task) reports function "E1", code
        // "timeout", an empty detail, rate "0" and tag "3"; a null errDetail throws in statistic
        // instead.
        statistic(failTag, page, errCode, errMsg, errDetail, "0", "3", getTraceId(task));
    }

    private static String getTraceId(SuningNetTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 19620, new Class[]{SuningNetTask.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (task == null) {
            return null;
        } else {
            // Returns null when the task or its headers are null, or when no hiro_trace_id header
            // is set; the header value is cast to String.
            Map headers = task.getRequestHeaders();
            if (headers == null) {
                return null;
            }
            return (String) headers.get("hiro_trace_id");
        }
    }

    private static void statistic(String moduleName, String instName, String funcName, String detailCode, String detailInfo, String successRate, String startTag, String traceId) {
        if (PatchProxy.proxy(new Object[]{moduleName, instName, funcName, detailCode, detailInfo, successRate, startTag, traceId}, null, changeQuickRedirect, true, 19621, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only null is rejected for the module name, while the page must be non-empty and the
        // detail non-null. Any of these failures throws a RuntimeException, and nothing is
        // reported.
        if (moduleName == null) {
            throw new RuntimeException("module is null");
        }
        if (TextUtils.isEmpty(instName)) {
            throw new RuntimeException("activity is null");
        } else if (detailInfo == null) {
            throw new RuntimeException("errDetail is null");
        } else {
            // The final argument is the constant "2" for every event this class sends.
            SolrenorStatisticsProcessor.setBusiExceptionData(moduleName, instName, funcName, detailCode, detailInfo, successRate, startTag, traceId, "2");
        }
    }
}
