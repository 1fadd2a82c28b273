/*
 * Passes each request down the chain unchanged and turns any exception thrown while proceeding
 * into an IOException, so the failure reaches the caller's I/O error handling instead of escaping
 * as an unchecked exception.
 */
package com.mivaro.oneplayer.utils.http.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoInternetPermissionInterceptor implements Interceptor {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 28516, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            // IOExceptions are wrapped as well, so the cause of the thrown exception is always the
            // original error.
            throw new IOException(e);
        }
    }
}
