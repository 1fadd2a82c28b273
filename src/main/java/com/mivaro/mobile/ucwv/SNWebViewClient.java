package com.mivaro.mobile.ucwv;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * The app's web view client: lets the web view's plug-ins take over URLs, tells the web view's
 * listeners of load errors, and knows whether a page has finished loading once.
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

    /** The web view's plug-ins may take over a URL the page is about to load. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return view instanceof BusyWebView && ((BusyWebView) view).getPluginManager().onOverrideUrlLoading(url);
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
