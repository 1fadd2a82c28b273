/*
 * Builds Gson instances that write null fields explicitly and, through NullStringAdapterFactory,
 * read JSON null String values as empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 公用工具类
 */
public class GsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Gson createGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11709, new Class[0], Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        // Each call creates a new Gson rather than returning a shared one.
        return new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new NullStringAdapterFactory()).create();
    }
}
