package com.mivaro.mobile.download.core;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Runs one download: asks the server for the size, then lets one DownloadThread fetch the
 * remaining byte range into the target file, resuming after what an earlier run stored.
 * Progress and the end state are written to the download table and broadcast on the info's
 * notice action (when it has one), to the app's receivers and its local ones, with the info under
 * DownloadDbManager.EXTRA_DOWNLOAD_INFO.
 */
public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";

    private final Context context;
    private final DownloadInfo info;
    private final DownloadInfoDao dao;
    private volatile int status;
    private volatile boolean paused;
    private volatile boolean completed;
    private volatile boolean ended;
    private long downloadedLength;
    private boolean sizeKnown = true;

    public DownloadTask(Context context, DownloadInfo info, DownloadInfoDao dao) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.info = info;
        this.dao = dao;
        this.status = info.getStatus();
        this.downloadedLength = info.getDownlength();
    }

    public DownloadInfo getTaskInfo() {
        return info;
    }

    public int getId() {
        return info.getId();
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        info.setStatus(status);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** True once the task has reached an end state it will not leave by itself. */
    public boolean isFinished() {
        int s = getStatus();
        return completed || ended || s == DownloadInfo.STATUS_FINISHED
                || s == DownloadInfo.STATUS_FAILED || s == DownloadInfo.STATUS_CANCELLED;
    }

    public synchronized void addDownloadedLength(int length) {
        downloadedLength += length;
        info.setDownlength((int) downloadedLength);
    }

    public synchronized long getDownloadedLength() {
        return downloadedLength;
    }

    /** Stops the transfer after the chunk being read; the row keeps its progress. */
    public void pause() {
        setPaused(true);
        setStatus(DownloadInfo.STATUS_PAUSED);
    }

    /** Stops the transfer and deletes the partial file. */
    public void cancel() {
        setStatus(DownloadInfo.STATUS_CANCELLED);
    }

    @Override
    public void run() {
        ended = false;
        completed = false;
        if (getStatus() == DownloadInfo.STATUS_PAUSED || getStatus() == DownloadInfo.STATUS_CANCELLED) {
            return;
        }
        if (SuningDownloadService.isNetworkUnavailable()) {
            finish(DownloadInfo.STATUS_NO_NETWORK);
            return;
        }
        File file = targetFile();
        if (file == null) {
            finish(DownloadInfo.STATUS_FAILED);
            return;
        }
        long size;
        try {
            size = fetchSize();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            finish(SuningDownloadService.isNetworkUnavailable()
                    ? DownloadInfo.STATUS_NO_NETWORK : DownloadInfo.STATUS_FAILED);
            return;
        }
        sizeKnown = size > 0;
        if (sizeKnown && info.getFilesize() != size) {
            // A different size means a different file: start again from the beginning.
            if (info.getFilesize() > 0) {
                downloadedLength = 0;
                info.setDownlength(0);
            }
            info.setFilesize(size);
        }
        if (!file.exists() || file.length() < downloadedLength) {
            downloadedLength = 0;
            info.setDownlength(0);
        }
        if (!sizeKnown) {
            downloadedLength = 0;
            info.setDownlength(0);
            file.delete();
        }
        setStatus(DownloadInfo.STATUS_START);
        save();
        broadcast();
        if (sizeKnown && downloadedLength >= size) {
            onRangeCompleted();
            onThreadEnd();
            return;
        }
        try {
            long end = sizeKnown ? size - 1 : Long.MAX_VALUE - 1;
            DownloadThread thread = new DownloadThread(this, new URL(info.getUrl()), file, 0, end,
                    (int) downloadedLength);
            thread.setNoticeDownloading(info.isNoticeDownloading());
            // The pool thread already belongs to this task, so the range runs here.
            thread.run();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            finish(DownloadInfo.STATUS_FAILED);
        }
    }

    private long fetchSize() throws IOException {
        HttpURLConnection connection = HttpConnectionUtil.openConnection(info.getUrl());
        try {
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + info.getUrl());
            }
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }

    private File targetFile() {
        String dir = info.getFiledir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, info.getFileName());
    }

    /** Called by the thread when its whole range is written. */
    public void onRangeCompleted() {
        completed = true;
    }

    /** Called by the thread on every way out: decides the end state, stores and reports it. */
    public void onThreadEnd() {
        int current = getStatus();
        if (current == DownloadInfo.STATUS_CANCELLED) {
            File file = targetFile();
            if (file != null) {
                file.delete();
            }
            info.setDownlength(0);
            finish(DownloadInfo.STATUS_CANCELLED);
            return;
        }
        if (current == DownloadInfo.STATUS_PAUSED || current == DownloadInfo.STATUS_NO_NETWORK
                || current == DownloadInfo.STATUS_FAILED) {
            finish(current);
            return;
        }
        if (!completed && !sizeKnown) {
            // Without a known size the end of the stream is the end of the file.
            info.setFilesize(downloadedLength);
            completed = true;
        }
        if (!completed) {
            finish(DownloadInfo.STATUS_FAILED);
            return;
        }
        if (!TextUtils.isEmpty(info.getMd5()) && !md5Matches()) {
            File file = targetFile();
            if (file != null) {
                file.delete();
            }
            info.setDownlength(0);
            finish(DownloadInfo.STATUS_FAILED);
            return;
        }
        finish(DownloadInfo.STATUS_FINISHED);
    }

    private boolean md5Matches() {
        File file = targetFile();
        if (file == null || !file.exists()) {
            return false;
        }
        String expected = info.getMd5().trim();
        String actual = md5Of(file);
        return actual != null && actual.equalsIgnoreCase(expected);
    }

    static String md5Of(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void finish(int endStatus) {
        setStatus(endStatus);
        ended = true;
        save();
        broadcast();
        DownloadDbManager.getInstance().onTaskEnded(this);
    }

    private void save() {
        if (dao != null) {
            dao.updateDownloadInfo(info);
        }
    }

    /** Stores the progress so far and tells the listeners. */
    public void sendProgressBroadcast() {
        save();
        broadcast();
    }

    /** The info as it is now. */
    private DownloadInfo snapshot() {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return DownloadInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private void broadcast() {
        String action = info.getNoticeAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // a copy: a listener within the app gets the object itself, which the task goes on changing
        intent.putExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO, snapshot());
        try {
            context.sendBroadcast(intent);
            // the update screen listens within the app (LocalBroadcastManager)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }
}
