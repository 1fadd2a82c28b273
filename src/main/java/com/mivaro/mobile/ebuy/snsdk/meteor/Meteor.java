package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Entry to the image loader: with(context) gives a Booster that loads images for that context;
 * get() gives the loader itself for its disk cache.
 */
public class Meteor {

    private static final Meteor INSTANCE = new Meteor();

    public static Meteor get() {
        return INSTANCE;
    }

    public static Booster with(Context context) {
        return new Booster(context);
    }

    /**
     * Bytes used by the image disk cache.
     */
    public long getDiskCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return dir == null ? 0 : sizeOf(dir);
    }

    /**
     * Empties the image disk cache; must not run on the main thread.
     */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
