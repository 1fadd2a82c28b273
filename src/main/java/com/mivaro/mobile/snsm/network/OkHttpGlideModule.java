package com.mivaro.mobile.snsm.network;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.b.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

/**
 * Module body: each hook below either does nothing or only registers the OkHttp loader.
 */
public final class OkHttpGlideModule extends com.bumptech.glide.a.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left empty, so the builder keeps its default settings.
     */
    @Override
    public void a(Context context, com.bumptech.glide.d builder) {
    }

    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, Registry registry) {
        if (PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 19455, new Class[]{Context.class, com.bumptech.glide.c_2.class, Registry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every model of class g yields an InputStream through OkHttpUrlLoader, using the shared
        // client built by the no-argument factory.
        registry.b(g.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
