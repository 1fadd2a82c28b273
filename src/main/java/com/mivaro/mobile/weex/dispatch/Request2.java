/*
 * Mutable holder pairing a URL with its callback and response.
 */
package com.mivaro.mobile.weex.dispatch;

/**
 * 请求
 *
 */

public class Request2 {
    public String url;
    public RequestCallback callback;
    /***响应内容***/
    public Response2 response;
}
