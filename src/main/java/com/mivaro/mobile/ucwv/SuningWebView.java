/*
 * Sets up a kernel web view with JavaScript and DOM storage on, and installs its own chrome client
 * and web view client in the constructor, keeping both so the getters return them. The clients
 * call back into this view. The web view client reports load and HTTP errors through notifyError
 * and notifyHttpError, which pass them to the listener set last. The chrome client reads the video
 * listener when a page goes full screen. Each listener slot holds one listener: setting another
 * replaces it, and setting null turns that report off.
 */
package com.mivaro.mobile.ucwv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * The app's web view on the kernel: JavaScript on, its own chrome client (file choosers,
 * full-screen video) and a client that tells the listeners of load errors.
 */
public class SuningWebView extends WebView {

    /**
     * Told when a page's video goes full screen and back.
     */
    public interface OnVideoFullScreenListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    private OnReceivedErrorListener mOnReceivedErrorListener;
    private OnReceivedHttpErrorListener mOnReceivedHttpErrorListener;
    private OnVideoFullScreenListener mOnVideoFullScreenListener;
    private final SuningWebChromeClient mChromeClient;
    private final SNWebViewClient mWebViewClient;

    public SuningWebView(Context context) {
        // Passes no attributes to the layout constructor, so views made in code get the same
        // settings and clients.
        this(context, null);
    }

    /** As a layout inflates it. */
    @SuppressLint("SetJavaScriptEnabled")
    public SuningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The clients are made after super() returns because each one takes this view. The fields
        // keep them so getWebChromeClient can return the app's own type.
        mChromeClient = new SuningWebChromeClient(this);
        setWebChromeClient(mChromeClient);
        mWebViewClient = new SNWebViewClient(this);
        setWebViewClient(mWebViewClient);
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        mOnReceivedErrorListener = listener;
    }

    public void setOnReceivedHttpErrorListener(OnReceivedHttpErrorListener listener) {
        mOnReceivedHttpErrorListener = listener;
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
        mOnVideoFullScreenListener = listener;
    }

    public OnVideoFullScreenListener getOnVideoFullScreenListener() {
        return mOnVideoFullScreenListener;
    }

    /** The page failed to load. */
    public void notifyError(int errorCode, String description, String failingUrl) {
        // With no listener set, the error is dropped.
        if (mOnReceivedErrorListener != null) {
            mOnReceivedErrorListener.onReceivedError(this, errorCode, description, failingUrl);
        }
    }

    /** A load was answered with an HTTP error status. */
    public void notifyHttpError(Uri url, boolean forMainFrame, int statusCode, String reasonPhrase) {
        if (mOnReceivedHttpErrorListener != null) {
            // Wraps the plain values the client read into the kernel's request and response types,
            // which the listener takes.
            mOnReceivedHttpErrorListener.onReceivedHttpError(this, new WebResourceRequest(url, forMainFrame),
                    new WebResourceResponse(statusCode, reasonPhrase));
        }
    }

    public SNWebViewClient getSNWebViewClient() {
        return mWebViewClient;
    }

    /**
     * Returns the chrome client made in the constructor, typed as the app's class, so callers such
     * as BusyWebView can clear its pending file chooser without a cast.
     */
    @Override
    public SuningWebChromeClient getWebChromeClient() {
        return mChromeClient;
    }
}
