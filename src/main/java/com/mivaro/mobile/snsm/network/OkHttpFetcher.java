/*
 * Fetches an image's bytes over HTTP with OkHttp and hands them to Glide as an InputStream.
 * loadData stores the callback and starts loadUrl, which builds a request with the URL's headers
 * and enqueues it with this object as the OkHttp Callback. onResponse then delivers the stream,
 * follows a redirect by calling loadUrl again, or reports a failure. cleanup closes the stream and
 * body and clears the callback, and cancel stops whichever call is current.
 */
package com.mivaro.mobile.snsm.network;

import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.network.OkHttpImgUrlFilter;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cast to OkHttpClient in loadUrl; any other Call.Factory makes that cast throw, and the
     * failure is caught and reported to the callback.
     */
    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;
    private InputStream responseStream;
    private ResponseBody responseBody;
    /**
     * volatile because cancel() may run on a thread other than the one that set call.
     */
    private volatile Call call;
    private DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Counts redirects followed by this fetcher. It is read with a post-increment, so the first
     * redirect passes 0 to loadUrl.
     */
    private int redirectCount = 0;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        callFactory = client;
        glideUrl = url;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        if (PatchProxy.proxy(new Object[]{priority, callback}, this, changeQuickRedirect, false, 19456, new Class[]{Priority.class, DataFetcher.DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        // The callback is stored before the request starts because OkHttp calls onResponse or
        // onFailure on its own thread, and both read this field.
        loadUrl(0, glideUrl.toStringUrl());
    }

    private void loadUrl(int redirectCounts, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(redirectCounts), url}, this, changeQuickRedirect, false, 19457, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled)
            SuningLog.e("OkHttpFetcher", "fecther http image url ==" + url);
        // Example: the first redirect passes 0 and each later one passes one more, so the sixth
        // passes 5 and fails here. Five redirects are therefore followed.
        if (redirectCounts >= 5) {
            DataFetcher.DataCallback<? super InputStream> callback = this.callback;
            if (callback != null)
                callback.onLoadFailed(new HttpException("too many >" + redirectCounts + " <redirects"));
            return;
        }
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(OkHttpImgUrlFilter.getInstance().modifyImageUrl(url));
            for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
                String key = headerEntry.getKey();
                requestBuilder.addHeader(key, headerEntry.getValue());
            }
            Request request = requestBuilder.build();
            call = SNInstrumentation.newCall3(((OkHttpClient) callFactory), request);
            call.enqueue(this);
        } catch (Exception e) {
            if (SuningLog.logEnabled)
                SuningLog.e("OkHttpFetcher", e.getMessage());
            DataFetcher.DataCallback<? super InputStream> callback = this.callback;
            if (callback != null)
                callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An IOException from closing the stream is ignored so that the body below is still
        // closed.
        try {
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (IOException e) {
        }
        ResponseBody responseBody = this.responseBody;
        if (responseBody != null) {
            responseBody.close();
        }
        // Once the callback is cleared, a response arriving after cleanup reports nothing, since
        // each use of the callback first checks it for null.
        this.callback = null;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The volatile field is read once into a local, so a redirect that replaces call does not
        // change which call is checked and cancelled.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 19458, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled)
            SuningLog.e("OkHttpFetcher", "OkHttp failed to obtain result ==" + glideUrl.toStringUrl());
        // The field is copied to a local first because cleanup() may clear it on another thread
        // between the check and the call.
        DataFetcher.DataCallback<? super InputStream> callback = this.callback;
        if (callback != null)
            callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 19459, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the status check, so cleanup() closes it whatever the outcome.
        responseBody = response.body();
        if (response.isSuccessful()) {
            // checkNotNull throws if a successful response has no body; OkHttp reports -1 as the
            // length when it is unknown.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            // The stream is wrapped with the expected length and kept in the field so cleanup()
            // can close it after Glide has read it.
            responseStream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            DataFetcher.DataCallback<? super InputStream> callback = this.callback;
            if (callback != null)
                callback.onDataReady(responseStream);
        } else if (response.isRedirect()) {
            String tmpRedirectUrl = response.header("Location");
            // A missing or empty Location header counts as a failure and is reported with the
            // response's message and code.
            if (!TextUtils.isEmpty(tmpRedirectUrl)) {
                // The redirect response is closed before the next request because its body is
                // never read.
                response.close();
                loadUrl(redirectCount++, tmpRedirectUrl);
            } else {
                DataFetcher.DataCallback<? super InputStream> callback = this.callback;
                if (callback != null)
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        } else {
            DataFetcher.DataCallback<? super InputStream> callback = this.callback;
            if (callback != null)
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
