/*
 * Downloads the heads of queued videos one at a time with a MediaStation, keeping a small state
 * machine (idle, downloading, paused) that callers drive through start, pause, resume and stop.
 * Each download's status arrives in onInfo, which forwards it to a handler on the main looper.
 * That handler records the status on the current video, reports finished videos to the outside
 * listener and then starts the next queued video, so the queue is drained by completion events
 * rather than by a loop. A reentrant lock guards the state changes, so startNextDownload can run
 * both inside start and from the handler.
 */
package com.mivaro.oneplayer.mediastation;

import android.mediastation.MediaStation;
import android.mediastation.MediaStationListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.mediastation.model.DownloadQueue;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediastationExecute implements MediaStationListener {

    private static final String TAG = "mediastation";
    // videos waiting to download
    private static final int QUEUE_SIZE = 20;

    /**
     * Allowed values of status; with SOURCE retention the annotation only serves source checks and
     * is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediastationStatus {
        int IDLE = 0;

        int DOWNLOADING = 1;

        int PAUSE = 2;

    }

    /**
     * Always changed while holding lock; volatile so the value read from another thread is
     * current.
     */
    @MediastationStatus
    private volatile int status = MediastationStatus.IDLE;

    private MediaStation mediaStation;

    private DownloadQueue downloadQueue;

    /**
     * The video being downloaded, or the last one dequeued; the handler reads it on the main
     * thread without taking the lock.
     */
    private Video video;
    private IOutListener outListener;
    /**
     * Identify of the last video reported as saved; stop keeps that video's cache and deletes any
     * other one.
     */
    private String currentIdentify;

    private Handler handler;

    private PreloadOptions preloadOptions;

    /**
     * Reentrant, because start calls startNextDownload while it already holds the lock.
     */
    private Lock lock;

    public interface IOutListener {
        void onVideoSaved(Video video);
    }

    /**
     * Downloads with the options' settings and tells outListener of each saved video; statuses are
     * handled on the main thread.
     */
    public MediastationExecute(PreloadOptions preloadOptions, IOutListener outListener) {
        this.preloadOptions = preloadOptions;
        this.outListener = outListener;
        this.lock = new ReentrantLock();
        this.downloadQueue = new DownloadQueue(QUEUE_SIZE);
        this.handler = new MediastationHandler(this);
    }

    /**
     * Maps PreloadOptions and one Video onto the MediaStation options; if preloadOptions is null
     * it returns early and every field keeps its default.
     */
    public static class MyMediaStationOptions extends MediaStation.MediaStationOptions {

        MyMediaStationOptions(PreloadOptions preloadOptions, Video video) {
            if (preloadOptions == null) {
                return;
            }
            url = video.url;
            identify = video.identify;
            identifyMediaFileDir = preloadOptions.cid;
            if (!TextUtils.isEmpty(preloadOptions.tag)) {
                logBackUpDir = preloadOptions.tag;
            }
            ensureDirectory(identifyMediaFileDir);
            httpProxy = preloadOptions.url;
            LogUtils.error(TAG + " 下载传入的路径：" + identifyMediaFileDir);
            LogUtils.error(TAG + " 下载传入的url：" + url);
            enableAsyncDNSResolver = preloadOptions.autoStart;
            dnsServers = preloadOptions.urls;
            // A maxSize of zero or less falls back to the stored header max duration from
            // SettingConfig.
            int duration = preloadOptions.maxSize;
            if (duration <= 0) {
                duration = (int) SettingConfig.Download.getHeaderMaxDuration(preloadOptions.context);
            }
            cacheDurationMs = duration;
            int priority = preloadOptions.priority;
            // A priority of zero or less falls back to the stored header size times 1024, e.g. a
            // setting of 512 gives 524288.
            if (priority <= 0) {
                priority = (int) SettingConfig.Download.getHeaderSize(preloadOptions.context) * 1024;
            }
            cacheDataSize = priority;
        }

        private void ensureDirectory(String dirPath) {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

    }

    /**
     * Weakly holds the executor so queued messages do not keep it alive, and does nothing once it
     * is gone; msg.what carries the download status.
     */
    public static class MediastationHandler extends Handler {

        private WeakReference<MediastationExecute> executeRef;

        MediastationHandler(MediastationExecute execute) {
            super(Looper.getMainLooper());
            this.executeRef = new WeakReference<>(execute);
        }

        @Override
        public void handleMessage(Message msg) {
            MediastationExecute execute = executeRef.get();
            if (execute == null || msg == null) {
                return;
            }
            Video video = execute.video;
            if (video == null) {
                return;
            }
            IOutListener outListener = execute.outListener;
            MediaStation mediaStation = execute.mediaStation;
            LogUtils.debug(TAG + "  onInfo identify:" + video.identify + ", status:" + msg.what);
            // Every status, including unknown ones, is written onto the video before the switch.
            video.status = msg.what;
            switch (msg.what) {
                case 1:
                    LogUtils.debug(TAG + " identify:" + video.identify + ", 下载状态：开始准备下载");
                    break;
                case 2:
                    LogUtils.debug(TAG + " identify:" + video.identify + ", 下载状态：准备下载完成");
                    break;
                case 3:
                    LogUtils.debug(TAG + " identify:" + video.identify + ", 下载状态：开始下载");
                    break;
                case 4:
                    LogUtils.debug(TAG + " identify:" + video.identify + ", 下载状态：暂停下载");
                    break;
                // Status 6 is the saved case: when a listener exists it stamps the time, fills
                // fileSize and reports the video, and the next download starts even when there is
                // no listener.
                case 5:
                    LogUtils.debug(TAG + " identify:" + video.identify + ", 下载状态：停止下载");
                    break;
                case 6:
                    LogUtils.error(TAG + " identify:" + video.identify + ", 下载状态：视频文件下载完成后存储完成和相关信息保存完成");
                    if (outListener != null) {
                        video.timestamp = System.currentTimeMillis();
                        if (mediaStation != null) {
                            // The cast applies to the download size before the division, e.g.
                            // 2097152 gives 2048.
                            video.fileSize = (int) mediaStation.getDownLoadSize() / 1024;
                            LogUtils.debug(TAG + " identify:" + video.identify + ", mediaStation.getDownLoadSize()：" + mediaStation.getDownLoadSize());
                        }
                        execute.currentIdentify = video.identify;
                        outListener.onVideoSaved(video);
                    }
                    execute.startNextDownload();
                    break;
                // Status 7 drops the failed video's cache and moves on to the next queued video.
                case 7:
                    LogUtils.error(TAG + " identify:" + video.identify + ", 下载状态：下载错误");
                    /**
                     * 失败清除缓存
                     */
                    execute.deleteCache(video.identify);
                    execute.startNextDownload();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * From PAUSE with a station it resumes; from IDLE it begins draining the queue; in any other
     * case it only marks the state DOWNLOADING.
     */
    void start() {
        lock.lock();
        try {
            LogUtils.error(TAG + " 启动下载：");
            if (mediaStation != null && status == MediastationStatus.PAUSE) {
                LogUtils.debug(TAG + " 正在下载中 resume：");
                mediaStation.resume();
            } else if (status == MediastationStatus.IDLE) {
                status = MediastationStatus.DOWNLOADING;
                // Returns early because startNextDownload may already have set the status back to
                // IDLE when the queue is empty.
                startNextDownload();
                return;
            }
            status = MediastationStatus.DOWNLOADING;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called by start and by the handler after a finish or an error; it releases the previous
     * station before building a new one for the next video.
     */
    private void startNextDownload() {
        lock.lock();
        try {
            if (downloadQueue == null) {
                return;
            }
            video = downloadQueue.dequeue();
            if (video != null) {
                // Only one station exists at a time, so the old one is released before it is
                // replaced.
                if (mediaStation != null) {
                    mediaStation.release();
                }
                LogUtils.debug(TAG + " 下载资源：" + video.identify);
                if (preloadOptions != null) {
                    MyMediaStationOptions options = new MyMediaStationOptions(preloadOptions, video);
                    mediaStation = new MediaStation();
                    mediaStation.initialize(options);
                    mediaStation.setListener(this);
                    // Preparation runs asynchronously, and its progress comes back through onInfo.
                    mediaStation.prepareAsync();
                }
            } else {
                LogUtils.debug(TAG + " 当前url都下载完了");
                // An empty queue ends the run, so the next start dequeues again.
                status = MediastationStatus.IDLE;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * When seek is true and a station exists, the current download is stopped and its cache is
     * deleted unless it is the video just saved; the queue is always cleared and the state returns
     * to IDLE.
     */
    void stop(boolean seek) {
        lock.lock();
        try {
            if (mediaStation != null && seek) {
                mediaStation.stop();
                if (!TextUtils.isEmpty(getIdentify())) {
                    if (!TextUtils.equals(currentIdentify, getIdentify())) {
                        deleteCache(getIdentify());
                    }
                }
            }
            if (downloadQueue != null) {
                downloadQueue.clear();
            }
            status = MediastationStatus.IDLE;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns an empty string when no video has been dequeued yet.
     */
    String getIdentify() {
        if (video != null) {
            return video.identify;
        }
        return "";
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onInfo(int info, int status) {
        // 某个任务下载状态改变 交给 handler 处理
        if (handler != null) {
            // The status becomes msg.what, so the handler's switch runs on the main thread.
            handler.sendEmptyMessage(status);
        }
    }

    void addVideo(Video video) {
        if (downloadQueue != null) {
            downloadQueue.enqueue(video);
        }
    }

    /**
     * 删除某个任务的缓存
     */
    void deleteCache(String identify) {
        if (mediaStation == null || preloadOptions == null) {
            return;
        }
        mediaStation.clearIDCache(preloadOptions.cid, identify);
        LogUtils.error(TAG + " 删除视频头：" + identify);
    }

    // 加锁
    boolean resume() {
        lock.lock();
        try {
            if (mediaStation == null || status != MediastationStatus.PAUSE) {
                return false;
            }
            mediaStation.resume();
            status = MediastationStatus.DOWNLOADING;
        } finally {
            lock.unlock();
        }
        return true;
    }

    // 加锁
    boolean pause() {
        lock.lock();
        try {
            if (mediaStation == null || status != MediastationStatus.DOWNLOADING) {
                return false;
            }
            mediaStation.pause();
            status = MediastationStatus.PAUSE;
        } finally {
            lock.unlock();
        }
        return true;
    }

}
