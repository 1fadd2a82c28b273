/*
 * Wraps Gson to turn objects into JSON and back, building a fresh Gson on each call from a
 * GsonBuilder that an optional GsonConfigurer may adjust first. toJson3 and fromJson3 delegate to
 * toJson2 and fromJson2 with no configurer, and every failure comes back as null rather than an
 * exception.
 */
package com.mivaro.mobile.yunxin.commonutil;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the builder before create(), so any adapters or policies set here apply only to
     * that one conversion.
     */
    public interface GsonConfigurer {
        void configure(GsonBuilder gsonBuilder);
    }

    public static <T> String toJson2(T t, GsonConfigurer gsonConfigurer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, gsonConfigurer}, null, changeQuickRedirect, true, 22315, new Class[]{Object.class, GsonConfigurer.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null input returns null without touching Gson; an exception from the configurer or from
        // serializing is caught below and also returns null.
        if (t == null) {
            return null;
        }
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (gsonConfigurer != null) {
                gsonConfigurer.configure(gsonBuilder);
            }
            return gsonBuilder.create().toJson(t);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> String toJson3(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 22316, new Class[]{Object.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : toJson2(t, null);
    }

    public static <T> T fromJson3(String json, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, 22317, new Class[]{String.class, Class.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : fromJson2(json, cls, null);
    }

    public static <T> T fromJson2(String json, Class<T> cls, GsonConfigurer gsonConfigurer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, cls, gsonConfigurer}, null, changeQuickRedirect, true, 22318, new Class[]{String.class, Class.class, GsonConfigurer.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches Gson; malformed
        // JSON or a configurer exception is caught below and also gives null, so callers cannot
        // tell a parse failure from missing input.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (gsonConfigurer != null) {
                gsonConfigurer.configure(gsonBuilder);
            }
            return gsonBuilder.create().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
