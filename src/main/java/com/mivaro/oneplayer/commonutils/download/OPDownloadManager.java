/*
 * Builds a download request and hands it to one ListDownload. The Builder takes either ready
 * DownloadParams or a single URL, file name and save path, plus an optional listener and speed
 * limit; build copies its fields into the manager. start turns the input into a params list and
 * begins a batch. pause and resume forward to the ListDownload that start created, so before start
 * they do nothing.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该文件决定下载使用哪个模式
 */

public class OPDownloadManager {
    private Context context;
    private List<DownloadParams> paramList;
    private List<String> urls;
    private String savePath;
    private List<String> fileNames;
    private boolean limitSpeed;
    private int speedLimit;

    private ListDownload downloader;
    private OnDownloadListener listener;
    /**
     * The builder's value starts at 0, and ListDownload keeps its own default of 2 for anything
     * outside 2 to 9.
     */
    private int maxConcurrent;

    OPDownloadManager(Builder builder) {
        context = builder.context;
        paramList = builder.paramList;
        urls = builder.urls;
        savePath = builder.savePath;
        fileNames = builder.fileNames;
        limitSpeed = builder.limitSpeed;
        speedLimit = builder.speedLimit;
        this.listener = builder.listener;
        maxConcurrent = builder.maxConcurrent;
    }

    public static class Builder {
        private Context context;
        private List<DownloadParams> paramList;

        private List<String> urls;
        private String savePath;
        private List<String> fileNames;

        private boolean limitSpeed = false;
        private int speedLimit;
        private int maxConcurrent;

        private OnDownloadListener listener;

        public Builder(Context context, List<DownloadParams> paramList) {
            this.context = context;
            this.paramList = paramList;
        }

        public Builder(Context context, String url, String fileName, String savePath) {
            this.context = context;
            // Single-item lists, so this mode goes through the same per-index loop in start as a
            // list of URLs.
            this.urls = new ArrayList<>(Collections.singletonList(url));
            this.fileNames = new ArrayList<>(Collections.singletonList(fileName));
            this.savePath = savePath;
        }

        public Builder setListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The value is in KB per second, since BaseDownload allows speed × 1024 bytes each second,
         * and setting it turns limiting on. It only reaches params built from URLs; a ready params
         * list keeps its own settings.
         */
        public Builder setSpeedLimit(int speedLimit) {
            this.speedLimit = speedLimit;
            limitSpeed = true;
            return this;
        }

        public OPDownloadManager build() {
            return new OPDownloadManager(this);
        }

    }

    public void start() {
        // A ready params list takes priority over URLs and is passed on as given.
        if (paramList != null && paramList.size() > 0) {
            startDownload(paramList);
        } else if (urls != null && urls.size() > 0) {
            int len = urls.size();
            List<DownloadParams> params = new ArrayList<>();
            int len2 = 0;
            if (fileNames != null) {
                len2 = fileNames.size();
            }
            for (int i = 0; i < len; i++) {
                String url = urls.get(i);
                String name = null;
                // Names pair with URLs by index; a URL past the end of the name list gets a null
                // name.
                if (i < len2) {
                    name = fileNames.get(i);
                }
                DownloadParams param = new DownloadParams(url, savePath, name);
                param.speedLimit = limitSpeed;
                param.speed = speedLimit;
                params.add(param);
            }
            startDownload(params);
        } else {
            // With neither input, the listener gets code 5 and no batch starts.
            if (listener != null) {
                listener.onDownloadError("", "链接为空", 5);
            }
        }
    }

    public void pause() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    public void resume() {
        if (downloader != null) {
            downloader.resume();
        }
    }

    private void startDownload(List<DownloadParams> paramList) {
        // One ListDownload is reused, so a second start begins a new batch on it, and its reset
        // makes the earlier batch's callbacks be ignored.
        if (this.downloader == null) {
            this.downloader = new ListDownload();
        }
        downloader.startBatch(context, paramList, maxConcurrent, listener);
    }
}
