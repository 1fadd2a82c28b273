/*
 * Mutable holder passed to HttpClient2.execute; only the URL is fixed at construction, and every
 * other field has a default or stays null.
 */
package com.mivaro.dnscache.net;

import java.util.Map;

/**
 * 一次HTTP请求：地址、方法、头、请求体和超时
 */
public class HttpRequest {

    private final String url;
    /**
     * Defaults to GET; HttpClient2 passes it straight to setRequestMethod.
     */
    private String method = "GET";
    /**
     * A null header map and a null body both mean nothing is sent for them.
     */
    private Map<String, String> headers;
    private String body;
    /**
     * Timeouts are in milliseconds, 10 seconds each by default; HttpURLConnection treats 0 as no
     * timeout.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
