/*
 * Carries out the request for an MAA connection wrapper. connect opens a connection from the
 * Cronet engine, or from the URL's own handler when the engine is null. It copies the wrapper's
 * method, flags, timeouts, redirect and cache settings and headers, plus the socket factory and
 * hostname verifier for https, then connects and keeps that connection for all later calls. The
 * first connect failure or response code read produces the only report, which reaches the engine
 * only when it is an ExperimentalCronetEngine.
 */
package com.mivaro.maa.cronet.urlconnection;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * MAA连接的实际请求：连接时按外层连接的设置从Cronet引擎打开连接，
 * 得到响应（或失败）时把这次请求的指标报给引擎的监听
 */
final class CronetConnection {

    private final HttpURLConnection outer;
    private final CronetEngine engine;
    /**
     * Set by the first connect even when it fails, so later calls do not retry a failed connect.
     */
    private HttpURLConnection delegate;
    /**
     * Wrapper headers captured at connect time and reused as the request headers in the success
     * report.
     */
    private Map<String, List<String>> requestHeaders;
    private long startMillis;
    /**
     * Guards both report paths so each instance reports at most once.
     */
    private boolean reported;

    CronetConnection(HttpURLConnection outer, CronetEngine engine) {
        this.outer = outer;
        this.engine = engine;
    }

    /**
     * 打开并连接实际连接，已连接时直接返回它
     */
    HttpURLConnection connect() throws IOException {
        if (delegate != null) {
            return delegate;
        }
        URL url = outer.getURL();
        HttpURLConnection conn = (HttpURLConnection) (engine != null ? engine.openConnection(url) : url.openConnection());
        conn.setRequestMethod(outer.getRequestMethod());
        conn.setDoInput(outer.getDoInput());
        conn.setDoOutput(outer.getDoOutput());
        conn.setUseCaches(outer.getUseCaches());
        conn.setConnectTimeout(outer.getConnectTimeout());
        conn.setReadTimeout(outer.getReadTimeout());
        conn.setInstanceFollowRedirects(outer.getInstanceFollowRedirects());
        conn.setIfModifiedSince(outer.getIfModifiedSince());
        // Headers set on the wrapper after this point are not copied.
        requestHeaders = outer.getRequestProperties();
        for (Map.Entry<String, List<String>> header : requestHeaders.entrySet()) {
            for (String value : header.getValue()) {
                conn.addRequestProperty(header.getKey(), value);
            }
        }
        if (outer instanceof HttpsURLConnection && conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(((HttpsURLConnection) outer).getSSLSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier(((HttpsURLConnection) outer).getHostnameVerifier());
        }
        // Taken just before connecting; it becomes the start time in the metrics.
        startMillis = System.currentTimeMillis();
        try {
            conn.connect();
        } catch (IOException e) {
            // Stored before reporting, so report sees this connection and the next connect returns
            // it instead of reopening.
            delegate = conn;
            reportFailure(e);
            throw e;
        }
        delegate = conn;
        return conn;
    }

    /**
     * 读响应码：第一次读到时报告这次请求
     */
    int responseCode() throws IOException {
        HttpURLConnection conn = connect();
        try {
            int code = conn.getResponseCode();
            reportSuccess(code);
            return code;
        } catch (IOException e) {
            reportFailure(e);
            throw e;
        }
    }

    HttpURLConnection delegate() {
        return delegate;
    }

    private void reportSuccess(int code) {
        if (reported) {
            return;
        }
        reported = true;
        // The protocol is reported as the fixed text http/1.1, with the response headers of the
        // real connection.
        UrlResponseInfo response = new UrlResponseInfo(outer.getURL().toString(), code, "http/1.1",
                delegate.getHeaderFields(), requestHeaders);
        report(RequestFinishedInfo.SUCCEEDED, response, null);
    }

    private void reportFailure(IOException e) {
        if (reported) {
            return;
        }
        reported = true;
        report(RequestFinishedInfo.FAILED, null, new CronetException(e.getMessage(), e));
    }

    private void report(int reason, UrlResponseInfo response, CronetException exception) {
        if (!(engine instanceof ExperimentalCronetEngine)) {
            return;
        }
        Date start = new Date(startMillis);
        Date now = new Date();
        // getContentLengthLong gives -1 when the length is unknown, and a negative length is left
        // out of the metrics.
        long length = delegate == null ? -1 : delegate.getContentLengthLong();
        // Each timing slot gets the start time, the current time or null. One current-time slot is
        // left null when there is no response.
        RequestFinishedInfo.Metrics metrics = new RequestFinishedInfo.Metrics(start, null, null, start, null,
                null, null, start, null, response == null ? null : now, now, false,
                length < 0 ? null : Long.valueOf(length));
        ((ExperimentalCronetEngine) engine).reportRequestFinished(new RequestFinishedInfo(
                outer.getURL().toString(), reason, metrics, response, exception, null));
    }
}
