/*
 * A WebView that runs the panel page with JavaScript on and forwards the page's events to a host
 * given through setPluginInterface. Page start and finish show and hide the host's loading
 * indicator, and progress and title updates pass straight through. The page can close the panel by
 * calling finishSelf on the object it sees as SNNativeClient. Each callback checks for the host
 * first, so events that come before setPluginInterface are dropped.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.ucwv.SNPluginInterface;

/**
 * The web page of the search fun (lottery) panel. It tells its host (SNPluginInterface) about
 * the page's loading, title and a page's request to close ("finishSelf" of the page's
 * SNNativeClient object).
 */
public class SearchFunWebView extends WebView {
    private SNPluginInterface pluginInterface;

    public SearchFunWebView(Context context) {
        super(context);
        init();
    }

    public SearchFunWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposes this view's @JavascriptInterface methods, here finishSelf, to page scripts under
        // the name SNNativeClient.
        addJavascriptInterface(this, "SNNativeClient");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pluginInterface != null) {
                    pluginInterface.showLoadingProgress();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pluginInterface != null) {
                    pluginInterface.hideLoadingProgress();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress is the page's loading percentage, from 0 to 100.
                if (pluginInterface != null) {
                    pluginInterface.setLoadingProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pluginInterface != null) {
                    pluginInterface.showTitle(title);
                }
            }
        });
    }

    public void setPluginInterface(SNPluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
    }

    /** Called by the page to close the panel. */
    @JavascriptInterface
    public void finishSelf() {
        // JavaScript interface calls arrive on a background thread, so the host call is posted to
        // the view's UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (pluginInterface != null) {
                    pluginInterface.finishSelf();
                }
            }
        });
    }
}
