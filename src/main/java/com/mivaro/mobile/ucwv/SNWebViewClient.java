package com.mivaro.mobile.ucwv;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view client: tells the web view's listeners of load errors, and knows whether a
 * page has finished loading once.
 */
public class SNWebViewClient extends WebViewClient {

    private final SuningWebView webView;
    private boolean loadedOneFinish;

    public SNWebViewClient(SuningWebView webView) {
        this.webView = webView;
    }

    /** Whether a page of this web view has finished loading at least once. */
    public boolean isLoadedOneFinish() {
        return loadedOneFinish;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadedOneFinish = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.notifyError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        webView.notifyHttpError(request.getUrl(), request.isForMainFrame(), errorResponse.getStatusCode(),
                errorResponse.getReasonPhrase());
    }
}
