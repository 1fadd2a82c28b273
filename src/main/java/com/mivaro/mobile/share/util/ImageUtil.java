package com.mivaro.mobile.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a share picture. Runs the network on the calling thread: call it off the main thread.
 */
public class ImageUtil {

    /**
     * The picture at url, or null when it can't be loaded; with small set, decoded at a quarter of
     * its size.
     */
    public static Bitmap returnBitmap(String url, boolean small) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            InputStream in = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (small) {
                options.inSampleSize = 4;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            SuningLog.e("ImageUtil", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
