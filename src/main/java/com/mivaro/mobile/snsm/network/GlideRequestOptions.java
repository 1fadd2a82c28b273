/*
 * Glide request options whose setters return GlideRequestOptions, so a chain of calls keeps the
 * subclass type and its final methods. GlideRequestManager converts options of other kinds into
 * this type through apply() before storing them. Primitive arguments are boxed before they reach
 * PatchProxy: a float as Float, ints as Integer and booleans as a Byte of 1 or 0. Each is listed
 * with its primitive class in the Class array. The class is final, so none of its methods can be
 * overridden further.
 */
package com.mivaro.mobile.snsm.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each typed method below asks PatchProxy first and returns the patch's result when isSupported is
 * set. Otherwise it runs the matching super call and casts the result back to GlideRequestOptions.
 * That cast needs super to return a GlideRequestOptions; any other RequestOptions ends in
 * ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Static hook given to every PatchProxy.proxy call in this class, so it applies to all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These overrides route override(int, int) and clone() to the typed methods. Those methods must
     * call super explicitly, because an unqualified override() or clone() there would re-enter the
     * override and recurse until the stack overflows.
     */
    @Override
    public RequestOptions override(int width, int height) {
        // Example: override(200, 100) lands in overrideSize(200, 100), which boxes both values for
        // PatchProxy and, without a patch, ends in super.override(200, 100).
        return overrideSize(width, height);
    }

    /**
     * The copy goes through cloneOptions(), so it passes the patch hook and super.clone().
     */
    @Override
    public RequestOptions clone() {
        return cloneOptions();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The float is boxed as Float while the Class array names Float.TYPE, describing the
        // primitive parameter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 19341, new Class[]{Float.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        // Glide requires the factor to lie between 0 and 1 and throws IllegalArgumentException
        // otherwise; 0.5 loads at half the target size.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        // The boolean travels as a Byte while the Class array names Boolean.TYPE; true becomes
        // (byte) 1 and false becomes (byte) 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19343, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 19345, new Class[]{DiskCacheStrategy.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Priority orders this load among the others Glide has queued.
     */
    public final GlideRequestOptions priority(Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 19346, new Class[]{Priority.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * The placeholder shows while the load runs; the fallback below shows when the model is null.
     */
    public final GlideRequestOptions placeholder(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19347, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    public final GlideRequestOptions fallback(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19351, new Class[]{Drawable.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.fallback(drawable);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // Uses the same Byte encoding as skipMemoryCache. With true, Glide fails the load rather
        // than fetching when the resource is not cached.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(onlyRetrieveFromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19354, new Class[]{Boolean.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        // Width and height are boxed separately in argument order, matching the two Integer.TYPE
        // entries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 19355, new Class[]{Integer.TYPE, Integer.TYPE}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions signature(Key signature) {
        // The signature Key becomes part of Glide's cache key, so changing it makes a cached image
        // count as a different one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, 19357, new Class[]{Key.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Backs clone(), so a patch here changes it.
     */
    public final GlideRequestOptions cloneOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19358, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        // Glide's clone returns an unlocked copy, so a locked instance can be cloned and the copy
        // then changed.
        return (GlideRequestOptions) super.clone();
    }

    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        // Both the option and its value go into the array; the value's type is erased, so the
        // Class array lists Object for it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 19359, new Class[]{Option.class, Object.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class Glide decodes into, for example Bitmap.class.
     */
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 19360, new Class[]{Class.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 19366, new Class[]{DownsampleStrategy.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions dontTransform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19370, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        // Removes the transformations set earlier on this instance.
        return (GlideRequestOptions) super.dontTransform();
    }

    /**
     * Declared for Transformation<Bitmap>, but a raw call of transform(Transformation) passes any
     * Transformation here without a check.
     */
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 19376, new Class[]{Transformation.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Merges the settings of o into this instance. GlideRequestManager.setRequestOptions relies on
     * this to convert options of other kinds.
     */
    public final GlideRequestOptions apply(BaseRequestOptions<?> o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19383, new Class[]{BaseRequestOptions.class}, GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.apply(o);
    }

    public final GlideRequestOptions dontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19384, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        // Turns off transition animations for requests that use these options.
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * After lock, Glide rejects further changes to this instance; cloneOptions gives a copy that
     * can be changed.
     */
    public final GlideRequestOptions lock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19385, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return (GlideRequestOptions) super.lock();
    }
}
