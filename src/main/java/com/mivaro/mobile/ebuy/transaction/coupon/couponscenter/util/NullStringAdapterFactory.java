/*
 * Gson factory that supplies NullToEmptyStringAdapter for String and declines every other type.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 为String类型提供适配器，解析时null值转为""
 */
public class NullStringAdapterFactory<T> implements TypeAdapterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as GsonUtils, can create it.
     */
    NullStringAdapterFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> create;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gson, type}, this, changeQuickRedirect, false, 11710, new Class[]{Gson.class, TypeToken.class}, TypeAdapter.class);
        if (proxy.isSupported) {
            return (TypeAdapter) proxy.result;
        }
        // Matches the raw type exactly. Returning null for any other type makes Gson fall through
        // to its next factory, so numbers, objects and collections keep their default handling.
        if (type.getRawType() == String.class) {
            create = (TypeAdapter<T>) new NullToEmptyStringAdapter();
        } else {
            create = null;
        }
        return create;
    }
}
