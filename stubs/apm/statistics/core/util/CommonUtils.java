// Stand-in for the apm statistics SDK (apm.statistics.core.util.CommonUtils), which no registry
// serves: times, hosts, web view error codes and scripts for the web view and request monitors.
package apm.statistics.core.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import apm.statistics.core.record.HttpErrorRecord;
import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.support.DeviceUtils;

public class CommonUtils {

    /** errors seen in the last minute, by page and code: a repeat is filtered */
    private static final Map<String, Long> recentErrors = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeString() {
        return solrenor.statistics.core.util.CommonUtils.currentTime();
    }

    public static String getDeviceId() {
        Context context = StatisticsService.appContext;
        return context == null ? "" : DeviceUtils.getDeviceId(context);
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** a resource named by its host: "static.example.com" gives "static.example.com" */
    public static String toResourceName(String host) {
        return host == null ? "" : host;
    }

    public static boolean isWebViewCollectEnabled() {
        return !apm.base.runtime.util.DebugSwitch.isDebugOff()
                && StatisticsService.getInstance().canCollectData()
                && StatisticsService.getInstance().getConfig().webViewCollectEnabled;
    }

    /** the web view's error code (negative ERROR_* constants) as a positive code from 1001 */
    public static int mapErrorCode(int code) {
        if (code <= WebViewClient.ERROR_UNKNOWN && code >= WebViewClient.ERROR_UNSAFE_RESOURCE) {
            return 1000 - code;
        }
        return code;
    }

    /** "javascript:" and the script from the app's assets; "" when it is missing */
    public static String readAssetScript(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return "javascript:" + new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DebugLog.logErrorMessage("no script " + name);
            return "";
        }
    }

    /** a DNS look-up that took over a second is kept as custom data */
    public static void reportDnsEntry(HttpInformationEntry entry) {
        if (entry == null || entry.dnsEnd <= 0 || entry.dnsStart <= 0) {
            return;
        }
        long cost = entry.dnsEnd - entry.dnsStart;
        if (cost > 1000) {
            StatisticsService.getInstance().addCustomData("DNS", "", entry.getRequestHostUrl(), cost + "ms", false, false);
        }
    }

    /** the same error of the same page within a minute is filtered */
    public static boolean shouldFilterError(HttpErrorRecord record) {
        String key = record.pageClassName + "|" + record.url + "|" + record.errorCode + "|" + record.statusCode;
        long now = System.currentTimeMillis();
        Long last = recentErrors.get(key);
        if (last != null && now - last < 60000L) {
            return true;
        }
        recentErrors.put(key, now);
        if (recentErrors.size() > 100) {
            recentErrors.remove(recentErrors.keySet().iterator().next());
        }
        return false;
    }
}
