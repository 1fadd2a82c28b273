/*
 * Request manager that hands out GlideRequestBuilder instead of plain RequestBuilder and keeps its
 * default options as GlideRequestOptions. as() builds the typed builder itself, while asBitmap()
 * and asDrawable() cast what super returns. setRequestOptions() copies option objects of other
 * kinds into a GlideRequestOptions before storing them. Each method first consults PatchProxy and
 * returns the patch result when isSupported is set.
 */
package com.mivaro.mobile.snsm.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GlideRequestManager extends RequestManager {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass directly from super's fields glide and context instead of calling
     * super.as(Class).
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 19444, new Class[]{Class.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        // Passing this as the request manager ties the requests the builder starts to this
        // manager.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19447, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        // The cast needs super.asBitmap() to return a GlideRequestBuilder; otherwise it throws
        // ClassCastException. The same holds for super.asDrawable() below.
        return (GlideRequestBuilder) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19449, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // When a patch handles the call, super.setRequestOptions is never reached and the stored
        // options stay as they were.
        if (PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 19454, new Class[]{RequestOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other option types are copied into GlideRequestOptions first
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply() on a fresh default instance copies the given settings. For example, a plain
            // RequestOptions with a placeholder becomes a GlideRequestOptions with the same
            // placeholder.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
