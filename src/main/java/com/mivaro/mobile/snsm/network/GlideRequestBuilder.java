package com.mivaro.mobile.snsm.network;

import android.content.Context;

import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Typed builder. The single-letter overrides forward to the named methods, and those call super so
 * the overrides are not re-entered. Each cast needs super to hand back a GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends f<TranscodeType> implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public f a(com.bumptech.glide.request.e requestListener) {
        return listener(requestListener);
    }

    @Override
    public f a(com.bumptech.glide.request.f requestOptions) {
        return apply(requestOptions);
    }

    /**
     * This Integer overload is kept apart so a resource id reaches super.a(Integer) rather than
     * super.a(Object).
     */
    @Override
    public f a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public f a(Object model) {
        return load(model);
    }

    @Override
    public f b() {
        return cloneBuilder();
    }

    /**
     * Never throws despite its declaration; it returns cloneBuilder().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    /**
     * Package-private, so only code in this package can construct one, as GlideRequestManager.as
     * does.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, g requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.f requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 19428, new Class[]{com.bumptech.glide.request.f.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.e<TranscodeType> requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 19430, new Class[]{com.bumptech.glide.request.e.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 19435, new Class[]{Object.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 19441, new Class[]{Integer.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19443, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.b();
    }
}
