package com.mivaro.mobile.ucwv.plugin;

import android.content.Intent;

import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A native service that web pages call by name: it answers actions through the call's
 * CallbackContext, and hears of the page's results and life cycle.
 */
public abstract class Plugin {

    protected BusyWebView webView;
    protected WebviewInterface mWebviewInterface;
    /** The page hosting the web view (title, menu, closing); null until the page sets it. */
    protected SNPluginInterface mPluginInterface;
    protected String serviceName;

    /** Called once when the plug-in is bound to its web view. */
    public final void privateInitialize(String serviceName, WebviewInterface webviewInterface, BusyWebView webView) {
        this.serviceName = serviceName;
        this.mWebviewInterface = webviewInterface;
        this.webView = webView;
        pluginInitialize();
    }

    void setPluginInterface(SNPluginInterface pluginInterface) {
        this.mPluginInterface = pluginInterface;
    }

    public String getServiceName() {
        return serviceName;
    }

    protected void pluginInitialize() {
    }

    /** Handles the action; false when the plug-in has no such action. */
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        return execute(action, args.getJSONArray(), callbackContext);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** True when the plug-in takes over the URL the page is about to load. */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
