/*
 * Plain settings holder for a preload request. It says what to fetch (a cid, one url or a url
 * list), how many items, with what tag and priority, whether to start at once, and where and how
 * much to cache.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import android.content.Context;

/**
 * 预下载配置
 */
public class PreloadOptions {
    /**
     * 预下载模式
     */
    public int mode;

    /**
     * 预下载总数量
     */
    public int maxSize;

    public String cid;

    public String url;

    public String[] urls;

    public String tag;

    public int priority;

    /**
     * 是否立即播放
     */
    public boolean autoStart;

    /**
     * 是否启用
     */
    public boolean enabled;

    /**
     * 使用环境
     */
    public Context context;
    /**
     * 缓存上限，0 或以下时用设置中的下载上限
     */
    public int maxCacheSize;
    /**
     * 缓存目录
     */
    public String cacheDir;
}
