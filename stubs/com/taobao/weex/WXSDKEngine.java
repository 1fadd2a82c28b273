// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the engine is "initialized" once the app hands over its adapters; modules and components are
// kept by name.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static boolean initialized;
    private static IActivityNavBarSetter navBarSetter;
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Application application, InitConfig config) {
        if (application == null) {
            return;
        }
        if (config != null) {
            WXSDKManager.getInstance().httpAdapter = config.httpAdapter;
            WXSDKManager.getInstance().imgLoaderAdapter = config.imgAdapter;
        }
        initialized = true;
    }

    public static boolean registerModule(String name, Class<? extends WXModule> type) {
        MODULES.put(name, type);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        COMPONENTS.put(type, clazz);
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        navBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return navBarSetter;
    }

    public static class InitConfig {
        com.taobao.weex.adapter.IWXHttpAdapter httpAdapter;
        com.taobao.weex.adapter.IWXImgLoaderAdapter imgAdapter;

        public static class Builder {
            private final InitConfig config = new InitConfig();

            public Builder setHttpAdapter(com.taobao.weex.adapter.IWXHttpAdapter adapter) {
                config.httpAdapter = adapter;
                return this;
            }

            public Builder setImgAdapter(com.taobao.weex.adapter.IWXImgLoaderAdapter adapter) {
                config.imgAdapter = adapter;
                return this;
            }

            public InitConfig build() {
                return config;
            }
        }
    }
}
