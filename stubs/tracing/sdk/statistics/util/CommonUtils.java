// Stand-in for the tracing statistics SDK (tracing.sdk.statistics.util.CommonUtils), which no
// registry serves: the request collector's checks and exception record.
package tracing.sdk.statistics.util;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import tracing.sdk.statistics.data.Trackable;

public class CommonUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** URLs on the server's white list are monitored even with HTTP monitoring off */
    public static boolean isMonitoredUrl(String url) {
        return solrenor.statistics.core.util.CommonUtils.isInWhiteList(url);
    }

    /** a request without a URL, or one that asks to be left out of the interval statistics */
    public static boolean isIgnored(Trackable entry) {
        return entry == null || TextUtils.isEmpty(entry.getRequestHostUrl()) || entry.ignoreInterval();
    }

    public static void recordException(HttpInformationEntry entry, Throwable e) {
        solrenor.statistics.core.util.CommonUtils.recordException(entry,
                e instanceof IOException ? (IOException) e : new IOException(e));
    }
}
