package com.mivaro.mobile.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.j256.ormlite.table.TableUtils;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfoDao;
import com.mivaro.mobile.download.core.DownloadTask;
import com.mivaro.mobile.download.core.DownloadThreadPool;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the download subsystem. Holds the database the download table lives in
 * (set once by the application through init), turns requests into stored DownloadInfo rows and
 * runs them on DownloadThreadPool. Each download reports on its notice action: a broadcast
 * carrying the DownloadInfo under EXTRA_DOWNLOAD_INFO.
 */
public class DownloadDbManager {

    public static final String EXTRA_DOWNLOAD_INFO = "download_info";

    private static final String TAG = "DownloadDbManager";
    private static final DownloadDbManager INSTANCE = new DownloadDbManager();

    private DatabaseHelper databaseHelper;
    private final Map<Integer, DownloadTask> tasks = new HashMap<>();

    private DownloadDbManager() {
    }

    public static DownloadDbManager getInstance() {
        return INSTANCE;
    }

    /** Sets the database and makes sure the download table exists. */
    public void init(DatabaseHelper helper) {
        this.databaseHelper = helper;
        if (helper != null) {
            try {
                TableUtils.createTableIfNotExists(helper.getConnectionSource(), DownloadInfo.class);
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Downloads with progress reports: listeners of action get status 0 at the start, progress
     * while it runs (isNoticeDownloading() is true) and the end state.
     */
    public static void startDownload(Context context, DownloadRequest request, String action) {
        enqueue(context, request, action, !request.isSilent());
    }

    /** Downloads quietly: listeners of action get only the start and the end state. */
    public static void addDownload(Context context, DownloadRequest request, String action) {
        enqueue(context, request, action, false);
    }

    private static void enqueue(Context context, DownloadRequest request, String action, boolean notice) {
        if (context == null || request == null || TextUtils.isEmpty(request.getUrl())) {
            return;
        }
        SuningDownloadService.setContext(context);
        getInstance().start(context, toInfo(context, request, action, notice));
    }

    /** The stored form of a request. */
    public static DownloadInfo toInfo(Context context, DownloadRequest request, String action, boolean notice) {
        DownloadInfo info = new DownloadInfo();
        info.setId(request.resolveId());
        info.setUrl(request.getUrl());
        info.setPackageName(request.getPackageName());
        info.setDisplayName(request.getName());
        info.setVersionName(request.getVersionName());
        info.setVersionCode(request.getVersionCode());
        info.setVerison(!TextUtils.isEmpty(request.getVersion()) ? request.getVersion() : request.getVersionName());
        info.setNeedInstall(request.isNeedInstall());
        info.setLastDownload(request.isLastDownload());
        info.setSilent(request.isSilent());
        info.setPrivateFileId(request.getPrivateFileId());
        info.setMd5(request.getMd5());
        info.setDownLimit(request.getDownLimit());
        info.setNoticeAction(action);
        info.setNoticeDownloading(notice);
        String dir = request.getFileDir();
        if (TextUtils.isEmpty(dir)) {
            dir = DownloadResIds.getDownloadDir(context);
        }
        info.setFiledir(dir);
        String name = request.getFileName();
        if (TextUtils.isEmpty(name)) {
            name = fileNameOf(request.getUrl(), info.getId(), !TextUtils.isEmpty(request.getPackageName()));
        }
        info.setFileName(name);
        info.setStatus(DownloadInfo.STATUS_WAITING);
        info.setCreateTime(System.currentTimeMillis());
        return info;
    }

    static String fileNameOf(String url, int id, boolean apk) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(last) || last.contains(":")) {
            last = id + (apk ? ".apk" : ".tmp");
        }
        return last;
    }

    /**
     * Starts info unless the same download is already running. A stored row with the same id and
     * url keeps its progress (the task resumes); an earlier finished file that still exists is
     * reported as finished again without downloading.
     */
    public synchronized void start(Context context, DownloadInfo info) {
        SuningDownloadService.setContext(context);
        DownloadTask running = tasks.get(info.getId());
        if (running != null && !running.isFinished()) {
            return;
        }
        DownloadInfoDao dao = dao(context);
        if (dao != null) {
            DownloadInfo stored = dao.getDownloadInfo(info.getId());
            if (stored != null && TextUtils.equals(stored.getUrl(), info.getUrl())
                    && TextUtils.equals(stored.getFiledir(), info.getFiledir())
                    && TextUtils.equals(stored.getFileName(), info.getFileName())) {
                File file = new File(info.getFiledir(), info.getFileName());
                if (stored.getStatus() == DownloadInfo.STATUS_FINISHED && file.exists()
                        && (stored.getFilesize() <= 0 || file.length() == stored.getFilesize())) {
                    info.setFilesize(stored.getFilesize());
                    info.setDownlength(stored.getDownlength());
                } else if (file.exists()) {
                    info.setFilesize(stored.getFilesize());
                    info.setDownlength(stored.getDownlength());
                }
                dao.updateDownloadInfo(info);
            } else {
                if (stored != null) {
                    dao.deleteDownloadInfo(stored);
                }
                dao.insertDownloadInfo(info);
            }
        }
        DownloadTask task = new DownloadTask(context, info, dao);
        tasks.put(info.getId(), task);
        DownloadThreadPool.getThreadPool(context).execute(task);
    }

    private DownloadInfoDao dao(Context context) {
        if (databaseHelper == null) {
            return null;
        }
        try {
            return new DownloadInfoDao(context);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }

    public synchronized boolean isRunning(int id) {
        DownloadTask task = tasks.get(id);
        return task != null && !task.isFinished() && task.getStatus() != DownloadInfo.STATUS_PAUSED;
    }

    public synchronized DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    public synchronized void pause(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null && !task.isFinished()) {
            task.pause();
        }
    }

    public synchronized void cancel(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null && !task.isFinished()) {
            task.cancel();
        }
    }

