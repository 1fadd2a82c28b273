/*
 * Carries one page call's callback id and sends the plug-in's answers to the page by building a
 * JavaScript call and loading it on the main thread. Each success and error overload wraps its
 * message in a PluginResult and goes through sendPluginResult. After a result that doesn't keep
 * the callback, later answers are dropped.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page's callback for one plug-in call: the first answer goes to the page (on the main
 * thread) unless the result keeps the callback for more.
 */
public class CallbackContext {

    /** The page's function that receives the answers. */
    public static final String JS_CALLBACK = "SNNativeClient.callbackFromNative";

    private final String callbackId;
    private final BusyWebView webView;
    /**
     * Set once an answer without keepCallback was sent; from then on every answer is ignored.
     */
    private boolean finished;

    public CallbackContext(String callbackId, BusyWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult result) {
        // Checks and sets finished under the lock, so two threads answering at once send at most
        // one final answer.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = !result.getKeepCallback();
        }
        // Example: id 7, status OK (ordinal 1), message hi and no keep gives
        // SNNativeClient.callbackFromNative("7",1,"hi",false) inside a try block that logs to the
        // console if the function is missing.
        final String script = "javascript:try{" + JS_CALLBACK + "(" + JSONObject.quote(callbackId) + ","
                + result.getStatus().ordinal() + "," + result.getEncodedMessage() + "," + result.getKeepCallback()
                + ")}catch(e){console.log('no " + JS_CALLBACK + "');}";
        // Without a web view the call is still marked finished, but nothing is sent.
        if (webView == null) {
            return;
        }
        // loadUrl is posted to the main looper because answers may come from any thread. The view
        // is checked again when the post runs, since it may have been destroyed in the meantime.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!webView.hasDestroyed()) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
