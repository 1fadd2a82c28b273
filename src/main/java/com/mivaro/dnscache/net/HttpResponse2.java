/*
 * Fluent result object: each with-setter returns this so HttpClient2 can chain them, and several
 * getters are plain aliases of the main ones. Exception details come back as null when the request
 * succeeded.
 */
package com.mivaro.dnscache.net;

import java.net.SocketTimeoutException;

/**
 * 一次HTTP请求的结果：状态码、响应体、耗时，或失败时的异常。
 * 状态码为0表示请求没有得到响应（见异常）
 */
public class HttpResponse2 {

    /**
     * Stays 0 when the request threw, because only the success path sets it.
     */
    private int statusCode;
    /**
     * Null on the failure path; an empty string when a response had no readable stream.
     */
    private String body;
    private long spendTime;
    private Throwable exception;

    public HttpResponse2 withStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public HttpResponse2 withBody(String body) {
        this.body = body;
        return this;
    }

    public HttpResponse2 withSpendTime(long spendTime) {
        this.spendTime = spendTime;
        return this;
    }

    public HttpResponse2 withException(Throwable exception) {
        this.exception = exception;
        return this;
    }

    public HttpResponse2 setException(Throwable exception) {
        return withException(exception);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public String getResult() {
        return body;
    }

    public long getSpendTime() {
        return spendTime;
    }

    /**
     * 异常类名，没有异常为null
     */
    public String getExceptionName() {
        return exception == null ? null : exception.getClass().getName();
    }

    public String getErrorClass() {
        return getExceptionName();
    }

    public String getExceptionInfo() {
        return exception == null ? null : exception.getMessage();
    }

    public String getErrorMessage() {
        return getExceptionInfo();
    }

    /**
     * True only for SocketTimeoutException, which HttpURLConnection raises for both connect and
     * read timeouts; any other failure gives false.
     */
    public boolean isTimeout() {
        return exception instanceof SocketTimeoutException;
    }
}
