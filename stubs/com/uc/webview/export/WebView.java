// Stand-in for the UC browser kernel's web view (com.uc.webview.export, not served by Maven
// Central). The kernel can't be had: this is Android's own WebView underneath, with the UC-only
// members the app calls. Other parts add the members they call.
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    private WebChromeClient ucChromeClient;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the UC chrome client, which is also the Android client underneath. */
    public void setWebChromeClient(WebChromeClient client) {
        ucChromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return ucChromeClient;
    }
}
