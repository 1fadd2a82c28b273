/*
 * Runs one HttpRequest over HttpURLConnection and packs the outcome into an HttpResponse2 instead
 * of throwing. The URL is first rewritten onto the configured backend. Then the method, timeouts
 * and headers are applied, an optional UTF-8 JSON body is written, and the whole response body is
 * read as UTF-8. Elapsed time is measured from the start of execute on both the success and the
 * failure path.
 */
package com.mivaro.dnscache.net;

import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 用HttpURLConnection执行HttpRequest。异常不抛出，记录在结果里。
 * 请求都发往后端设置（SuningUrl）："http://host/path" 变为 后端 + "/host/path"
 */
public class HttpClient2 {

    public HttpResponse2 execute(HttpRequest request) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(toBackend(request.getUrl())).openConnection();
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they supplied
                // whenever a body is sent.
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // A status of 400 or above reads the error stream, which may be null; the body then
            // stays an empty string.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                in.close();
                body = buffer.toString("UTF-8");
            }
            return new HttpResponse2().withStatusCode(code).withBody(body)
                    .withSpendTime(System.currentTimeMillis() - start);
        } catch (Exception e) {
            // Any failure, such as a bad URL or a timeout, leaves the status code at 0 and the
            // body null.
            return new HttpResponse2().withException(e).withSpendTime(System.currentTimeMillis() - start);
        } finally {
            if (connection != null) {
                // Runs on both paths, after the streams are done.
                connection.disconnect();
            }
        }
    }

    /**
     * Keeps everything after the scheme, including port, path and query; a string without "://" is
     * used unchanged.
     */
    private static String toBackend(String url) {
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : SuningUrl.getBackend() + "/" + url.substring(scheme + 3);
    }
}
