/*
 * Turns LoadOptions into a Glide bitmap request for one context and delivers the image to the
 * target view and to the listener. Each view has at most one request in flight: a new load on the
 * same view clears the earlier Glide target recorded in PENDING, and a callback removes its entry
 * only while that entry is still its own target. The placeholder is set before the request and
 * stays on failure. The listener hears through a main-thread post, except when the activity is
 * already destroyed.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images for one context through Glide: the image goes into the target view (an
 * ImageView's image, any other view's background) and the listener is told the outcome on the
 * main thread, after loadImage has returned. On failure the view shows the placeholder resource.
 */
public class Booster {

    private static final String TAG = "Meteor";

    /**
     * Maps each view to the target of its latest request; the weak keys let a discarded view be
     * collected along with its entry.
     */
    private static final Map<View, CustomTarget<Bitmap>> PENDING = new WeakHashMap<>();

    private final Context context;

    Booster(Context context) {
        this.context = context;
    }

    public void loadImage(String url, View view) {
        loadImage(url, LoadOptions.with(view));
    }

    public void loadImage(String url, View view, int defaultResId) {
        loadImage(url, LoadOptions.with(view, defaultResId));
    }

    public void loadImage(String url, View view, LoadListener listener) {
        loadImage(url, LoadOptions.with(view).callback(listener));
    }

    public void loadImage(String url, View view, int defaultResId, LoadListener listener) {
        loadImage(url, LoadOptions.with(view, defaultResId).callback(listener));
    }

    public void loadImage(String url, View view, int width, int height, int defaultResId) {
        loadImage(url, LoadOptions.with(view, width, height, defaultResId));
    }

    public void loadImage(String url, LoadListener listener) {
        loadImage(url, new LoadOptions().callback(listener));
    }

    public void loadGifImage(String url, View view, int defaultResId) {
        loadImage(url, view, defaultResId);
    }

    /**
     * Loads the URL as the options say; a default image id of 0 or -1 shows none.
     */
    public void loadImage(final String url, final LoadOptions options) {
        final View view = options.targetView;
        // Glide.with rejects a destroyed activity, so the call ends here without setting the
        // placeholder or telling the listener.
        if (isDestroyed()) {
            return;
        }
        if (view != null) {
            // Clearing the previous target stops an older, slower request from overwriting this
            // view, as when a list row is rebound to a new URL.
            CustomTarget<Bitmap> previous = PENDING.remove(view);
            if (previous != null) {
                Glide.with(context).clear(previous);
            }
        }
        // A defaultResId of 0 (the LoadOptions default) or a negative id skips the placeholder, so
        // the view keeps what it showed.
        if (view != null && options.defaultResId > 0) {
            setImage(view, context.getResources().getDrawable(options.defaultResId));
        }
        // A null or empty URL reports a failure with no image and starts no request.
        if (TextUtils.isEmpty(url)) {
            finish(options, new ImageInfo(url, null, null));
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url);
        // A size of 0 or less means the original size; for example, width 300 with height 0 asks
        // Glide for 300 by SIZE_ORIGINAL.
        int width = options.width > 0 ? options.width : CustomTarget.SIZE_ORIGINAL;
        int height = options.height > 0 ? options.height : CustomTarget.SIZE_ORIGINAL;
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                forget(view, this);
                // One drawable is shared by the view and the listener's ImageInfo.
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                if (view != null) {
                    setImage(view, drawable);
                }
                finish(options, new ImageInfo(url, resource, drawable));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                forget(view, this);
                SuningLog.w(TAG, "load failed : " + url);
                // The view is not touched here, so it keeps the placeholder if one was set.
                finish(options, new ImageInfo(url, null, null));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Only the bookkeeping is undone; the view is not reset.
                forget(view, this);
            }
        };
        if (view != null) {
            // Recorded before into, because Glide may call back synchronously from its memory
            // cache, and forget must then find this entry.
            PENDING.put(view, target);
        }
        builder.into(target);
    }

    /**
     * Removes the entry only while it still points at this target, so a callback from a replaced
     * request leaves the newer request's entry in place.
     */
    private static void forget(View view, CustomTarget<Bitmap> target) {
        if (view != null && PENDING.get(view) == target) {
            PENDING.remove(view);
        }
    }

    private boolean isDestroyed() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * An ImageView gets the drawable as its content; any other view gets it as its background.
     */
    private static void setImage(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    private static void finish(final LoadOptions options, final ImageInfo info) {
        if (options.loadListener == null) {
            return;
        }
        // posted even on the main thread: a picture from memory is ready within loadImage, which a
        // pager calls while it is measured, and the listener may change the views being measured
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                options.loadListener.onLoadCompleted(options.targetView, info);
            }
        });
    }
}
