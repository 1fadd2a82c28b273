/*
 * Runs on the media-station pool to load the manager's stored videos. It reconciles the cache with
 * the database rows and local files, marks the manager loaded and logs both stores. It then runs
 * each non-null task that runOrQueue queued while loading was still in progress.
 */
package com.mivaro.oneplayer.mediastation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class CacheLoader implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    VideoManager manager;

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27887, new Class[0], Void.TYPE).isSupported) {
            manager.syncCache(manager.sqlHelper.getVideos());
            // Set only after syncCache returns, so from here on runOrQueue runs new tasks directly
            // instead of adding them to pendingTasks.
            manager.loaded = true;
            LogUtils.debug("mediastation 获取数据库中数据完成");
            manager.logAllVideos();
            if (manager.pendingTasks != null) {
                for (Runnable r : this.manager.pendingTasks) {
                    if (r != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        LogUtils.debug(stringBuilder.append("mediastation VideoManager revisedCompleteQueue size:").append(manager.pendingTasks.size()).toString());
                        LogUtils.debug("mediastation VideoManager revisedCompleteQueue run");
                        r.run();
                    }
                }
            }
        }
    }
}
