/*
 * Sets up a WebView for a verification page and passes load outcomes to one listener. The
 * constructor turns on JavaScript and DOM storage, clears the background, and installs a client. A
 * finished page calls onPageFinished. A load error calls onReady(false), but only for the main
 * frame, so failed subresources are ignored.
 */
package com.mivaro.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 验证码页面的WebView：开启JS，透明背景，页面加载结果回调给SnWebViewListener
 */
public class SnWebView extends WebView {
    private SnWebViewListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public SnWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener can be set after construction or never set, so each callback checks
                // it before use.
                if (listener != null) {
                    listener.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 主页面加载失败：验证码不可用
                if (listener != null && request.isForMainFrame()) {
                    listener.onReady(false);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setSnWebViewListener(SnWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * 页面加载回调
     */
    public interface SnWebViewListener {
        void onPageFinished();

        void onReady(Boolean ready);
    }
}
