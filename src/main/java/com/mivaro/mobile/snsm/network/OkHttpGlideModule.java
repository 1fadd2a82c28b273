/*
 * Glide module that sends every GlideUrl load through OkHttpUrlLoader and, from there, through
 * OkHttpFetcher.
 */
package com.mivaro.mobile.snsm.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

public final class OkHttpGlideModule extends AppGlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves Glide's builder defaults unchanged.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A patch that handles this call skips the replace below, so Glide's default GlideUrl
        // loading stays in place.
        if (PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 19455, new Class[]{Context.class, Glide.class, Registry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every model of class GlideUrl yields an InputStream through OkHttpUrlLoader, using the
        // shared client built by the no-argument factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
