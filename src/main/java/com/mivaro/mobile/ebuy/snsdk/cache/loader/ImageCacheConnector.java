package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an image URL's bytes over HTTP. Subclasses may rewrite the URL or open the
 * connection their own way.
 */
public class ImageCacheConnector {

    /**
     * The response for the URL; on a connection failure its status is -1 and it has no data.
     */
    public CacheResponse load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(new URL(url));
            int code = connection.getResponseCode();
            byte[] data = null;
            if (code >= 200 && code < 300) {
                data = readAll(connection.getInputStream());
            }
            return new CacheResponse(url, code, connection.getContentType(), data);
        } catch (IOException e) {
            SuningLog.w(this, e);
            return new CacheResponse(url, -1, null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        return HttpUrlConnectionUtils.openConnection(url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
