package com.mivaro.mobile.download.util;

import android.content.Context;

import java.io.File;

/**
 * Ids and places of downloaded files. A download id is its kind's base (1000 for app packages,
 * 2000 for private files, 4000 for patches) plus the item's own number, and the file is named
 * after that id. Directories are under the app's external files (the internal ones without
 * external storage) and end with a slash.
 */
public class DownloadResIds {

    private DownloadResIds() {
    }

    public static int getResId(int itemId, int base) {
        return base + itemId;
    }

    public static int toPrivateFileId(int sourceId, int base) {
        return base + sourceId;
    }

    public static int toResourceId(int privateFileId, int base) {
        return privateFileId - base;
    }

    public static String getFileName(int itemId, int base) {
        return getResId(itemId, base) + ".apk";
    }

    private static File root(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Where downloads are kept.
     */
    public static String getDownloadDir(Context context) {
        return dir(new File(root(context), "download"));
    }

    public static String getDownloadPath(Context context) {
        return getDownloadDir(context);
    }

    /**
     * Where prefetched resources (pictures of pages) are kept.
     */
    public static String getResDir(Context context) {
        return dir(new File(root(context), "res"));
    }

    public static String getCachePath(Context context) {
        return dir(new File(context.getCacheDir(), "download"));
    }

    public static File getFile(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    public static File getFile(Context context, int fileId) {
        return getFile(context, fileId + ".apk");
    }

    public static File getApkFile(Context context, int fileId) {
        return getFile(context, fileId);
    }
}
