package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for the page's temporary files (photos before upload).
 */
public class CacheDirUtil {

    private CacheDirUtil() {
    }

    /**
     * The folder under the app's external cache, or under the internal cache when no external
     * storage is mounted.
     */
    public static File getCacheFileWithFallback(Context context, String dirName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, dirName);
    }

    /**
     * The folder under the app's internal cache.
     */
    public static File getCacheFileInDir(Context context, String dirName) {
        return new File(context.getCacheDir(), dirName);
    }
}
