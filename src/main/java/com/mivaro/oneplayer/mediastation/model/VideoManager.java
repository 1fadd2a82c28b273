/*
 * Tracks preloaded videos in three stores: an in-memory LRU cache with a byte budget, SQLHelper
 * database rows, and file pairs under the cache directory. The constructor starts CacheLoader on
 * the media-station pool, which calls syncCache to reconcile the three stores and then sets
 * loaded; until then, runOrQueue parks tasks in pendingTasks. addVideo and touchVideo update the
 * cache on the caller's thread and write the database on the pool. VideoCache evictions and
 * expired CidInfo lookups in getCidInfo delete rows and report the identify through IOutListener.
 * Each method first asks PatchProxy and returns that result when it reports support.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.mediastation.utils.MediastationUtils;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Offers may come from callers while CacheLoader iterates on the pool, hence a concurrent
     * queue.
     */
    Queue<Runnable> pendingTasks;
    SQLHelper sqlHelper;
    /**
     * Written by CacheLoader on the pool and read by runOrQueue; false until syncCache has
     * finished.
     */
    boolean loaded;
    /**
     * May be null; the methods in this class check it before each call.
     */
    IOutListener listener;

    /**
     * Built as a VideoCache, so entries are weighed by fileSize and evictions delete the matching
     * rows.
     */
    private LruCache<String, Video> cache;

    private PreloadOptions options;

    /**
     * Opens the stored videos of the options' cache: work passed to runOrQueue waits until
     * CacheLoader has read them on the pool.
     */
    public VideoManager(PreloadOptions options, IOutListener listener) {
        this.options = options;
        this.listener = listener;
        this.sqlHelper = new SQLHelper(options.context);
        // getMaxSize reads options, so options must be assigned first; the cache must exist before
        // the loader starts because syncCache fills it.
        this.cache = new VideoCache(this, getMaxSize());
        // Created before the loader is submitted, since CacheLoader reads it once loading ends.
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        CacheLoader loader = new CacheLoader();
        loader.manager = this;
        // Returns at once; the load runs on the pool, so loaded may still be false when the
        // constructor returns.
        MediaStationThreadPool.add(loader);
    }

    private int getMaxSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27870, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (options != null) {
            // A maxCacheSize of zero or less falls back to the header folder limit from
            // SettingConfig, cast to int; for example, 0 uses that setting and 500 uses 500.
            // Without options the budget is 0.
            return options.maxCacheSize <= 0 ? (int) SettingConfig.Download.getHeaderFolderMaxSize(options.context) : options.maxCacheSize;
        } else {
            return 0;
        }
    }

    // Caches the stored videos that are complete on disk; drops stored rows and reports local files that are not cached
    void syncCache(List<Video> list) {
        List<String> locals;
        Map<String, Video> map;
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 27871, new Class[]{List.class}, Void.TYPE).isSupported && cache != null && list != null) {
            // Indexes rows by identify; if two rows share an identify, the later one wins.
            Map<String, Video> videos = new HashMap<>(list.size());
            for (Video video : list) {
                if (video != null) {
                    videos.put(video.identify, video);
                }
            }
            // getLocalVideos has already reported lone files to the listener by the time it
            // returns.
            locals = getLocalVideos();
            for (String vid : locals) {
                if (!(vid == null || videos.get(vid) == null)) {
                    // A row is cached only when its identify also has two files on disk; a put can
                    // evict an earlier entry, which then has its row deleted through VideoCache.
                    cache.put(vid, videos.get(vid));
                }
            }
            // Taken after all puts, the snapshot holds the videos that passed the disk check and
            // survived eviction.
            map = cache.snapshot();
            for (Video video : list) {
                if (!(video == null || map.get(video.identify) != null)) {
                    // Example: with rows a and b and files only for a, a is cached and b's row is
                    // deleted here.
                    sqlHelper.deleteVideo(video.identify);
                }
            }
            for (String vid : locals) {
                if (!(vid == null || map.get(vid) != null)) {
                    if (listener != null) {
                        // Complete file pairs with no surviving cache entry are reported as
                        // removed, such as files for c with no row c.
                        listener.onVideoRemoved(vid);
                    }
                }
            }
        }
    }

    // A base name found on two files counts as a complete local video; a lone file is reported to the listener
    private List<String> getLocalVideos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27872, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> result = new ArrayList<>();
        Map<String, Integer> map = new HashMap<>();
        // Empty when options is null, which ends the scan here with an empty list.
        String path = getCacheDir();
        if (TextUtils.isEmpty(path)) {
            LogUtils.error("mediastation getLocalVideos error: dir=" + path + "，路径为空");
            return result;
        }
        try {
            File f = new File(path);
            if (!(f.exists() && f.canRead())) {
                LogUtils.error("mediastation getLocalVideos error: dir=" + path + "，路径不存在或无读取权限");
                return result;
            }
            // listFiles returns null on an I/O error or when the path is not a directory.
            File[] array = f.listFiles();
            if (array == null) {
                LogUtils.error("mediastation getLocalVideos error: dir=" + path + "，路径下无文件");
                return result;
            }
            for (File file : array) {
                if (!(file == null || file.isDirectory() || TextUtils.isEmpty(file.getName()))) {
                    // The base name is cut at the last dot, so v1.a.b gives v1.a; names without a
                    // dot are skipped.
                    int dot = file.getName().lastIndexOf(".");
                    if (dot < 0) {
                        continue;
                    }
                    String name = file.getName().substring(0, dot);
                    // The count stops at 2: a third file with the same base name still stores 2.
                    if (map.get(name) == null) {
                        map.put(name, 1);
                    } else {
                        map.put(name, 2);
                    }
                }
            }
            // Example: v1.a and v1.b give v1 a count of 2, so v1 is returned; a lone v2.a gives 1,
            // so v2 is reported to the listener.
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if (entry != null) {
                    if (entry.getValue().intValue() == 1) {
                        if (listener != null) {
                            listener.onVideoRemoved(entry.getKey());
                        }
                    } else if (entry.getValue().intValue() == 2) {
                        result.add(entry.getKey());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan with what result holds so far: empty if the failure came
            // before this loop, partial if it came during it.
            LogUtils.error("mediastation getLocalVideos error: " + e);
        }
        return result;
    }

    public String getCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27873, new Class[0], String.class);
        // Adds a separator when cacheDir lacks one, then appends MediaPlayerCache/, so /data/c and
        // /data/c/ both give /data/c/MediaPlayerCache/; the result is an empty string without
        // options.
        return proxyResult.isSupported ? (String) proxyResult.result : options != null ? (options.cacheDir.endsWith(File.separator) ? options.cacheDir : options.cacheDir + File.separator) + "MediaPlayerCache/" : "";
    }

    public void addVideo(final Video video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 27874, new Class[]{Video.class}, Void.TYPE).isSupported) {
            return;
        } else if (containsVideo(video.identify)) {
            StringBuilder append = new StringBuilder().append("mediastation 视频已存在，无需再添加:");
            LogUtils.debug(append.append(video.url).toString());
        } else if (video.fileSize <= 0) {
            if (listener != null) {
                listener.onVideoRemoved(video.identify);
            }
        } else {
            LogUtils.debug("mediastation :" + video.identify + ",添加到内存中");
            if (cache != null) {
                // The sum is computed as a long so a large fileSize cannot overflow; for example,
                // a size of 900 plus 200 against a budget of 1000 takes this branch. The put below
                // still runs, and LruCache evicts the oldest entries to fit.
                if (((long) cache.size()) + video.fileSize > ((long) getMaxSize())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    LogUtils.debug(stringBuilder.append("ANDROID-101 文件大于最大指定内存：").append(getMaxSize()).append("，当前存储的").append(this.cache.snapshot().toString()).toString());
                    if (options != null) {
                        MediastationUtils.setCacheDir(MediastationUtils.getCacheDir(options.cacheDir), "ANDROID-101");
                    }
                }
                LogUtils.debug("ANDROID-10273 " + "添加前:" + this.cache.snapshot().toString());
                // This put is what triggers evictions, and each eviction deletes that video's row
                // on the pool.
                cache.put(video.getIdentify(), video);
                LogUtils.debug("ANDROID-10273 " + "添加后:" + this.cache.snapshot().toString());
            }
            // The database write runs on the pool after the cache update, so containsVideo can
            // return true before the row exists.
            MediaStationThreadPool.add(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27890, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (sqlHelper != null) {
                        sqlHelper.addVideo(video);
                        if (video.cidInfo != null) {
                            LogUtils.debug("mediastation :有cid信息，存储媒资信息#" + video.cidInfo);
                            sqlHelper.addCidInfo(video.cidInfo);
                            // Recycled only after addCidInfo has been given it.
                            video.cidInfo.recycle();
                        }
                    }
                }
            });
        }
    }

    public void touchVideo(String identify) {
        if (!PatchProxy.proxy(new Object[]{identify}, this, changeQuickRedirect, false, 27877, new Class[]{String.class}, Void.TYPE).isSupported && cache != null) {
            // cache.get also moves the entry to most recently used, so touching a video protects
            // it from eviction; an unknown identify does nothing.
            final Video video = cache.get(identify);
            if (video != null) {
                // The timestamp is set on the cached object on this thread; only the database
                // update goes to the pool.
                video.timestamp = System.currentTimeMillis();
                MediaStationThreadPool.add(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27891, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (sqlHelper != null) {
                            sqlHelper.updateTimestamp(video);
                        }
                    }
                });
            }
        }
    }

    public boolean containsVideo(String identify) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{identify}, this, changeQuickRedirect, false, 27878, new Class[]{String.class}, Boolean.TYPE);
        // Also uses cache.get, so a check counts as a use and refreshes the entry's LRU position;
        // returns false when there is no cache.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : cache != null && cache.get(identify) != null;
    }

    public void runOrQueue(Runnable task) {
        if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 27879, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            // After loading, the task runs on the caller's thread; before that, it waits in the
            // queue for CacheLoader to run it on the pool.
            if (loaded) {
                task.run();
            } else if (pendingTasks != null) {
                pendingTasks.offer(task);
            }
        }
    }

    public void logAllVideos() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27880, new Class[0], Void.TYPE).isSupported) {
            LogUtils.debug("mediastation 内存中的数据\n");
            if (cache != null) {
                Map<String, Video> videos = cache.snapshot();
                for (String key : videos.keySet()) {
                    if (videos.get(key) != null) {
                        StringBuilder append = new StringBuilder().append(videos.get(key).toString());
                        LogUtils.debug(append.append("\n").toString());
                    }
                }
            }
            LogUtils.debug("mediastation 数据库中的数据\n");
            if (sqlHelper != null) {
                // Reads the rows again through getVideos on the calling thread.
                for (Video video : sqlHelper.getVideos()) {
                    StringBuilder append = new StringBuilder().append("mediastation");
                    LogUtils.debug(append.append(video.toString()).append("\n").toString());
                }
            }
        }
    }

    public CidInfo getCidInfo(String cid, int bitrate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cid, new Integer(bitrate)}, this, changeQuickRedirect, false, 27881, new Class[]{String.class, Integer.TYPE}, CidInfo.class);
        if (proxyResult.isSupported) {
            return (CidInfo) proxyResult.result;
        } else if (sqlHelper != null) {
            CidInfo cidInfo = sqlHelper.getCidInfo(cid, bitrate);
            if (isCidInfoValid(cidInfo)) {
                return cidInfo;
            }
            // An expired entry with a linked video is dropped from the database and the cache and
            // then reported; a missing entry just falls through to null.
            if (!(listener == null || cidInfo == null || cidInfo.video == null)) {
                StringBuilder stringBuilder = new StringBuilder();
                LogUtils.debug(stringBuilder.append("mediastation 删除过期数据: ").append(cidInfo.toString()).toString());
                String vid = cidInfo.video.identify;
                sqlHelper.deleteVideo(vid);
                if (cache != null) {
                    // An explicit remove is not an eviction, so the delete and listener call are
                    // done here rather than by VideoCache.
                    cache.remove(vid);
                }
                listener.onVideoRemoved(vid);
            }
        }
        // Null means no usable entry: nothing stored, the entry has expired, or there is no
        // sqlHelper.
        return null;
    }

    private boolean isCidInfoValid(CidInfo cidInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cidInfo}, this, changeQuickRedirect, false, 27882, new Class[]{CidInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isValid;
        // expireTime is compared in seconds: with an expireTime of 1000, second 999 is valid and
        // second 1000 is not.
        if (cidInfo == null || System.currentTimeMillis() / 1000 >= cidInfo.expireTime) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (!isValid) {
            if (cidInfo != null) {
                StringBuilder append = new StringBuilder().append("mediastation 数据已过期# 有效时间：");
                LogUtils.debug(append.append(cidInfo.expireTime).append("，当前时间：").append(System.currentTimeMillis() / 1000).toString());
            } else {
                LogUtils.debug("mediastation 数据已过期# cidInfo为空");
            }
        }
        return isValid;
    }

    public List<String> getStoredVideoIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27883, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (sqlHelper != null) {
            // Read from the database through getCids rather than from the cache; null without
            // sqlHelper.
            return sqlHelper.getCids();
        }
        return null;
    }

    /**
     * Receives each identify dropped from the cache, the database or the disk scan.
     */
    public interface IOutListener {
        void onVideoRemoved(String vid);
    }
}
