package com.mivaro.mobile.ucwv.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.mivaro.mobile.ucwv.plugin.PluginManager;

/**
 * The page's door to the plug-ins: window.SNNativeBridge.exec(service, action, callbackId,
 * argsJson) runs the call on the main thread; answers come back through
 * SNNativeClient.callbackFromNative.
 */
public class PluginBridge {

    public static final String NAME = "SNNativeBridge";

    private final PluginManager pluginManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PluginBridge(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @JavascriptInterface
    public void exec(final String service, final String action, final String callbackId, final String argsJson) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pluginManager.exec(service, action, callbackId, argsJson);
            }
        });
    }
}
