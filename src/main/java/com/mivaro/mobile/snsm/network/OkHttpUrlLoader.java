/*
 * Glide model loader that turns each GlideUrl into an OkHttpFetcher for that URL. The nested
 * factory builds one loader per build() call. Its no-argument constructor uses a lazily created
 * shared client, and the other constructor accepts any Call.Factory. OkHttpGlideModule registers
 * the factory for GlideUrl-to-InputStream loads.
 */
package com.mivaro.mobile.snsm.network;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handed unchanged to each fetcher, which casts it to OkHttpClient.
     */
    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    /**
     * Accepts every model of class GlideUrl.
     */
    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(width), new Integer(height), options}, this, changeQuickRedirect, false, 19462, new Class[]{GlideUrl.class, Integer.TYPE, Integer.TYPE, Options.class}, ModelLoader.LoadData.class);
        if (result.isSupported) {
            return (ModelLoader.LoadData) result.result;
        }
        // The GlideUrl itself is the source key, so width, height and options affect neither the
        // key nor the fetcher.
        return new ModelLoader.LoadData<>(model, new OkHttpFetcher(callFactory, model));
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * volatile, so the double-checked creation below publishes a fully built client to other
         * threads.
         */
        private static volatile Call.Factory sharedCallFactory;
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Call.Factory callFactory;

        private static Call.Factory defaultCallFactory() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19463, new Class[0], Call.Factory.class);
            if (result.isSupported) {
                return (Call.Factory) result.result;
            }
            // The first null test avoids locking once the client exists. The second, under the
            // lock, stops two threads that both saw null from each building a client.
            if (sharedCallFactory == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    // The client starts from the app client's builder, so it keeps that client's
                    // settings except for redirects and the 10-second connect, read and write
                    // timeouts.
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
            // The first use of this constructor creates the shared client; later uses reuse it.
            this(defaultCallFactory());
        }

        public OkHttpUrlLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{multiFactory}, this, changeQuickRedirect, false, 19464, new Class[]{MultiModelLoaderFactory.class}, ModelLoader.class);
            if (result.isSupported) {
                return (ModelLoader) result.result;
            }
            // Returns a new loader on each build, each holding this factory's callFactory.
            return new OkHttpUrlLoader(callFactory);
        }
    }
}
