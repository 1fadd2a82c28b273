/*
 * Downloads a url's body to a file in the chat root folder and reports start, progress, success
 * and failure to a ChatItemView, sending each event to every one of its alias methods. download
 * answers at once from an existing non-empty file. Otherwise it claims the url in the shared
 * DOWNLOADING set and runs fetch inside a task given to TaskExecutor. fetch writes into a ".part"
 * sibling and renames it onto the target only after the whole body was read, so a non-empty target
 * means a finished download. The url is released and the message's downloading flag cleared before
 * the result is reported.
 */
package com.mivaro.mobile.yunxin.ui.videosave;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a chat file (voice, video, attachment) into the chat's folder on a background
 * thread and reports to the item. A url already downloaded is answered from its file.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    /**
     * Shared by all callers: urls are added on the calling thread and removed inside the
     * background task, hence the synchronized wrapper.
     */
    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isDownloading(String url) {
        return url != null && DOWNLOADING.contains(url);
    }

    // the local file a url is saved to
    public static File targetFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (name.isEmpty()) {
            name = PathUtils.generateUuid();
        }
        return new File(PathUtils.getChatRootDirectory(), Math.abs(url.hashCode()) + "_" + name);
    }

    /**
     * owner is what the file belongs to: a message (its downloading flag follows the download),
     * a context, or null.
     */
    public static void download(final Object owner, final String url, final ChatItemView view) {
        if (url == null || url.isEmpty()) {
            failed(view);
            return;
        }
        final File target = targetFile(url);
        // A zero-length file counts as absent and is downloaded again.
        if (target.exists() && target.length() > 0) {
            succeeded(view, url, target.getAbsolutePath());
            return;
        }
        // add returns false when the url is already running, and this second caller then gets no
        // callback at all, not even a failure.
        if (!DOWNLOADING.add(url)) {
            return;
        }
        // Only a MsgEntity owner has a flag to keep in step; a context or null owner is otherwise
        // ignored.
        final MsgEntity message = owner instanceof MsgEntity ? (MsgEntity) owner : null;
        if (message != null) {
            message.setDownloading(true);
        }
        if (view != null) {
            view.onPlayStart();
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(url, target, view);
                // The url leaves the set before any callback, so a view that retries from
                // onFailure is not turned away as a duplicate.
                DOWNLOADING.remove(url);
                if (message != null) {
                    message.setDownloading(false);
                }
                if (ok) {
                    succeeded(view, url, target.getAbsolutePath());
                } else {
                    failed(view);
                }
            }
        });
    }

    private static boolean fetch(String url, File target, ChatItemView view) {
        HttpURLConnection connection = null;
        // Bytes go to "<target>.part" first, so an interrupted download never looks like a
        // finished target file.
        File part = new File(target.getAbsolutePath() + ".part");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200..299 fails; for example 404 / 100 is 4. A redirect the
            // connection did not follow by itself also counts as a failure.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // getContentLength is -1 when the server sends no length, and then no progress is
            // reported, only the final result.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Computed in long so done * 100 cannot overflow; for example, 1,234,567 of
                    // 2,000,000 bytes gives 61. A value is only sent when the percentage changes,
                    // so there are at most 101 progress calls.
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(view, progress);
                    }
                }
            }
            out.close();
            in.close();
            return part.renameTo(target);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#fetch:" + e);
            // The partial file is removed so the next attempt starts from nothing.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Called from inside the background task, so views hear progress on that thread, not the
     * caller's.
     */
    private static void progress(ChatItemView view, int progress) {
        if (view != null) {
            view.onProgress(progress);
            view.onProgressChanged(progress);
            view.onDownloadProgress(progress);
        }
    }

    private static void succeeded(ChatItemView view, String url, String path) {
        if (view != null) {
            view.onSuccess(url, path);
            view.onVoiceReceived(url, path);
            view.onDownloadSuccess(url, path);
        }
    }

    private static void failed(ChatItemView view) {
        if (view != null) {
            view.onFailure();
            view.onDownloadFailure();
        }
    }
}
