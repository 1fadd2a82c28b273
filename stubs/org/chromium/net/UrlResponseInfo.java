// Stand-in for Chromium's Cronet network stack (org.chromium.net, not served by Maven Central):
// a response's status, protocol and headers, with the members the app calls.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public class UrlResponseInfo {

    private final String url;
    private final int httpStatusCode;
    private final String negotiatedProtocol;
    private final Map<String, List<String>> headers;
    private final Map<String, List<String>> requestHeaders;

    public UrlResponseInfo(String url, int httpStatusCode, String negotiatedProtocol,
                           Map<String, List<String>> headers, Map<String, List<String>> requestHeaders) {
        this.url = url;
        this.httpStatusCode = httpStatusCode;
        this.negotiatedProtocol = negotiatedProtocol;
        this.headers = headers;
        this.requestHeaders = requestHeaders;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    public Map<String, List<String>> getAllHeaders() {
        return headers;
    }

    /** The headers the request was sent with. */
    public Map<String, List<String>> getAllReqHeaders() {
        return requestHeaders;
    }
}
