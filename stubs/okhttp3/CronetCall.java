// Stand-in for okhttp's Cronet bridge (okhttp3.CronetCall), which no registry serves. The Cronet
// engine can't be had: the call runs through the OkHttp client it was made from.
package okhttp3;

import java.io.IOException;

import okio.Timeout;
import org.chromium.net.CronetEngine;

public class CronetCall implements Call {

    private final CronetEngine engine;
    private final OkHttpClient client;
    private final Call delegate;

    private CronetCall(CronetEngine engine, OkHttpClient client, Request request) {
        this.engine = engine;
        this.client = client;
        this.delegate = client.newCall(request);
    }

    public static Call newRealCall(CronetEngine engine, OkHttpClient client, Request request) {
        return new CronetCall(engine, client, request);
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Response execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        delegate.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public Call clone() {
        return new CronetCall(engine, client, delegate.request());
    }
}
