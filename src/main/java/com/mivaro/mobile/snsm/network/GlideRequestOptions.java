package com.mivaro.mobile.snsm.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each typed method below asks PatchProxy first and returns the patch's result when isSupported is
 * set. Otherwise it runs the matching super call and casts the result back to GlideRequestOptions.
 * That cast needs super to return a GlideRequestOptions; any other f ends in ClassCastException.
 */
public final class GlideRequestOptions extends f implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These overrides route the single-letter calls to the typed methods. Those methods must call
     * super explicitly, because an unqualified a() there would re-enter this override and recurse
     * until the stack overflows.
     */
    @Override
    public f a() {
        return cloneOptions();
    }

    @Override
    public f a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public f a(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public f a(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public f a(Priority priority) {
        return priority(priority);
    }

    @Override
    public f a(com.bumptech.glide.load.d option, Object value) {
        return set(option, value);
    }

    @Override
    public f a(h transformation) {
        return transform(transformation);
    }

    @Override
    public f a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public f a(f o) {
        return apply(o);
    }

    @Override
    public f a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public f b() {
        return dontTransform();
    }

    @Override
    public f b(Drawable drawable) {
        return fallback(drawable);
    }

    @Override
    public f b(com.bumptech.glide.load.c_2 signature) {
        return signature(signature);
    }

    @Override
    public f b(g diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public f b(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public f b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public f c() {
        return dontAnimate();
    }

    /**
     * Never throws CloneNotSupportedException despite the declaration. The copy goes through
     * cloneOptions(), so it passes the patch hook and super.a().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public f d() {
        return lock();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The float is boxed because PatchProxy takes arguments as objects. Float.TYPE in the
        // Class array keeps the primitive signature for the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 19341, new Class[]{Float.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        // The flag goes to the patch as a Byte, 1 for true and 0 for false, while the declared
        // type stays Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19343, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(g diskCacheStrategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 19345, new Class[]{g.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 19346, new Class[]{Priority.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions placeholder(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19347, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(drawable);
    }

    public final GlideRequestOptions fallback(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19351, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b(drawable);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // Same Byte encoding of the flag as in skipMemoryCache.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(onlyRetrieveFromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19354, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        // Width and height are boxed in argument order, and the signature stays two Integer.TYPE
        // entries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 19355, new Class[]{Integer.TYPE, Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions signature(com.bumptech.glide.load.c_2 signature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, 19357, new Class[]{com.bumptech.glide.load.c_2.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b(signature);
    }

    /**
     * Backs both a() and clone(), so a patch here changes both.
     */
    public final GlideRequestOptions cloneOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19358, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a();
    }

    public final <T> GlideRequestOptions set(com.bumptech.glide.load.d<T> option, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 19359, new Class[]{com.bumptech.glide.load.d.class, Object.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        // The cast to Object selects super.a(d, Object), the same raw signature the override
        // forwards from.
        return (GlideRequestOptions) super.a(option, (Object) value);
    }

    public final GlideRequestOptions decode(Class<?> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 19360, new Class[]{Class.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 19366, new Class[]{DownsampleStrategy.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions dontTransform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19370, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.b();
    }

    /**
     * Declared for h<Bitmap>, but the raw override a(h) passes any h here without a check.
     */
    public final GlideRequestOptions transform(h<Bitmap> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 19376, new Class[]{h.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions apply(f o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19383, new Class[]{f.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.a(o);
    }

    public final GlideRequestOptions dontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19384, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.c();
    }

    public final GlideRequestOptions lock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19385, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.d();
    }
}
