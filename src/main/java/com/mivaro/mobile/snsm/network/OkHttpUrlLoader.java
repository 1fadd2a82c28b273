package com.mivaro.mobile.snsm.network;

import com.bumptech.glide.load.b.g;
import com.bumptech.glide.load.b.n;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.r;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Creates one OkHttpFetcher per load, all sharing this loader's Call.Factory.
 */
public class OkHttpUrlLoader implements n<g, InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    /**
     * Accepts every model of class g.
     */
    @Override
    public boolean a(g model) {
        return true;
    }

    @Override
    public n.a_2<InputStream> a(g model, int width, int height, com.bumptech.glide.load.e options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(width), new Integer(height), options}, this, changeQuickRedirect, false, 19462, new Class[]{g.class, Integer.TYPE, Integer.TYPE, com.bumptech.glide.load.e.class}, n.a_2.class);
        if (result.isSupported) {
            return (n.a_2) result.result;
        }
        return new n.a_2<>(model, new OkHttpFetcher(callFactory, model));
    }

    public static class OkHttpUrlLoaderFactory implements o<g, InputStream> {

        /**
         * volatile for the double-checked locking below. Without it, another thread could see a
         * partly built client.
         */
        private static volatile Call.Factory sharedCallFactory;
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Call.Factory callFactory;

        /**
         * Built once per process from SuningCaller's client, with 10-second connect, read and
         * write timeouts. newBuilder shares that client's connection pool and dispatcher.
         */
        private static Call.Factory defaultCallFactory() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19463, new Class[0], Call.Factory.class);
            if (result.isSupported) {
                return (Call.Factory) result.result;
            }
            if (sharedCallFactory == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedCallFactory == null) {
                        // Redirects are followed by OkHttpFetcher itself
                        sharedCallFactory = (SuningCaller.getInstance().getOKHttpClient()).newBuilder()
                                .followRedirects(false)
                                .followSslRedirects(false)
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS)
                                .build();
                    }
                }
            }
            return sharedCallFactory;
        }

        public OkHttpUrlLoaderFactory() {
            this(defaultCallFactory());
        }

        public OkHttpUrlLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        /**
         * Nothing to release, since the shared client outlives every factory.
         */
        @Override
        public void a() {
        }

        @Override
        public n<g, InputStream> a(r multiFactory) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{multiFactory}, this, changeQuickRedirect, false, 19464, new Class[]{r.class}, n.class);
            if (result.isSupported) {
                return (n) result.result;
            }
            return new OkHttpUrlLoader(callFactory);
        }
    }
}
