// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the engine is "initialized" once the app hands over its adapters; modules and components are
// kept by name, and a page's call of a module method (callModuleMethod) reaches the registered module's method.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.ui.component.WXComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

    /**
     * Runs a page's call of module.method(args) as the SDK does: a new module of the registered
     * class bound to the page's instance, and its method of that name marked for pages. False
     * when there is no such module or method.
     */
    public static boolean callModuleMethod(WXSDKInstance instance, String module, String method, Object... args) {
        Class<? extends WXModule> type = MODULES.get(module);
        if (type == null) {
            return false;
        }
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                    && (m.isAnnotationPresent(JSMethod.class) || m.isAnnotationPresent(WXModuleAnno.class))) {
                try {
                    WXModule target = type.newInstance();
                    target.mWXSDKInstance = instance;
                    m.invoke(target, args);
                    return true;
                } catch (InstantiationException | IllegalAccessException e) {
                    return false;
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        return false;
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
