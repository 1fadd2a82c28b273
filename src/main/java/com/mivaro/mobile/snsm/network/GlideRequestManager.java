package com.mivaro.mobile.snsm.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Manager that hands out GlideRequestBuilder, so chained calls keep the typed return values.
 */
public class GlideRequestManager extends g {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public f a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public f c() {
        return asBitmap();
    }

    @Override
    public f d() {
        return asDrawable();
    }

    public GlideRequestManager(com.bumptech.glide.c_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass directly from super's fields a and b instead of calling super.a(Class).
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 19444, new Class[]{Class.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19447, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        // The cast needs super.c() to return a GlideRequestBuilder; otherwise it throws
        // ClassCastException. The same holds for super.d() below.
        return (GlideRequestBuilder) super.c();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19449, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public void a(com.bumptech.glide.request.f requestOptions) {
        if (PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 19454, new Class[]{com.bumptech.glide.request.f.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other option types are copied into GlideRequestOptions first
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // A new GlideRequestOptions is filled from the caller's options, so the caller's
            // object is never passed to super on this path.
            super.a(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
