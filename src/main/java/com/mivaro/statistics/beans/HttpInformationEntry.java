/*
 * Collects the timing, status and error details of one HTTP request and renders them as a single
 * pipe-separated record. Each thread keeps its current entry in a ThreadLocal that getEntry
 * creates lazily and removeEntry clears, so code on the same thread can fill in phase timestamps
 * through the setters. The constructor stamps the start time, network label, current page and
 * client info. setEndTime and setFirstPkgEnd measure their durations from that start. toString
 * first zeroes any inconsistent phase pair, then writes every field in a fixed order and ends with
 * a session-based identifier.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.env.LabelProvider;
import solrenor.statistics.core.env.NetworkInfo;
import solrenor.statistics.core.env.PageTracker;
import solrenor.statistics.core.sampling.SamplingUtils;
import solrenor.statistics.core.trace.ServiceInfo;
import solrenor.statistics.core.trace.Trackable;
import solrenor.statistics.core.util.CommonUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpInformationEntry implements Trackable {

    /**
     * Robust hot-patch redirect: when PatchProxy.proxy reports isSupported for a method, that
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-thread current entry, so requests running on different threads never share one; it stays
     * until removeEntry runs or setEntry replaces it.
     */
    public static final ThreadLocal<HttpInformationEntry> entryHolder = new ThreadLocal<HttpInformationEntry>();
    public String networkType; //网络类型

    public String requestHostUrl = ""; //请求地址
    public String statusCode = ""; //状态码,200,303,404等
    /**
     * Milliseconds from startTime to the value passed to setEndTime; it stays 0 until then, and
     * isEnd treats 0 as still running.
     */
    public long totalTime; //总时间
    /**
     * Set by setFirstPkgEnd as firstPkgEnd minus startTime.
     */
    public long firstPkgDuration; //首包延时，即第一个包到达的时间(ms)
    /**
     * Kept as a decimal string; it stays empty unless setResponseLength receives a positive value.
     */
    public String responseLength = ""; //Response长度
    public String responseHead = ""; //Response
    public long startTime;//事务开始的时间戳
    public String exceptionCode = ""; //异常码
    public String exceptionName = ""; //异常名称
    public String exceptionInfo = ""; //异常堆栈
    /**
     * Defaults to -1 and is printed unchanged; setMaaFast accepts any value without a guard.
     */
    public int maaFast = -1; // maa fast status

    /**
     * The phase timestamps below default to 0, meaning not recorded; their setters ignore
     * non-positive values, and toString zeroes a pair whose start is missing or later than its
     * end.
     */
    public long dnsStart = 0; //dns请求开始
    public long dnsEnd = 0;  //dns请求结束

    public long redirectStart = 0;  // 获取重定向开始
    public long redirectEnd = 0; // 获取重定向结束

    public long connectStart = 0; //建立连接开始
    public long connectEnd = 0;   //建立连接结束

    public long secureConnStart = 0; //SSL安全连接开始时间
    public long secureConnEnd = 0; //SSL安全连接结束时间

    public long sendStart = 0; //请求开始，即开始写
    public long sendEnd = 0;   //请求结束，即最后一个写完成

    public long firstPkgStart = 0; //接收首包开始
    public long firstPkgEnd = 0;   //接收首包结束，即首包返回时间

    public long remainingPkgStart = 0; //接收剩余包开始
    public long remainingPkgEnd = 0;   //接收剩余包结束，即结束时间
    public String requestHead = ""; //请求头
    public String pingValue = "";
    public String dnsValue = "";
    public String traceRouteValue = "";
    public String pageUrl;
    /**
     * Extra key/value details, written into the record as JSON; setTraceRouteValue also stores its
     * value here under "tracert".
     */
    public JSONObject traceRouteOther = new JSONObject();
    public String hiroTraceId = ""; //hiroTraceId
    public String serverIp = ""; //Host对应的真实IP
    public String localDnsIp = ""; //Host对应的Local DNS IP
    public String clientInfo;
    /**
     * When true, isAddToHttpList returns true even if the URL is not on the whitelist.
     */
    public boolean addToHttpList = false; //是否添加到精细列表

    /**
     * Returns this thread's entry, creating and storing one on first use; a lazily created entry
     * takes its startTime at that first call unless setStartTime later overrides it.
     */
    public static HttpInformationEntry getEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32074, new Class[0], HttpInformationEntry.class);
        if (result.isSupported) {
            return (HttpInformationEntry) result.result;
        } else {
            HttpInformationEntry entry = entryHolder.get();
            if (entry == null) {
                entry = new HttpInformationEntry();
                entryHolder.set(entry);
            }

            return entry;
        }
    }

    /**
     * Checks for an entry without creating one, unlike getEntry.
     */
    public static boolean hasEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32077, new Class[0], boolean.class);
        return result.isSupported ? (Boolean) result.result : entryHolder.get() != null;
    }

    public static void removeEntry() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32076, new Class[0], void.class).isSupported) {
            return;
        }
        // Without this step, the next getEntry on the same thread returns the old, already-filled
        // entry instead of a fresh one.
        entryHolder.remove();
    }

    public static void setEntry(HttpInformationEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 32075, new Class[]{HttpInformationEntry.class}, void.class).isSupported) {
            return;
        }
        // A null argument is ignored and leaves the current entry in place; only removeEntry
        // clears it.
        if (entry != null) {
            entryHolder.set(entry);
        }
    }

    public HttpInformationEntry() {
        //获取网络类型
        if ("WIFI".equals(LabelProvider.getNetworkType(StatisticsService.appContext))) {
            this.networkType = LabelProvider.getNetworkLabel(StatisticsService.appContext);
        } else {
            this.networkType = NetworkInfo.UNKNOWN_NETWORK;
        }
        PageTracker pt = PageTracker.INSTANCE;
        PageTracker.PageRecord currentPage = pt.currentPage;
        // With no tracked page the URL becomes the empty string rather than null.
        if (currentPage != null) {
            this.pageUrl = pt.getPageInfo(currentPage).url;
        } else {
            this.pageUrl = "";
        }
        this.clientInfo = ServiceInfo.getClientInfo();
        this.startTime = CommonUtils.nowTimestamp();
    }

    public void addTraceRouteOther(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 32085, new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        // A null key or value is skipped, and a JSONException from put is swallowed, so callers
        // never see an exception.
        if (key != null && value != null) {
            try {
                this.traceRouteOther.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public String getDnsValue() {
        return this.dnsValue;
    }

    @Override
    public String getExceptionCode() {
        return this.exceptionCode;
    }

    public URL getHostUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32079, new Class[0], URL.class);
        if (result.isSupported) {
            return (URL) result.result;
        } else {
            URL hostUrl = null;

            // Returns null when requestHostUrl is empty or not a valid URL, so callers must check
            // for null.
            try {
                hostUrl = new URL(this.requestHostUrl);
            } catch (Exception e) {
            }

            return hostUrl;
        }
    }

    public int getMaaFast() {
        return this.maaFast;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    @Override
    public String getPingValue() {
        return this.pingValue;
    }

    public long getRedirectStart() {
        return this.redirectStart;
    }

    @Override
    public String getRequestHostUrl() {
        return this.requestHostUrl;
    }

    public long getSendEnd() {
        return this.sendEnd;
    }

    public long getSendStart() {
        return this.sendStart;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public String getTraceRouteValue() {
        return this.traceRouteValue;
    }

    public boolean isAddToErrorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32086, new Class[0], boolean.class);
        // Reads the global config on every call, so the answer is the same for every entry.
        return result.isSupported ? (Boolean) result.result : StatisticsService.getInstance().getConfig().addToErrorList;
    }

    public boolean isAddToHttpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32087, new Class[0], boolean.class);
        // True when the flag was set explicitly or when CommonUtils.isInWhiteList accepts the
        // stored request URL.
        return result.isSupported ? (Boolean) result.result : this.addToHttpList || CommonUtils.isInWhiteList(this.requestHostUrl);
    }

    public boolean isEnd() {
        // Depends on setEndTime having produced a positive duration; an end at or before startTime
        // leaves this false.
        return this.totalTime > 0L;
    }

    public boolean isException() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32088, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            try {
                boolean statusCodeResult = false;
                int status = 0;
                String statusStr = this.statusCode;

                try {
                    // A missing or non-numeric code leaves status at 0, which lies outside the
                    // success range.
                    status = Integer.parseInt(statusStr);
                } catch (Exception exception) {
                }

                // Success means a status from 200 to 399 and an empty exception code; anything
                // else counts as an exception. For example, "304" with no code gives false, while
                // "404", "" and "200" with a code set all give true.
                statusCodeResult = status >= 200 && status < 400;
                return statusCodeResult && SamplingUtils.isEmpty(this.exceptionCode) ? false : true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public boolean ignoreInterval() {
        return false;
    }

    public void setAddToHttpList(boolean addToHttpList) {
        this.addToHttpList = addToHttpList;
    }

    /**
     * Like the other phase setters, a value of 0 or less is dropped and the earlier timestamp is
     * kept.
     */
    public void setConnectEnd(long connectTime) {
        if (connectTime > 0L) {
            this.connectEnd = connectTime;
        }

    }

    public void setConnectStart(long connectTime) {
        if (connectTime > 0L) {
            this.connectStart = connectTime;
        }

    }

    public void setDnsEnd(long dnsEnd) {
        if (dnsEnd > 0L) {
            this.dnsEnd = dnsEnd;
        }

    }

    public void setDnsStart(long dnsStart) {
        if (dnsStart > 0L) {
            this.dnsStart = dnsStart;
        }

    }

    @Override
    public void setDnsValue(String newDnsValue) {
        if (newDnsValue != null) {
            this.dnsValue = newDnsValue;
        }
    }

    public void setEndTime(long endTime) {
        // Computes totalTime only for a positive end after startTime: start 1000 and end 1250 give
        // 250, while an end of 1000 or less leaves totalTime unchanged.
        if (endTime > 0L && endTime > this.startTime) {
            this.totalTime = endTime - this.startTime;
        }
    }

    public void setExceptionCode(String exceptionCode) {
        if (exceptionCode != null) {
            this.exceptionCode = exceptionCode;
        }
    }

    public void setExceptionInfo(String exceptionInfo) {
        if (exceptionInfo != null) {
            this.exceptionInfo = exceptionInfo;
        }
    }

    public void setExceptionName(String exceptionName) {
        if (exceptionName != null) {
            this.exceptionName = exceptionName;
        }
    }

    public void setFirstPkgEnd(long firstPkgEnd) {
        if (firstPkgEnd > 0L) {
            this.firstPkgEnd = firstPkgEnd;
            // Measured from startTime as it stands at this call, so a later setStartTime does not
            // update it; for example, start 1000 and firstPkgEnd 1080 give 80.
            if (firstPkgEnd > this.startTime) {
                this.firstPkgDuration = firstPkgEnd - this.startTime;
            }
        }

    }

    public void setFirstPkgStart(long firstPkgStart) {
        if (firstPkgStart > 0L) {
            this.firstPkgStart = firstPkgStart;
        }

    }

    public void setHiro_trace_id(String newHirohiroTraceId) {
        // As in the other string setters, null is ignored and the previous value, empty by
        // default, is kept.
        if (newHirohiroTraceId != null) {
            this.hiroTraceId = newHirohiroTraceId;
        }
    }

    public void setLocalDnsIP(String newLocalDnsIP) {
        if (newLocalDnsIP != null) {
            this.localDnsIp = newLocalDnsIP;
        }
    }

    public void setMaaFast(int maaFast) {
        this.maaFast = maaFast;
    }

    public void setPageUrl(String newPageUrl) {
        if (newPageUrl != null) {
            this.pageUrl = newPageUrl;
        }
    }

    @Override
    public void setPingValue(String newPingValue) {
        if (newPingValue != null) {
            this.pingValue = newPingValue;
        }
    }

    public void setRedirectEnd(long redirectEnd) {
        if (redirectEnd > 0L) {
            this.redirectEnd = redirectEnd;
        }

    }

    public void setRedirectStart(long redirectStart) {
        if (redirectStart > 0L) {
            this.redirectStart = redirectStart;
        }

    }

    public void setRemainingPkgEnd(long remainingPkgEnd) {
        if (remainingPkgEnd > 0L) {
            this.remainingPkgEnd = remainingPkgEnd;
        }

    }

    public void setRemainingPkgStart(long remainingPkgStart) {
        if (remainingPkgStart > 0L) {
            this.remainingPkgStart = remainingPkgStart;
        }

    }

    public void setRequestHead(String request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 32082, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Passed through sanitize, so the header is truncated and its pipes and newlines do not
        // add separators or line breaks to the record.
        this.requestHead = sanitize(request);
    }

    public void setRequestHostUrl(String newRequestHostUrl) {
        if (PatchProxy.proxy(new Object[]{newRequestHostUrl}, this, changeQuickRedirect, false, 32080, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Stored after CommonUtils.cleanUrl; getHostUrl, isAddToHttpList and toString then all
        // work on the cleaned value.
        this.requestHostUrl = CommonUtils.cleanUrl(newRequestHostUrl);
    }

    public void setResponseHead(String newResponseHead) {
        if (PatchProxy.proxy(new Object[]{newResponseHead}, this, changeQuickRedirect, false, 32081, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.responseHead = sanitize(newResponseHead);
    }

    public void setResponseLength(long responseLength) {
        if (PatchProxy.proxy(new Object[]{responseLength}, this, changeQuickRedirect, false, 32083, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // A non-positive length leaves the previous string, which is empty by default.
        if (responseLength > 0L) {
            this.responseLength = String.valueOf(responseLength);
        }
    }

    public void setSecureConnEnd(long secureConnEnd) {
        if (secureConnEnd > 0L) {
            this.secureConnEnd = secureConnEnd;
        }

    }

    public void setSecureConnStart(long secureConnStart) {
        if (secureConnStart > 0L) {
            this.secureConnStart = secureConnStart;
        }

    }

    public void setSendEnd(long sendEnd) {
        if (sendEnd > 0L) {
            this.sendEnd = sendEnd;
        }

    }

    public void setSendStart(long sendStart) {
        if (sendStart > 0L) {
            this.sendStart = sendStart;
        }

    }

    public void setServerIP(String serverIP) {
        if (serverIP != null) {
            this.serverIp = serverIP;
        }
    }

    public void setStartTime(long startTime) {
        // Overrides the constructor's timestamp; it must run before setEndTime and setFirstPkgEnd,
        // because both measure from startTime.
        if (startTime > 0L) {
            this.startTime = startTime;
        }

    }

    public void setStatusCode(String statusCode) {
        if (statusCode != null) {
            this.statusCode = statusCode;
        }
    }

    @Override
    public void setTraceRouteValue(String newTraceRouteValue) {
        if (PatchProxy.proxy(new Object[]{newTraceRouteValue}, this, changeQuickRedirect, false, 32084, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null is ignored; an empty string is stored in traceRouteValue but is not copied into
        // traceRouteOther.
        if (newTraceRouteValue != null) {
            this.traceRouteValue = newTraceRouteValue;

            try {
                if (!TextUtils.isEmpty(newTraceRouteValue)) {
                    this.traceRouteOther.put("tracert", newTraceRouteValue);
                }
            } catch (JSONException e) {
            }

        }
    }

    /**
     * Turns null into an empty string. Input longer than 600 characters is cut to 600 and "..." is
     * appended, so a 700-character header becomes 603 characters. Each pipe then becomes a space
     * and each newline a semicolon.
     */
    public static String sanitize(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 32078, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String sanitizeInput;
            if (input != null) {
                sanitizeInput = input;
                if (input.length() > 600) {
                    sanitizeInput = input.substring(0, 600) + "...";
                }

                if (sanitizeInput.contains("|")) {
                    sanitizeInput = sanitizeInput.replace("|", " ");
                }

                sanitizeInput = sanitizeInput.replace("\n", ";");
            } else {
                sanitizeInput = "";
            }

            return sanitizeInput;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32089, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Each phase pair is reset to 0 and 0 when its start is missing or later than its end;
            // for example, dnsStart 500 with dnsEnd 0 prints 0 and 0. This changes the entry
            // itself, so the fields stay zeroed after the call.
            if (this.dnsStart == 0L || this.dnsStart > this.dnsEnd) {
                this.dnsStart = this.dnsEnd = 0L;
            }

            if (this.redirectStart == 0L || this.redirectStart > this.redirectEnd) {
                this.redirectStart = this.redirectEnd = 0L;
            }

            if (this.connectStart == 0L || this.connectStart > this.connectEnd) {
                this.connectStart = this.connectEnd = 0L;
            }

            if (this.secureConnStart == 0L || this.secureConnStart > this.secureConnEnd) {
                this.secureConnStart = this.secureConnEnd = 0L;
            }

            if (this.sendStart == 0L || this.sendStart > this.sendEnd) {
                this.sendStart = this.sendEnd = 0L;
            }

            if (this.firstPkgStart == 0L || this.firstPkgStart > this.firstPkgEnd) {
                this.firstPkgStart = this.firstPkgEnd = 0L;
            }

            if (this.remainingPkgStart == 0L || this.remainingPkgStart > this.remainingPkgEnd) {
                this.remainingPkgStart = this.remainingPkgEnd = 0L;
            }

            StringBuilder builder = new StringBuilder();
            // The append order fixes the record layout, so adding or moving a field shifts every
            // later position in the output.
            builder.append(CommonUtils.formatTime(this.startTime)).append("|").append(this.requestHostUrl).append("|").append(this.networkType).append("|").append(this.statusCode).append("|").append(this.firstPkgDuration).append("|").append(this.totalTime).append("|").append(this.responseLength).append("|").append(this.responseHead).append("|").append(this.exceptionCode).append("|").append(this.maaFast).append("|").append(this.exceptionName).append("|").append(CommonUtils.escapeField(this.exceptionInfo)).append("|").append(this.dnsStart).append("|").append(this.dnsEnd).append("|").append(this.redirectStart).append("|").append(this.redirectEnd).append("|").append(this.connectStart).append("|").append(this.connectEnd).append("|").append(this.secureConnStart).append("|").append(this.secureConnEnd).append("|").append(this.sendStart).append("|").append(this.sendEnd).append("|").append(this.firstPkgStart).append("|").append(this.firstPkgEnd).append("|").append(this.remainingPkgStart).append("|").append(this.remainingPkgEnd).append("|").append(CommonUtils.escapeField(this.requestHead)).append("|").append(CommonUtils.escapeField(this.pingValue)).append("|").append(CommonUtils.escapeField(this.dnsValue)).append("|").append(CommonUtils.escapeField(this.traceRouteOther.toString())).append("|").append(SamplingUtils.escape(this.hiroTraceId)).append("|").append(SamplingUtils.escape(this.pageUrl)).append("|");
            // The session stamp is set lazily by the first record built while it is still -1, and
            // is then reused by later records.
            if (CommonUtils.sessionStamp == -1L) {
                CommonUtils.sessionStamp = CommonUtils.nowTimestamp();
            }

            // The final fields are an id made of sessionStamp, startTime and the session id joined
            // by underscores, followed by the server IP, the local DNS IP and the client info.
            builder.append(CommonUtils.sessionStamp).append("_").append(this.startTime).append("_").append(CommonUtils.getSessionId()).append("|").append(this.serverIp).append("|").append(this.localDnsIp).append("|").append(this.clientInfo);
            return builder.toString();
        }
    }
}
