// Stand-in for Chromium's Cronet network stack (org.chromium.net, not served by Maven Central):
// the configurable engine and its builder, with the members the app calls. The settings are kept
// (timeouts apply to each connection); requests run over the JDK's HttpURLConnection and each
// finished one is reported to the listeners on their executors.
package org.chromium.net;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExperimentalCronetEngine extends CronetEngine {

    private final Builder settings;
    private final List<RequestFinishedInfo.Listener> listeners = new CopyOnWriteArrayList<>();

    private ExperimentalCronetEngine(Builder settings) {
        this.settings = settings;
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        if (settings.connectTimeout > 0) {
            connection.setConnectTimeout(settings.connectTimeout);
        }
        if (settings.readTimeout > 0) {
            connection.setReadTimeout(settings.readTimeout);
        }
        if (connection instanceof HttpURLConnection) {
            connection.setUseCaches(settings.cacheMode != 0);
        }
        return connection;
    }

    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.add(listener);
    }

    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.remove(listener);
    }

    /** Hands a finished request to every listener, on the listener's executor. */
    public void reportRequestFinished(final RequestFinishedInfo info) {
        // Cronet reports finished requests itself; here listeners hear only what a caller passes
        // in.
        for (final RequestFinishedInfo.Listener listener : listeners) {
            listener.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinished(info);
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        boolean http2;
        boolean quic;
        int maxConnections;
        int maxConnectionsPerHost;
        boolean httpDns;
        boolean v4Prefer;
        int connectTimeout;
        int readTimeout;
        int writeTimeout;
        int cacheMode;
        long cacheMaxSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableHttp2(boolean value) {
            http2 = value;
            return this;
        }

        public Builder enableQuic(boolean value) {
            quic = value;
            return this;
        }

        public Builder setNormalMaxConnection(int all, int perHost) {
            maxConnections = all;
            maxConnectionsPerHost = perHost;
            return this;
        }

        public Builder setHttpDns(boolean value) {
            httpDns = value;
            return this;
        }

        public Builder setV4PreferOn(boolean value) {
            v4Prefer = value;
            return this;
        }

        public Builder setTimeout(int connect, int read, int write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
            return this;
        }

        public Builder enableHttpCache(int mode, long maxSize) {
            cacheMode = mode;
            cacheMaxSize = maxSize;
            return this;
        }

        public ExperimentalCronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
