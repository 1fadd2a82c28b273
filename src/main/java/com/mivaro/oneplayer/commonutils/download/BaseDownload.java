/*
 * Downloads one HTTP URL to a file. download checks the request at once, reporting any problem
 * straight to the listener, then queues a Runnable on ThreadPool that calls retryDownload.
 * retryDownload runs doDownload and sends each exception through onDownloadError, which re-enters
 * retryDownload until three attempts have been made. doDownload opens a GET request via
 * setupConnection, streams the body into the file with optional throttling and timed progress
 * callbacks, and reports onSuccess after the streams are closed. Errors reach the listener with an
 * empty URL.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.FileUtils;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 单文件处理类
 */
public class BaseDownload {

    /**
     * Package-private, so instances are created inside this package, as ListDownload does.
     */
    BaseDownload() {
    }

    /**
     * 下载文件
     */
    public void download(final Context context, final DownloadParams params, final OnDownloadListener listener) {
        if (!checkParams(context, params, listener)) {
            return;
        }
        String fileDir = params.fileDir;
        // Joins directory and name with one separator: "/sdcard/dl" and "a.mp4" give
        // "/sdcard/dl/a.mp4", while "/sdcard/dl/" is used as it stands.
        if (!fileDir.endsWith("/")) {
            fileDir = fileDir + File.separator;
        }
        final String filePath = fileDir + params.fileName;
        // Every attempt of this download, retries included, runs inside this one Runnable, so
        // callbacks after validation come from wherever ThreadPool runs it rather than from the
        // caller.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                retryDownload(params, filePath, listener, 1);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which is reported before download
     * returns, with an empty URL. A missing params, URL, directory or file name gives code 5,
     * failed storage access gives code 2 and no network gives code 3. Returns true only when every
     * check passes.
     */
    private static boolean checkParams(Context context, DownloadParams params, OnDownloadListener listener) {
        if (params == null) {
            if (listener != null) {
                listener.onDownloadError("", "参数为空", 5);
            }
            return false;
        }
        if (TextUtils.isEmpty(params.url)) {
            if (listener != null) {
                listener.onDownloadError("", "下载链接为空", 5);
            }
            return false;
        }
        if (TextUtils.isEmpty(params.fileDir)) {
            if (listener != null) {
                listener.onDownloadError("", "保存文件的路径为空", 5);
            }
            return false;
        }
        if (TextUtils.isEmpty(params.fileName)) {
            if (listener != null) {
                listener.onDownloadError("", "文件名为空", 5);
            }
            return false;
        }
        // Storage passes either with SD card permission or, without it, when fileDir lies under
        // the app's own external files directory; a null context or a null external directory
        // fails this second branch.
        if (!FileUtils.checkSdCardPermission(context) && !(context != null && context.getExternalFilesDir(null) != null && params.fileDir.startsWith(context.getExternalFilesDir(null).getAbsolutePath()))) {
            if (listener != null) {
                listener.onDownloadError("", "没有sd卡的读写权限", 2);
            }
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onDownloadError("", "网络没有连接", 3);
            }
            return false;
        }
        return true;
    }

    /**
     * 重试下载
     *
     * @param params   params
     * @param listener listener
     */
    private void retryDownload(DownloadParams params, String filePath, OnDownloadListener listener, int tryTime) {
        // The exception type picks the code passed on: ConnectTimeoutException 1, any other
        // IOException 4, anything else 5, including the RuntimeException doDownload throws for a
        // non-200 status. ConnectTimeoutException is an IOException, so it must be caught first.
        try {
            doDownload(params, filePath, listener);
        } catch (ConnectTimeoutException e) {
            onDownloadError(params, filePath, listener, tryTime, e.getMessage(), 1);
            e.printStackTrace();
        } catch (IOException e) {
            onDownloadError(params, filePath, listener, tryTime, e.getMessage(), 4);
            e.printStackTrace();
        } catch (RuntimeException e) {
            onDownloadError(params, filePath, listener, tryTime, e.getMessage(), 5);
            e.printStackTrace();
        } catch (Exception e) {
            onDownloadError(params, filePath, listener, tryTime, e.getMessage(), 5);
            e.printStackTrace();
        }
    }

