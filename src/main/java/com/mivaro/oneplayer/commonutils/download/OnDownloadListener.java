package com.mivaro.oneplayer.commonutils.download;

/**
 * Progress and result of downloads: each file's start, progress, success or error, then the
 * counts when the whole list is done.
 */
public interface OnDownloadListener {

    void onPreDownload(String url, long contentLen, String type);

    void onProgress(String url, long fileLength, int progress);

    void onSuccess(String url, String filePath);

    void onDownloadError(String url, String errorMsg, int errorCode);

    void onFinished(int successCount, int failCount);
}