    /** Starts a stored download again from where it stopped. */
    public synchronized void resume(Context context, int id) {
        DownloadTask task = tasks.get(id);
        DownloadInfo info = task != null ? task.getTaskInfo() : null;
        if (info == null) {
            DownloadInfoDao dao = dao(context);
            info = dao != null ? dao.getDownloadInfo(id) : null;
        }
        if (info == null || info.getStatus() == DownloadInfo.STATUS_FINISHED) {
            return;
        }
        if (task != null && !task.isFinished() && task.getStatus() != DownloadInfo.STATUS_PAUSED) {
            return;
        }
        tasks.remove(id);
        info.setStatus(DownloadInfo.STATUS_WAITING);
        start(context, info);
    }

    /** Resumes every stored download that stopped for lack of network or failed midway. */
    public void resumeStopped(Context context) {
        DownloadInfoDao dao = dao(context);
        if (dao == null) {
            return;
        }
        List<DownloadInfo> all = dao.getAllDownloadInfos();
        if (all == null) {
            return;
        }
        for (DownloadInfo info : all) {
            if (info.getStatus() == DownloadInfo.STATUS_NO_NETWORK) {
                resume(context, info.getId());
            }
        }
    }

    /** Called by a task when it reaches its end state. */
    public synchronized void onTaskEnded(DownloadTask task) {
        // The task stays in the map so its state can still be read; a new start replaces it.
    }

    /** The intent that pauses or resumes info's download (the notification's button). */
    public static Intent buildDownloadIntent(Context context, DownloadInfo info) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        intent.putExtra(SuningDownloadService.EXTRA_OPERATION, SuningDownloadService.OPERATION_TOGGLE);
        if (info != null) {
            intent.putExtra(SuningDownloadService.EXTRA_ID, info.getId());
            intent.putExtra(EXTRA_DOWNLOAD_INFO, info);
        }
        return intent;
    }
}
