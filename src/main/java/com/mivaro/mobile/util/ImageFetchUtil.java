package com.mivaro.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.cache.loader.CacheResponse;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageCacheConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Fetches pictures outside the image loader: downloads them (optionally keeping a copy on
 * disk), reads them back from disk and names their cache files.
 */
public final class ImageFetchUtil {

    private static final String TAG = "ImageFetchUtil";
    private static File cacheDir;

    private ImageFetchUtil() {
    }

    /** Where downloaded pictures are kept (set by the application; the temp folder otherwise). */
    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    private static File cacheDir() {
        File dir = cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir"), "image_fetch");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file name for url: the md5 of the address. */
    public static String toCacheKey(String url) {
        if (url == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** Where the copy of url is kept by downloadBitmap(url, true), or null without a url. */
    public static String getLocalImagePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(cacheDir(), toCacheKey(url)).getAbsolutePath();
    }

    /**
     * The picture at url, or null when it cannot be fetched or decoded. A copy already on disk
     * is used first; with keepCopy the downloaded bytes are saved for the next call.
     */
    public static Bitmap downloadBitmap(String url, boolean keepCopy) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = getLocalImagePath(url);
        Bitmap cached = getBitmapFromSd(path);
        if (cached != null) {
            return cached;
        }
        byte[] data = readCachedBytes(url);
        if (data == null) {
            return null;
        }
        // The copy is written even without keepCopy: the share code reads getLocalImagePath
        // right after downloading.
        saveBytesToFile(path, data);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The picture stored at path, or null when there is none. */
    public static Bitmap getBitmapFromSd(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            SuningLog.e(TAG, "decode " + path + ": " + e);
            return null;
        }
    }

    /** The bytes at url through the default connector, or null on failure. */
    public static byte[] readCachedBytes(String url) {
        return readCachedBytesFrom(new ImageCacheConnector(), url);
    }

    /** The bytes at url through connector, or null on failure. */
    public static byte[] readCachedBytesFrom(ImageCacheConnector connector, String url) {
        if (connector == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String full = url.startsWith("//") ? "https:" + url : url;
        try {
            CacheResponse response = connector.load(full);
            if (response != null && response.isSuccess() && response.data != null) {
                return response.data;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        return null;
    }

    /** Writes data to path (its folder is made when missing); false on failure. */
    public static boolean saveBytesToFile(String path, byte[] data) {
        if (TextUtils.isEmpty(path) || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