    /**
     * tryTime counts attempts from 1. Trace: attempt 1 fails, 1 < 3, so attempt 2 runs; it fails
     * and attempt 3 runs; when that fails, 3 is not below 3 and only this last error reaches the
     * listener. Retries recurse at once with no delay, and each one opens a new connection.
     */
    private void onDownloadError(DownloadParams params, String filePath, OnDownloadListener listener, int tryTime, String errorMsg, int errorCode) {
        LogUtils.error("HttpDownloadManager" + params.url + "下载失败，重试第：" + tryTime + "次");
        if (tryTime < 3) {
            retryDownload(params, filePath, listener, tryTime + 1);
        } else if (listener != null) {
            listener.onDownloadError("", errorMsg, errorCode);
        }
    }

    /**
     * 下载文件
     *
     * @param params   params
     * @param filePath filePath
     * @param listener listener
     */
    private void doDownload(DownloadParams params, String filePath, OnDownloadListener listener) throws IOException {
        OutputStream output = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(params.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            setupConnection(conn, params.url);
            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                String type = conn.getHeaderField("Content-Type");
                long contentLen = conn.getContentLength();
                // A missing or zero Content-Length becomes 1 so the percentage below never divides
                // by zero; onPreDownload and the existing-file check also see this value.
                if (contentLen <= 0) {
                    contentLen = 1L;
                }
                if (listener != null) {
                    listener.onPreDownload(params.url, contentLen, type);
                }
                DownloadUtils.createDirectory(filePath);
                File file = new File(filePath);
                // A non-empty file whose size already equals the reported length counts as done:
                // onSuccess fires and nothing is read. The return still runs the finally block but
                // skips the onSuccess at the end, so success is reported once.
                if (file.length() != 0 && file.length() == contentLen) {
                    if (listener != null) {
                        listener.onSuccess(params.url, filePath);
                    }
                    return;
                }
                inputStream = conn.getInputStream();
                // createFile deletes any existing file first, so a partial file is never continued
                // and writing always starts at byte 0.
                file = DownloadUtils.createFile(filePath);
                output = new FileOutputStream(file);
                int len;
                byte buffer[] = new byte[2048];
                long totalLen = 0;
                long written = 0;

                boolean speedLimit = params.speedLimit;
                // speed is in KB per second: the limit is bps bytes per timeLimit window of 1000
                // ms.
                long bps = params.speed * 1024; //bytes
                long timeLimit = 1000;
                long interval = 2000;
                long startTime = System.currentTimeMillis();
                long timeInterval = 0;

                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    totalLen += len;
                    // timeInterval starts at 0, so the first chunk always reports progress; after
                    // that a report needs more than 2 s since the last one. Example: 512000 of
                    // 1024000 bytes gives 500 KB and 50 percent.
                    if (System.currentTimeMillis() - timeInterval > interval) {
                        timeInterval = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onProgress("", totalLen / 1024, (int) (((double) totalLen / (double) contentLen) * 100));
                        }
                    }
                    output.write(buffer, 0, len);

                    if (speedLimit) {
                        written += len;
                        // Once the bytes written in the current window reach bps, the thread
                        // sleeps out the rest of the second. Example: speed 100 gives 102400
                        // bytes; if they arrive after 400 ms it sleeps 600 ms. A window can
                        // overrun by up to one 2048-byte buffer, and the next window starts after
                        // the sleep.
                        if (written >= bps) {
                            long current = System.currentTimeMillis();
                            long duration = current - startTime;
                            if (duration < timeLimit) {
                                try {
                                    Thread.sleep(timeLimit - duration);
                                } catch (InterruptedException e) {
                                }
                            }
                            startTime = System.currentTimeMillis();
                            written = 0;
                        }
                    }

                }
            } else {
                LogUtils.error("HttpDownloadManager Server Response Code is" + respCode);
                // Any status other than 200 becomes a RuntimeException, so after the retries it is
                // reported with code 5.
                throw new RuntimeException(" Server Response Code is " + respCode);
            }
        } finally {
            // Runs on success and failure alike; an IOException while closing is only printed, so
            // it causes neither a retry nor an error callback.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the whole body was written and the streams closed; any exception
        // skips it.
        if (listener != null) {
            listener.onSuccess(params.url, filePath);
        }
    }

    /**
     * setup connection
     */
    private void setupConnection(HttpURLConnection conn, String reference) throws IOException {
        // The 30 s limit applies to connecting and to each read. The Referer header is the
        // download URL itself.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("Referer", reference);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        // Connecting here means getResponseCode in doDownload reads the status of a request that
        // is already open.
        conn.connect();
    }

}
