/*
 * Repeats a request through the chain until one attempt returns a successful response or the
 * attempt count reaches maxRetry. Both thrown exceptions and non-2xx responses count as failures.
 * maxRetry is given to the constructor and can be changed later with setMaxRetry.
 */
package com.mivaro.oneplayer.utils.http.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxRetry;
    /**
     * Counts the attempts made by intercept; the loop stops once this reaches maxRetry.
     */
    private int retryNum = 0;

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { chain }, this, changeQuickRedirect, false, 28517, new Class[] { Chain.class }, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        Response response = null;
        boolean responseOK = false;
        Exception lastError = null;
        // Always makes at least one attempt, even with maxRetry 0. Returns the last response,
        // which may be unsuccessful, or throws the cause if the last attempt threw.
        do {
            // Closes the failed response from the previous attempt before retrying, so its body
            // and connection are released.
            if (response != null) {
                response.close();
            }
            response = null;
            try {
                retryNum++;
                response = chain.proceed(request);
                responseOK = true;
            } catch (Exception e) {
                lastError = e;
                responseOK = false;
            }
            // 这里要添加响应不成功也重试的逻辑
            if (response != null && !response.isSuccessful()) {
                responseOK = false;
            }
        } while (!responseOK && retryNum < maxRetry);
        if (response == null) {
            if (lastError instanceof IOException) {
                throw (IOException) lastError;
            }
            throw new RuntimeException(lastError);
        }
        return response;
    }
}
