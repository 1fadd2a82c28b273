/*
 * Collects HTTP request timings, HTTP errors and WebView errors into shared static buffers and
 * asks StatisticsService to send a buffer once it grows past its limit. createEntry starts an
 * entry only when monitoring applies. endEntry stamps the end time, attaches any throwable and,
 * unless the entry is ignored, passes it to recordEntry. recordEntry reports the entry and files
 * it into the error list, the general list, or both. Each buffer written here is appended and
 * size-checked under a lock on that list.
 */
package stats.http;

import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.JSWebViewClient;

import tracing.base.config.debug.DebugSwitch;
import solrenor.statistics.StatisticsService;
import tracing.statistics.core.model.AjaxData;
import apm.statistics.core.record.HttpErrorRecord;
import tracing.statistics.core.model.JsErrorData;
import tracing.statistics.core.model.RequestRecord;
import tracing.sdk.statistics.data.Trackable;
import tracing.sdk.statistics.sampling.SamplingUtils;
import tracing.sdk.statistics.util.CommonUtils;
import tracing.sdk.statistics.util.DebugLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * HTTP 统计收集器。
 */
public class HttpStatsCollector {

    /**
     * Static buffers shared by every caller; code here writes only the HTTP, error and WebView
     * lists, always under a lock on the list.
     */
    public static final List<HttpInformationEntry> httpEntries = new ArrayList<HttpInformationEntry>();
    public static final List<HttpInformationEntry> errorEntries = new ArrayList<HttpInformationEntry>();
    public static final List<RequestRecord> requestRecords = new ArrayList<RequestRecord>();
    public static final List<JSONObject> webViewErrors = new ArrayList<JSONObject>();
    public static final List<JsErrorData> taskRecords = new ArrayList<JsErrorData>();
    public static final List<AjaxData> jsCallRecords = new ArrayList<AjaxData>();

    /**
     * WeakHashMap keys are held weakly, so a garbage-collected WebView drops out of this map on
     * its own.
     */
    public static final WeakHashMap<WebView, JSWebViewClient> webViewClients = new WeakHashMap<WebView, JSWebViewClient>();
    public static final Map<Integer, HttpInformationEntry> entriesById = new ConcurrentHashMap<Integer, HttpInformationEntry>();

    public static void queueWebViewError(HttpErrorRecord record) {
        if (DebugSwitch.isDisabled()) return;
        synchronized (webViewErrors) {
            // The add and the size check share one lock, so sendQueue is asked for on the 11th
            // record and on every later add until the list shrinks below that.
            webViewErrors.add(record.toJson());
            // 队列超过上限时触发上报
            if (webViewErrors.size() > 10) {
                StatisticsService.getInstance().sendQueue("sendQueueWebViewError");
            }
        }
    }

    /**
     * Returns null when the debug switch disables collection or no monitoring rule matches the
     * URL, so callers must handle null.
     */
    public static HttpInformationEntry createEntry(String url) {
        HttpInformationEntry entry = null;
        if (!DebugSwitch.isDisabled()) {
            if (StatisticsService.getInstance().getConfig().isHttpMonitorEnabled()) {
                entry = new HttpInformationEntry();
            }
            // Per-URL monitoring only takes effect when the global HTTP monitor is off.
            if (CommonUtils.isMonitoredUrl(url) && entry == null) {
                entry = new HttpInformationEntry();
            }
        }
        return entry;
    }

    /**
     * The entry must not be null, since it is dereferenced at once.
     */
    public static void endEntry(HttpInformationEntry entry, Throwable throwable) {
        if (entry.isEnd()) {
            return;
        }
        entry.setEndTime(CommonUtils.currentTimeMillis());
        if (throwable != null) {
            CommonUtils.recordException(entry, throwable);
        }
        HttpInformationEntry.removeEntry();
        if (!CommonUtils.isIgnored((Trackable) entry)) {
            recordEntry(entry);
        }
    }

    public static synchronized void recordEntry(HttpInformationEntry entry) {
        if (entry == null) {
            return;
        }
        // Reported before sampling, so requests skipped below still count in these totals.
        MAAService.statHttp(entry.getStatusCode(), entry.getExceptionCode(), entry.getTotalTime());
        if (SamplingUtils.shouldSkip(StatisticsService.getInstance().canCollectData())) {
            return;
        }
        // A failing entry flagged for both lists lands in the error list and the general list.
        if (entry.isAddToErrorList() && entry.isException()) {
            DebugLog.debug("addHttpErrorData", entry.toString(), new Object[0]);
            synchronized (errorEntries) {
                errorEntries.add(entry);
                // Error entries flush past 50, while general entries flush past 100.
                if (errorEntries.size() > 50) {
                    StatisticsService.getInstance().sendQueue("sendQueueHttpAllError");
                }
            }
        }
        if (entry.isAddToHttpList()) {
            DebugLog.debug("addHttpData", entry.toString(), new Object[0]);
            synchronized (httpEntries) {
                HttpStatsCollector.httpEntries.add(entry);
                if (httpEntries.size() > 100) {
                    StatisticsService.getInstance().sendQueue("sendQueueSysInfo");
                }
            }
        }
    }

    /**
     * 拼接协议、主机与路径；host 为空时使用 URL 自身的主机。
     */
    public static String buildUrl(URL url, String host) {
        if (url == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url.getProtocol()).append("://");
        sb.append(TextUtils.isEmpty(host) ? url.getHost() : host).append(url.getPath());
        return sb.toString();
    }
}
