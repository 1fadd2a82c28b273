package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * Told when a load is answered with an HTTP error status.
 */
public interface OnReceivedHttpErrorListener {
    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response);
}
