/*
 * Routes OkHttp requests through a Cronet engine when one is available. It also turns each
 * finished Cronet request into an HttpInformationEntry for the HTTP statistics collector. newCall
 * takes the engine from CronetInstance or builds one through initCronetEngine, whose listener
 * hands every finished request to SyncMetricToEntry. That method copies trace data, timings, IPs,
 * status, filtered headers and errors into the entry, with help from getDateTime, handleHeaders
 * and getRemovedHeaders. The static lock and initFailedFlag are shared by all callers, so only one
 * thread builds the engine at a time and a build that threw is not tried again.
 */
package com.mivaro.statistics.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.cronet.MetricListener;
import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.beans.HttpInformationEntry;

import solrenor.common.base.debug.DebugSwitch;
import solrenor.statistics.StatisticsService;
import stats.http.HttpStatsCollector;
import solrenor.statistics.core.model.Trackable;
import solrenor.statistics.core.util.DebugLog;
import solrenor.statistics.core.util.CommonUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.CronetCall;
import okhttp3.CronetExceptionUtil;
import okhttp3.CronetRequestStat;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.chromium.net.CronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public final class CronetUtil {
    public static final String TAG = "CronetUtil";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards engine creation. initCronetEngine only calls tryLock, so a thread that finds the lock
     * held gets null at once instead of waiting for the other thread's build.
     */
    public static final Lock lock = new ReentrantLock();
    // Headers left out of the recorded request/response header dumps
    public static final List<String> REMOVED_HEADERS = Arrays.asList(new String[]{"Host", "Cookie", "Set-Cookie",
            "Set-Cookie2", "hiro_trace_id", "snTraceId", "snTraceType", "sn_page_source"});
    /**
     * Set when initEngine throws. From then on initCronetEngine returns null without retrying, so
     * newCall keeps falling back to OkHttp, or returns null when isForce is set.
     */
    public static boolean initFailedFlag = false;

    /**
     * Returns a Cronet-backed call when an engine exists or can be built now. With no engine,
     * isForce chooses between null (Cronet required) and an ordinary call from client. The flag is
     * passed to PatchProxy as a byte, 1 for true and 0 for false.
     */
    public static Call newCall(OkHttpClient client, Request request, boolean isForce) {
        long startTime;
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below; the same pattern opens every static method here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{client, request, new Byte((byte) (!isForce ? 0 : 1))}, null, changeQuickRedirect, true, 32162, new Class[]{OkHttpClient.class, Request.class, Boolean.TYPE}, Call.class);
        Call call;
        if (proxy.isSupported) {
            call = (Call) proxy.result;
        } else {
            CronetEngine cronetEngine = CronetInstance.get();
            if (cronetEngine == null) {
                // The build time is measured only for the debug log.
                startTime = java.lang.System.currentTimeMillis();
                cronetEngine = initCronetEngine();
                DebugLog.info(TAG, DebugSwitch.builder("initCronetEngine = ").append(java.lang.System.currentTimeMillis() - startTime).append("ms").toString(), new java.lang.Object[0]);
            }
            // The engine can still be null here: no app context, another thread holding the lock,
            // or an earlier or current build that threw.
            if (cronetEngine == null) {
                call = isForce ? null : client.newCall(request);
            } else {
                call = CronetCall.newRealCall(cronetEngine, client, request);
            }
        }
        return call;
    }

    /**
     * Returns null without trying when the app context is missing, when a previous build threw, or
     * when the lock is already taken.
     */
    public static CronetEngine initCronetEngine() {
        CronetEngine engine;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32163, new Class[0], CronetEngine.class);
        if (proxy.isSupported) {
            engine = (CronetEngine) proxy.result;
        } else {
            if (StatisticsService.appContext == null) {
                engine = null;
            } else if (initFailedFlag || !lock.tryLock()) {
                engine = null;
            } else {
                try {
                    // The listener passed to the engine is how finished requests reach
                    // SyncMetricToEntry.
                    engine = CronetInstance.initEngine(StatisticsService.appContext, new MetricListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRequestFinished(RequestFinishedInfo info) {
                            if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 32168, new Class[]{RequestFinishedInfo.class}, Void.TYPE).isSupported) {
                                try {
                                    // Any exception from collecting metrics is logged here so it
                                    // never leaves the listener callback.
                                    SyncMetricToEntry(info);
                                } catch (java.lang.Exception e) {
                                    DebugLog.logException(e);
                                }
                            }
                        }
                    });
                    // Returning inside try still runs the finally block, so the lock is released
                    // after a successful build as well as after a failed one.
                    return engine;
                } catch (Throwable e) {
                    DebugLog.logError(TAG, e, true);
                    initFailedFlag = true;
                    engine = null;
                } finally {
                    lock.unlock();
                }
            }
        }
        return engine;
    }

    /**
     * Runs once per finished Cronet request. The codes 2 and 0 are Cronet's RequestFinishedInfo
     * values for canceled and succeeded.
     */
    public static void SyncMetricToEntry(RequestFinishedInfo requestInfo) {
        if (!PatchProxy.proxy(new Object[]{requestInfo}, null, changeQuickRedirect, true, 32164, new Class[]{RequestFinishedInfo.class}, Void.TYPE).isSupported && !DebugSwitch.isDisabled()) {
            // Canceled requests are dropped before anything is built.
            if (requestInfo.getFinishedReason() == 2) {
                DebugLog.debug(TAG, DebugSwitch.builder("cronet cancel not collect it, ").append(requestInfo.getUrl()).toString(), new java.lang.Object[0]);
                return;
            }
            CronetRequestStat cronetRequestStat = null;
            // Only the first CronetRequestStat among the annotations is used. A request carrying
            // none is skipped, since trace id and collection flag come from it.
            for (java.lang.Object annotation : requestInfo.getAnnotations()) {
                if (annotation instanceof CronetRequestStat) {
                    cronetRequestStat = (CronetRequestStat) annotation;
                    break;
                }
            }
            if (cronetRequestStat == null) {
                DebugLog.debug(TAG, DebugSwitch.builder("cronet stat is null, not collect it, ").append(requestInfo.getUrl()).toString(), new java.lang.Object[0]);
                return;
            }
            HttpInformationEntry entry = new HttpInformationEntry();
            entry.setHiro_trace_id(cronetRequestStat.traceId());
            entry.setAddToHttpList(cronetRequestStat.httpCollect());
            if (!TextUtils.isEmpty(cronetRequestStat.pageId())) {
                entry.setPageUrl(cronetRequestStat.pageId());
            }
            Map<String, String> extension = cronetRequestStat.extension();
            // Extension pairs with a null key or a null value are skipped; the rest become
            // trace-route extras.
            for (String key : extension.keySet()) {
                if (!(key == null || extension.get(key) == null)) {
                    entry.addTraceRouteOther(key, extension.get(key));
                }
            }
            // handleHeaders may later replace this URL with one built from the original Host
            // header.
            entry.setRequestHostUrl(requestInfo.getUrl());
            RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();
            // Each Cronet phase timestamp goes through getDateTime, so a phase that did not happen
            // is stored as 0.
            if (metrics != null) {
                entry.setResponseLength(metrics.getReceivedByteCount());
                entry.setStartTime(getDateTime(metrics.getRequestStart()));
                entry.setDnsStart(getDateTime(metrics.getDnsStart()));
                entry.setDnsEnd(getDateTime(metrics.getDnsEnd()));
                entry.setConnectStart(getDateTime(metrics.getConnectStart()));
                entry.setConnectEnd(getDateTime(metrics.getConnectEnd()));
                entry.setSecureConnStart(getDateTime(metrics.getSslStart()));
                entry.setSecureConnEnd(getDateTime(metrics.getSslEnd()));
                entry.setSendStart(getDateTime(metrics.getSendingStart()));
                entry.setSendEnd(getDateTime(metrics.getSendingEnd()));
                // The first-package phase runs from the end of sending to the response start. The
                // remaining-package phase runs from the response start to the request end.
                entry.setFirstPkgStart(entry.getSendEnd());
                entry.setFirstPkgEnd(getDateTime(metrics.getResponseStart()));
                entry.setRemainingPkgStart(getDateTime(metrics.getResponseStart()));
                entry.setRemainingPkgEnd(getDateTime(metrics.getRequestEnd()));
                entry.setEndTime(getDateTime(metrics.getRequestEnd()));
                entry.addTraceRouteOther("reused", metrics.getSocketReused() ? 1 : 0);
            } else {
                // Without metrics only the end time is known, so it is taken as the current time.
                entry.setEndTime(getDateTime(new Date()));
            }
            // When the global httpdns switch is off, the flag is written as 0 rather than asking
            // SNDnsProcessor.
            if (MAAGlobal.httpdns) {
                entry.addTraceRouteOther("httpdns", SNDnsProcessor.getHttpDnsFlag(requestInfo.getUrl()));
            } else {
                entry.addTraceRouteOther("httpdns", 0);
            }
            java.lang.String connIp = requestInfo.getConnIp();
            if (connIp != null) {
                entry.addTraceRouteOther("connIp", connIp);
            }
            String[] attemptIpList = requestInfo.getAttemptIps();
            // With no attempt list, the connected IP, if any, is the server IP.
            if (attemptIpList == null || attemptIpList.length <= 0) {
                if (connIp != null) {
                    entry.setServerIP(connIp);
                }
            } else {
                // The last attempt is only a failure if the request did not succeed
                for (int i = 1; i <= attemptIpList.length && i < 10; i++) {
                    if (i == 1) {
                        entry.setServerIP(attemptIpList[i - 1]);
                    }
                    if (i != attemptIpList.length || requestInfo.getFinishedReason() != 0) {
                        entry.addTraceRouteOther("connFail" + i, attemptIpList[i - 1]);
                    }
                }
            }
            MAAService.setMaaFast(entry);
            if (requestInfo.getResponseInfo() != null) {
                UrlResponseInfo responseInfo = requestInfo.getResponseInfo();
                // The status code is stored as text, for example "200".
                entry.setStatusCode(DebugSwitch.builder("").append(responseInfo.getHttpStatusCode()).toString());
                handleHeaders(responseInfo, entry);
                // Plain http URLs are labeled http/1.1; for all others the protocol Cronet
                // negotiated is recorded.
                if (URLUtil.isHttpUrl(requestInfo.getUrl())) {
                    entry.addTraceRouteOther("protocol", "http/1.1");
                } else {
                    entry.addTraceRouteOther("protocol", responseInfo.getNegotiatedProtocol());
                }
            }
            // A request exception is converted to an IOException and recorded on the entry.
            IOException ioException = CronetExceptionUtil.toException(requestInfo.getException());
            if (ioException != null) {
                CommonUtils.recordException(entry, ioException);
            } else if (requestInfo.getFinishedReason() == 2) {
                CommonUtils.recordException(entry, new IOException("Canceled"));
            }
            // The entry reaches HttpStatsCollector only if CommonUtils.shouldDrop does not reject
            // it.
            if (requestInfo.getFinishedReason() == 2 || !CommonUtils.shouldDrop((Trackable) entry)) {
                HttpStatsCollector.recordEntry(entry);
            }
        }
    }

    /**
     * Cronet gives null for phases that did not take place, and these become 0 here. Other dates
     * pass their epoch milliseconds through CommonUtils.adjustTimestamp.
     */
    public static long getDateTime(Date date) {
        long time;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 32165, new Class[]{Date.class}, Long.TYPE);
        if (proxy.isSupported) {
            time = ((Long) proxy.result).longValue();
        } else {
            time = date == null ? 0L : CommonUtils.adjustTimestamp(date.getTime());
        }
        return time;
    }

    /**
     * Returns a new HashMap without the REMOVED_HEADERS keys, matched ignoring case (HTTP/2 and
     * HTTP/3 send header names in lowercase); the input map is left unchanged and null gives null.
     */
    public static Map<String, List<String>> getRemovedHeaders(Map<String, List<String>> headerMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headerMap}, null, changeQuickRedirect, true, 32167, new Class[]{java.util.Map.class}, Map.class);
        if (proxy.isSupported) {
            headerMap = (Map) proxy.result;
        } else if (headerMap == null) {
            headerMap = null;
        } else {
            java.util.Map keptHeaders = new HashMap();
            for (java.lang.String header : headerMap.keySet()) {
                boolean removed = false;
                // Every listed name is checked without breaking; a single case-insensitive match
                // is enough to drop the header.
                for (String name : REMOVED_HEADERS) {
                    removed |= name.equalsIgnoreCase(header);
                }
                if (!removed) {
                    // The kept value is the same list object as in the input map.
                    keptHeaders.put(header, headerMap.get(header));
                }
            }
            headerMap = keptHeaders;
        }
        return headerMap;
    }

    /**
     * Fills the entry's request URL, request and response header dumps, and response length from
     * Cronet's response info.
     */
    public static void handleHeaders(UrlResponseInfo responseInfo, HttpInformationEntry entry) {
        if (!PatchProxy.proxy(new Object[]{responseInfo, entry}, null, changeQuickRedirect, true, 32166, new Class[]{UrlResponseInfo.class, HttpInformationEntry.class}, Void.TYPE).isSupported) {
            Map<String, List<String>> allReqHeaders = responseInfo.getAllReqHeaders();
            java.util.Map allHeaders = responseInfo.getAllHeaders();
            // The request header "solreNorHeaderHost" carries the original host. Only its first
            // value is used.
            java.util.List allRequestHost = allReqHeaders != null ? (List) allReqHeaders.get("solreNorHeaderHost") : null;
            if (allRequestHost != null) {
                try {
                    // A malformed URL or any failure while rebuilding is ignored, leaving the URL
                    // taken from the request info.
                    entry.setRequestHostUrl(HttpStatsCollector.buildUrl(new URL(responseInfo.getUrl()), (String) allRequestHost.get(0)));
                } catch (Exception e) {
                }
            }
            entry.setRequestHead(DebugSwitch.builder("").append(getRemovedHeaders(allReqHeaders)).toString());
            // A null header map becomes the text "null" through string concatenation.
            entry.setResponseHead("" + getRemovedHeaders(allHeaders));
            if (allHeaders != null) {
                try {
                    // The lookup is case-sensitive, so a lowercase content-length key is not
                    // matched. When the header parses, it overrides the received byte count from
                    // the metrics. A parse failure keeps that byte count.
                    if (allHeaders.get("Content-Length") != null) {
                        entry.setResponseLength(Long.valueOf((String) ((List) allHeaders.get("Content-Length")).get(0)));
                    }
                } catch (Exception e2) {
                }
            }
        }
    }
}
