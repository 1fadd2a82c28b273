/*
 * Wraps Glide's RequestBuilder so that apply, listener, both load overloads and cloning return
 * GlideRequestBuilder instead of the base type, and a call chain keeps this type. Builders are
 * created by GlideRequestManager.as(), which calls the package-private constructor. Each typed
 * method first offers its arguments to PatchProxy; if the result has isSupported set, that result
 * is returned and the Glide call is skipped. Otherwise the matching super method runs and its
 * result is cast.
 */
package com.mivaro.mobile.snsm.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Typed builder. The clone() override forwards to cloneBuilder(), which calls super so the override
 * is not re-entered. Each cast needs super to hand back a GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Static, so one hook is shared by all builders; every PatchProxy.proxy call in this class
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never throws; it returns cloneBuilder().
     */
    @Override
    public RequestBuilder<TranscodeType> clone() {
        return cloneBuilder();
    }

    /**
     * Package-private, so only code in this package creates builders; the arguments go straight to
     * Glide's RequestBuilder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 19428, new Class[]{BaseRequestOptions.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    /**
     * The listener type is tied to TranscodeType, so a Bitmap builder only accepts a
     * RequestListener<Bitmap>.
     */
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 19430, new Class[]{RequestListener.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    /**
     * Takes URLs, GlideUrl and other models. An int or Integer argument fits both overloads after
     * boxing, and Java then picks the more specific Integer overload below.
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 19435, new Class[]{Object.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.load(model);
    }

    /**
     * This Integer overload is kept apart so a resource id reaches super.load(Integer) rather than
     * super.load(Object).
     */
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 19441, new Class[]{Integer.class}, GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.load(resourceId);
    }

    /**
     * Backs clone(), so a patch here also changes what clone() returns. Without a patch, the copy
     * comes from RequestBuilder.clone() and can be changed without touching this builder.
     */
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19443, new Class[0], GlideRequestBuilder.class);
        if (result.isSupported) {
            return (GlideRequestBuilder) result.result;
        }
        return (GlideRequestBuilder) super.clone();
    }
}
