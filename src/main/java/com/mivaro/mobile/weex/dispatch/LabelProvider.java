package com.mivaro.mobile.weex.dispatch;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads each request's URL on a worker thread, fills its response and hands the request to the
 * dispatcher's handler: the HTTP status as code (1000 when the load timed out), the body as data.
 */
public class LabelProvider {

    private static final int TIMEOUT_MS = 15000;

    private final Handler handler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LabelProvider(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(final Request2 request) {
        if (request == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.response = load(request.url);
                Message.obtain(handler, 0, request).sendToTarget();
            }
        });
    }

    private Response2 load(String url) {
        Response2 response = new Response2();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            response.code = connection.getResponseCode();
            InputStream in = response.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.data = in == null ? null : readAll(in);
        } catch (SocketTimeoutException e) {
            response.code = 1000;
        } catch (IOException | RuntimeException e) {
            response.code = 600;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
