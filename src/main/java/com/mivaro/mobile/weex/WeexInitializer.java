package com.mivaro.mobile.weex;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.WeexSupport;
import com.mivaro.mobile.weex.adapter.HttpAdapter;
import com.mivaro.mobile.weex.adapter.ImageLoaderAdapter;
import com.mivaro.mobile.weex.extend.component.RichText;
import com.mivaro.mobile.weex.extend.component.SNBanner;
import com.mivaro.mobile.weex.extend.component.SNBubble;
import com.mivaro.mobile.weex.extend.component.SNRDiv;
import com.mivaro.mobile.weex.extend.component.SNTransWebView;
import com.mivaro.mobile.weex.extend.component.SNWXAnimationKit;
import com.mivaro.mobile.weex.extend.module.AppModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

/**
 * Starts the weex engine once for the app: its network and image adapters, and the native
 * modules and components that weex pages use by name. Once it is initialized, weex pages may
 * render (WeexSupport).
 */
public class WeexInitializer {

    /** The host's bridge module (shopping, location, share), which lives in the host's package. */
    static final String JS_BRIDGE_MODULE = "com.mivaro.mobile.snsm.host.jsbridge.JsBridgeModule";

    public static void init(Application application) {
        if (application == null || WXSDKEngine.isInitialized()) {
            return;
        }
        WXSDKEngine.initialize(application, new WXSDKEngine.InitConfig.Builder()
                .setHttpAdapter(new HttpAdapter())
                .setImgAdapter(new ImageLoaderAdapter(application))
                .build());
        WeexSupport.setDisabled(!WXSDKEngine.isInitialized());
        WXSDKEngine.registerModule("app", AppModule.class);
        try {
            WXSDKEngine.registerModule("jsbridge", Class.forName(JS_BRIDGE_MODULE).asSubclass(WXModule.class));
        } catch (ClassNotFoundException e) {
            SuningLog.e("WeexInitializer", "no " + JS_BRIDGE_MODULE);
        }
        WXSDKEngine.registerComponent("richtext", RichText.class);
        WXSDKEngine.registerComponent("sn-banner", SNBanner.class);
        WXSDKEngine.registerComponent("sn-bubble", SNBubble.class);
        WXSDKEngine.registerComponent("sn-rdiv", SNRDiv.class);
        WXSDKEngine.registerComponent("sn-trans-webview", SNTransWebView.class);
        WXSDKEngine.registerComponent("sn-animation-kit", SNWXAnimationKit.class);
    }
}
