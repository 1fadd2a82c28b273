// Stand-in for the UC browser kernel's web view (com.uc.webview.export, not served by Maven
// Central). The kernel can't be had: this is a plain view so that code naming it runs. Other
// parts add the members they call.
package com.uc.webview.export;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }

    private String url;

    /**
     * Remembers the URL as the page shown; no kernel renders it. (Added by P2 for BusyWebView.)
     */
    public void loadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
