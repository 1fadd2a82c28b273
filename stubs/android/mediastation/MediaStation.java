package android.mediastation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the native preload engine (android.mediastation, not served by any registry). It
 * downloads the head of one video (up to cacheDataSize bytes, all of it when 0) into
 * identifyMediaFileDir/identify on a thread of its own and reports the statuses of
 * MediaStationListener: 1, 2, 3, then 6 when saved or 7 on an error; stop reports 5.
 */
public class MediaStation {

    public static class MediaStationOptions {
        public String url;
        public String identify;
        public String identifyMediaFileDir;
        public String logBackUpDir;
        public String httpProxy;
        public boolean enableAsyncDNSResolver;
        public String[] dnsServers;
        public int cacheDurationMs;
        public int cacheDataSize;
    }

    private MediaStationOptions options;
    private MediaStationListener listener;
    private volatile boolean stopped;
    private volatile boolean paused;
    private volatile long downLoadSize;
    private Thread worker;

    public void initialize(MediaStationOptions options) {
        this.options = options;
        this.stopped = false;
        this.downLoadSize = 0;
    }

    public void setListener(MediaStationListener listener) {
        this.listener = listener;
    }

    public void prepareAsync() {
        final MediaStationOptions o = options;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(o);
            }
        }, "mediastation");
        worker.start();
    }

    private void download(MediaStationOptions o) {
        info(1);
        if (o == null || o.url == null || o.identifyMediaFileDir == null || o.identify == null) {
            info(7);
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(o.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            info(2);
            File dir = new File(o.identifyMediaFileDir);
            dir.mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, o.identify));
            info(3);
            byte[] buf = new byte[8192];
            int n;
            try {
                while (!stopped && (n = in.read(buf)) != -1) {
                    while (paused && !stopped) {
                        Thread.sleep(50);
                    }
                    out.write(buf, 0, n);
                    downLoadSize += n;
                    if (o.cacheDataSize > 0 && downLoadSize >= o.cacheDataSize) {
                        break;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!stopped) {
                info(6);
            }
        } catch (Exception e) {
            if (!stopped) {
                info(7);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void info(int status) {
        MediaStationListener l = listener;
        if (l != null) {
            l.onInfo(0, status);
        }
    }

    public long getDownLoadSize() {
        return downLoadSize;
    }

    public void pause() {
        paused = true;
        info(4);
    }

    public void resume() {
        paused = false;
        info(3);
    }

    public void stop() {
        stopped = true;
        info(5);
    }

    public void release() {
        stopped = true;
        listener = null;
    }

    public void clearIDCache(String dir, String identify) {
        if (dir != null && identify != null) {
            new File(dir, identify).delete();
        }
    }
}
