/*
 * Intercepts JavaScript prompt dialogs in a WebView and turns them into calls to a
 * JsBridgeDispatcher. The prompt's default value is treated as a type code that the dispatcher
 * accepts or rejects, while the prompt's message carries the call data. Accepted messages are
 * passed as a task to SingleExecutor, and the page gets "true" or "false" as the prompt's answer.
 */
package com.mivaro.sastatistics.tools.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.http.SingleExecutor;
import com.mivaro.sastatistics.tools.StatLogger;

public final class BridgeWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must not be null: onJsPrompt uses it without a check.
     */
    private JsBridgeDispatcher dispatcher;

    public BridgeWebChromeClient(JsBridgeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, final String message,
                              String defaultValue, JsPromptResult result) {
        PatchProxyResult xcResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 30459, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        if (xcResult.isSupported) {
            return (Boolean) xcResult.result;
        }
        StatLogger.info("JSBridgeWebChromeClient", "JsPrompt defaultValue="
                + defaultValue + ",message=" + message);
        // defaultValue alone decides the outcome; message is only passed on to handleJsCall.
        if (dispatcher.shouldCallNative(defaultValue)) {
            SingleExecutor.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30460, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dispatcher.handleJsCall(message);
                }
            });
            // "true" reports only that the type passed shouldCallNative; handleJsCall catches and
            // logs its own failures, so they never reach this answer.
            result.confirm("true");
        } else {
            // 不匹配规则
            StatLogger.info("JSBridgeWebChromeClient", "don't call native "
                    + defaultValue);
            result.confirm("false");
        }
        // Returning true in both branches tells the WebView the prompt was answered here, so no
        // dialog is shown.
        return true;
    }
}
