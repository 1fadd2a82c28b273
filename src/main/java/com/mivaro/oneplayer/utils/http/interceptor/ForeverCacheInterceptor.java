/*
 * Rewrites the Cache-Control header of every response passing through the chain to public with a
 * one-year max-age, replacing whatever the server sent, so an HTTP cache may keep and reuse the
 * response without revalidating it.
 */
package com.mivaro.oneplayer.utils.http.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ForeverCacheInterceptor implements Interceptor {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 28515, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        okhttp3.Response originalResponse = chain.proceed(request);
        // 60 * 60 * 24 * 365 = 31,536,000 seconds, which is 365 days.
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + 60 * 60 * 24 * 365)
                .build();

    }

}
