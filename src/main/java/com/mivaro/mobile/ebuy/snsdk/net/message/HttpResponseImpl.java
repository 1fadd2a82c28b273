package com.mivaro.mobile.ebuy.snsdk.net.message;

import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP response that also keeps the headers that were sent with its request.
 */
public class HttpResponseImpl extends BasicHttpResponse {

    private final Map<String, String> requestHeaders = new LinkedHashMap<String, String>();

    public HttpResponseImpl(StatusLine statusLine) {
        super(statusLine);
    }

    public void addRequestHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
