/*
 * Runs a list of DownloadParams as one batch, keeping up to maxConcurrent BaseDownload tasks
 * going. startBatch resets the counters and calls downloadNext, which starts tasks until the limit
 * or the end of the list. Each task's wrapping listener updates the counts and calls
 * onTaskFinished, which either reports onFinished with the success and fail counts or, unless
 * paused, starts the next task. batchId ties callbacks to the batch that launched them, so tasks
 * from a batch that was reset no longer change the counts.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 批量下载
 */
public class ListDownload {
    private List<DownloadParams> paramList;
    /**
     * Tasks launched and not yet reported; downloadNext stops launching when this reaches
     * maxConcurrent.
     */
    private int runningCount = 0;
    private int totalCount;
    private int successCount;
    private int failCount;
    private int maxConcurrent = 2;
    /**
     * Index of the next entry to start; entries before it are running or already counted.
     */
    private int nextIndex = 0;
    /**
     * Raised by every reset; each callback compares it with the value captured at launch and
     * ignores itself when they differ.
     */
    private int batchId = 0;
    private boolean paused = false;

    private Context context;
    private OnDownloadListener listener;

    ListDownload() {
    }

    /**
     * Clears the pause and refills free slots at once; before any batch, paramList is null and
     * downloadNext returns straight away.
     */
    public void resume() {
        paused = false;
        downloadNext(context, listener);
    }

    /**
     * Only stops new tasks from starting as others end; running downloads continue and still
     * report.
     */
    public void pause() {
        paused = true;
    }

    public void startBatch(Context context, List<DownloadParams> paramList, int maxConcurrent, OnDownloadListener listener) {
        this.context = context;
        this.listener = listener;
        if (paramList.size() <= 0) {
            if (listener != null) {
                listener.onFinished(0, 0);
            }
            return;
        }
        // Accepted only from 2 to 9; any other value keeps the current setting, which is 2 unless
        // an earlier batch changed it. Example: 0 or 1 keep 2, while 5 gives 5.
        if (1 < maxConcurrent && maxConcurrent < 10) {
            this.maxConcurrent = maxConcurrent;
        }
        // reset runs before the new list is stored, so the previous batch's counters and late
        // callbacks are cut off.
        reset();
        this.paramList = paramList;
        totalCount = this.paramList.size();
        downloadNext(context, listener);
    }

    private synchronized void downloadNext(final Context context, final OnDownloadListener listener) {
        if (paramList == null || paramList.size() <= 0) {
            return;
        }
        while (nextIndex < totalCount && paramList != null && paramList.size() > 0) {
            DownloadParams params = paramList.get(nextIndex);
            nextIndex++;
            // A null entry counts as a failure at once, without a download; if that brings the
            // counts to totalCount, the batch finishes here.
            if (params == null) {
                failCount++;
                if (listener != null) {
                    listener.onDownloadError("", "下载链接为空", 5);
                }
                if ((successCount + failCount) >= totalCount) {
                    if (listener != null) {
                        listener.onFinished(successCount, failCount);
                    }
                    reset();
                    return;
                } else {
                    continue;
                }
            }

            String url = params.url;
            if (TextUtils.isEmpty(url)) {
                failCount++;
                if (listener != null) {
                    listener.onDownloadError(url, "下载链接为空", 5);
                }
                if ((successCount + failCount) >= totalCount) {
                    if (listener != null) {
                        listener.onFinished(successCount, failCount);
                    }
                    reset();
                    return;
                } else {
                    continue;
                }
            }

            // A missing file name is taken from the URL and written back into the caller's params
            // object.
            if (TextUtils.isEmpty(params.fileName)) {
                String fileName = DownloadUtils.getFileNameFromUrl(url);
                params.fileName = fileName;
            }
            // Captured per task so the callbacks below can tell whether the batch was reset after
            // launch.
            final int batch = batchId;
            new BaseDownload().download(context, params, new OnDownloadListener() {
                @Override
                public void onPreDownload(String url, long contentLen, String type) {
                    if (listener != null) {
                        listener.onPreDownload(url, contentLen, type);
                    }
                }

                @Override
                public void onProgress(String url, long filelenth, int progress) {
                    if (listener != null) {
                        listener.onProgress(url, filelenth, progress);
                    }
                }

                // BaseDownload does not call onFinished; the batch totals come from onTaskFinished
                // instead.
                @Override
                public void onFinished(int successCount, int failCount) {

                }

                @Override
                public void onDownloadError(String url, String errorMsg, int errorCode) {
                    if (batch != batchId) {
                        return;
                    }
                    runningCount--;
                    failCount++;
                    if (listener != null) {
                        listener.onDownloadError(url, errorMsg, errorCode);
                    }
                    onTaskFinished(context, listener);
                }

                @Override
                public void onSuccess(String url, String filePath) {
                    if (batch != batchId) {
                        return;
                    }
                    runningCount--;
                    successCount++;
                    if (listener != null) {
                        listener.onSuccess(url, filePath);
                    }
                    onTaskFinished(context, listener);
                }
            });
            // If BaseDownload rejected the params, its error callback has already run on this
            // thread and decremented runningCount before this increment. The loop returns once the
            // limit is reached; later tasks start from onTaskFinished.
            runningCount++;
            if (runningCount >= maxConcurrent) {
                return;
            }

        }

    }

    private void onTaskFinished(final Context context, final OnDownloadListener listener) {
        // The batch is complete when successes plus failures reach totalCount; onFinished reports
        // both counts, then reset discards any late callbacks.
        if ((failCount + successCount) >= totalCount) {
            if (listener != null) {
                listener.onFinished(successCount, failCount);
            }
            reset();
        } else {
            if (paused) {
                return;
            }
            downloadNext(context, listener);
        }
    }

    /**
     * Clears the list and every counter and raises batchId; maxConcurrent and paused keep their
     * values.
     */
    private void reset() {
        if (paramList != null) {
            paramList = null;
        }
        nextIndex = 0;
        totalCount = 0;
        successCount = 0;
        failCount = 0;
        runningCount = 0;
        batchId++;
    }
}
