// Stand-in for the UC kernel's resource response (com.uc.webview.export, not served by Maven
// Central): the HTTP status of a loaded resource.
package com.uc.webview.export;

public class WebResourceResponse {

    private final int statusCode;
    private final String reasonPhrase;

    public WebResourceResponse(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
