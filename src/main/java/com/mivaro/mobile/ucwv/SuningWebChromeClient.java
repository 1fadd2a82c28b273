package com.mivaro.mobile.ucwv;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.uc.webview.export.WebChromeClient;

/**
 * The app's chrome client: keeps the page's pending file-chooser callback until the host page
 * answers it, hands the page's title to the title bar and full-screen video to the web view's
 * listener.
 */
public class SuningWebChromeClient extends WebChromeClient {

    private final SuningWebView webView;
    private ValueCallback<Uri> valueCallback;
    private ValueCallback<Uri[]> valueCallbackHigh;

    public SuningWebChromeClient(SuningWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        clearValueCallBack();
        valueCallbackHigh = filePathCallback;
        return true;
    }

    /** The chooser callback of older kernels (one file). */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        clearValueCallBack();
        valueCallback = callback;
    }

    public ValueCallback<Uri> getValueCallback() {
        return valueCallback;
    }

    public ValueCallback<Uri[]> getValueCallbackHigh() {
        return valueCallbackHigh;
    }

    /** Answers a pending chooser with nothing chosen, so the page can ask again. */
    public void clearValueCallBack() {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        if (valueCallbackHigh != null) {
            valueCallbackHigh.onReceiveValue(null);
        }
        destoryValueCallBack();
    }

    /** Forgets the pending chooser once it was answered. */
    public void destoryValueCallBack() {
        valueCallback = null;
        valueCallbackHigh = null;
    }

    /** The loaded page's title goes to the title bar of the screen that shows the page. */
    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (webView instanceof BusyWebView) {
            ((BusyWebView) webView).showPageTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (webView.getOnVideoFullScreenListener() != null) {
            webView.getOnVideoFullScreenListener().onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webView.getOnVideoFullScreenListener() != null) {
            webView.getOnVideoFullScreenListener().onHideCustomView();
        }
    }
}
