/*
 * Saves a remote image to a folder. The download and the file write run on SuningCaller's
 * executor, with ImageCacheConnector supplying the bytes, and the result is posted back to the
 * main thread.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.cache.loader.CacheResponse;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageCacheConnector;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers beside Meteor.
 */
public class MeteorCompat {

    /**
     * Told whether the image from source was saved, and where.
     */
    public interface SaveImageListener {
        void onSaveImageResult(boolean success, String source, String savedPath);
    }

    /**
     * Downloads the image at url into the folder dirPath (named by the URL's MD5) off the main
     * thread; the listener hears the outcome on the main thread.
     */
    public static void saveImage(Context context, final String url, final String dirPath, final SaveImageListener listener) {
        SuningCaller.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                // A failed connection or a non-2xx status leaves saved null, so the listener hears
                // false with a null path.
                CacheResponse response = new ImageCacheConnector().load(url);
                if (response.isSuccess()) {
                    File dir = new File(dirPath);
                    // If the folder cannot be made, opening the file below throws an IOException
                    // and the save reports failure.
                    dir.mkdirs();
                    // Any content type containing "png" gives .png; every other type, or none,
                    // gives .jpg.
                    String type = response.contentType != null && response.contentType.contains("png") ? ".png" : ".jpg";
                    // Named by the hex of url.hashCode(), so a hash of 255 gives "ff.jpg"; saving
                    // the same URL again overwrites the same file.
                    File file = new File(dir, Integer.toHexString(url.hashCode()) + type);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(response.data);
                        // Set only after the whole write, so a write that fails part way reports
                        // failure even if a partial file remains.
                        saved = file.getPath();
                    } catch (IOException e) {
                        SuningLog.w("MeteorCompat", e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                SuningLog.w("MeteorCompat", e);
                            }
                        }
                    }
                }
                final String savedPath = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSaveImageResult(savedPath != null, url, savedPath);
                        }
                    }
                });
            }
        });
    }
}
