// Stand-in for the UC kernel's resource request (com.uc.webview.export, not served by Maven
// Central): the URL asked for and whether it is the page itself.
package com.uc.webview.export;

import android.net.Uri;

public class WebResourceRequest {

    private final Uri url;
    private final boolean forMainFrame;

    public WebResourceRequest(Uri url, boolean forMainFrame) {
        this.url = url;
        this.forMainFrame = forMainFrame;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }
}
