package com.mivaro.mobile.yunxin.ui.utils.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;

/**
 * Loads the chat's pictures into views through Meteor, with a placeholder while loading.
 */
public class ImageLoader2 {

    public static void loadImage(Context context, View view, String url, int defaultResId) {
        if (context == null || view == null) {
            return;
        }
        Meteor.with(context).loadImage(url, view, defaultResId);
    }

    // at most width x height
    public static void loadImage(Context context, View view, String url, int defaultResId, int width, int height) {
        if (context == null || view == null) {
            return;
        }
        Meteor.with(context).loadImage(url, view, width, height, defaultResId);
    }

    public static void loadImage(Context context, View view, String url, int defaultResId, int width, int height, LoadListener listener) {
        if (context == null || view == null) {
            return;
        }
        Meteor.with(context).loadImage(url, LoadOptions.with(view, width, height, defaultResId).callback(listener));
    }

    // a picture whose url asks the image server for its size
    public static void loadSizedImage(Context context, View view, String url, int defaultResId, String tag, int width, int height) {
        if (view != null) {
            view.setTag(tag);
        }
        loadImage(context, view, buildImageUrl(url, width, height, false, false), defaultResId, width, height);
    }

    /**
     * The url with the size the image server should scale to (w, h; 0 leaves one out), and
     * whether it should crop to exactly that size and serve webp.
     */
    public static String buildImageUrl(String url, int width, int height, boolean crop, boolean webp) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (width > 0) {
            builder.appendQueryParameter("w", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("h", String.valueOf(height));
        }
        if (crop) {
            builder.appendQueryParameter("crop", "1");
        }
        if (webp) {
            builder.appendQueryParameter("format", "webp");
        }
        return builder.build().toString();
    }

    // the same, and keepQuality asks for the original quality
    public static String buildImageUrl(String url, int width, int height, boolean crop, boolean webp, boolean keepQuality) {
        String built = buildImageUrl(url, width, height, crop, webp);
        if (!keepQuality || TextUtils.isEmpty(built) || built.equals(url)) {
            return built;
        }
        return Uri.parse(built).buildUpon().appendQueryParameter("q", "100").build().toString();
    }

    // pictures are turned upright by their EXIF orientation
    public static boolean isRotateEnabled(Context context) {
        return true;
    }

    // rounded corners asked for by the url are drawn
    public static boolean isCornerSupported(Context context) {
        return true;
    }

    // pictures load only while there is a network
    public static boolean shouldLoadImage(Context context) {
        return NetworkUtils3.isNetworkAvailable(context);
    }
}
