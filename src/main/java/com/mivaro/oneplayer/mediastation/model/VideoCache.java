/*
 * Holds the manager's videos in an LRU cache keyed by identify and weighs each entry by its file
 * size, so the cache limit is a byte budget. When LruCache evicts an entry to make room, the
 * removal goes to the media-station pool. That task logs it, deletes the video's database row
 * through the manager's sqlHelper, and passes the identify to the manager's listener.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class VideoCache extends LruCache<String, Video> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoManager manager;

    /**
     * Gives a cache with a max size of zero and no manager.
     */
    protected VideoCache() {
        super(0);
    }

    /**
     * The cache of the manager's videos, holding at most maxSize (in Video.fileSize units).
     */
    VideoCache(VideoManager manager, int maxSize) {
        super(maxSize);
        this.manager = manager;
    }

    @Override
    public int sizeOf(String key, Video value) {
        // Returning the byte count makes LruCache.size() and maxSize both count bytes: with
        // maxSize 100 and entries of 60 then 50, the second put brings the size to 110, so the
        // least recently used 60 entry is evicted.
        return getVideoSize(key, value);
    }

    public int getVideoSize(String key, Video video) {
        // LruCache throws on a negative size; addVideo rejects a fileSize of zero or less before
        // any put.
        return (int) video.fileSize;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Video oldValue, Video newValue) {
        // LruCache calls this for evictions, explicit removals and replacements alike. Only
        // evictions go on: VideoManager.getCidInfo, the one explicit remove, deletes and reports
        // the video itself.
        if (!evicted) {
            return;
        }
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    public void onEntryRemoved(final boolean evicted, final String key, final Video oldValue, final Video newValue) {
        if (!PatchProxy.proxy(new Object[]{new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, 27888, new Class[]{Boolean.TYPE, String.class, Video.class, Video.class}, Void.TYPE).isSupported) {
            // The database delete and listener call run on the pool, not on the thread whose put
            // caused the eviction; the parameters are final so the task can capture them.
            MediaStationThreadPool.add(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27889, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    LogUtils.debug(stringBuilder.append("mediastation LruCache entryRemoved 删除：").append(key).toString());
                    stringBuilder = new StringBuilder();
                    stringBuilder = stringBuilder.append("ANDROID-10273 ").append("删除:").append(key);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    LogUtils.debug(stringBuilder.append(stringBuilder2.append(",被删除的老的：").append(String.valueOf(oldValue)).toString()).append(",添加的新的:").append(String.valueOf(newValue)).toString());
                    // The row is deleted before the listener hears of the removal.
                    manager.sqlHelper.deleteVideo(key);
                    manager.listener.onVideoRemoved(key);
                }
            });
        }
    }
}
