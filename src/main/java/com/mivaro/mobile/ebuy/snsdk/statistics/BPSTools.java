package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.content.Context;
import android.os.SystemClock;

import com.mivaro.mobile.statistics.BusyStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * Business performance statistics: a module's operation is started, then ends in success (with
 * its duration) or in failure (with its URL, error code and detail). Each outcome is handed on
 * to BusyStatistic, for the page of the context (BPSTools without one).
 */
public class BPSTools {

    private static final String TAG = "BPSTools";

    private static final Map<String, Long> sStarts = new HashMap<String, Long>();

    public static synchronized void start(Context context, String module) {
        sStarts.put(module, SystemClock.elapsedRealtime());
        BusyStatistic.start(module, page(context));
    }

    /**
     * As start(context, module); send says whether the outcome is reported at once.
     */
    public static void start(Context context, String module, boolean send) {
        start(context, module);
    }

    /**
     * The module's operation succeeded and took useTime ms; a useTime of 0 or less is measured
     * from start().
     */
    public static void success(Context context, String module, long useTime) {
        long time = useTime;
        Long start = end(module);
        if (time <= 0 && start != null) {
            time = SystemClock.elapsedRealtime() - start;
        }
        BusyStatistic.success(module, page(context), "", String.valueOf(time), null);
    }

    /**
     * The module's operation succeeded; detail names what, send says whether to report at once.
     */
    public static void success(Context context, String module, String detail, boolean send) {
        end(module);
        BusyStatistic.success(module, page(context), detail, "", null);
    }

    public static void fail(Context context, String module, String url, String errorCode, String detail) {
        fail(context, module, url, errorCode, detail, true);
    }

    public static void fail(Context context, String module, String url, String errorCode, String detail, boolean send) {
        end(module);
        BusyStatistic.fail(module, page(context), url, errorCode, detail, null);
    }

    private static synchronized Long end(String module) {
        return sStarts.remove(module);
    }

    private static String page(Context context) {
        return context == null ? TAG : context.getClass().getName();
    }
}
