/*
 * Connects a player's preload requests to a background download executor and a local video cache.
 * Items are held in itemWrappers in preload order, and cidIndexMap maps each cid to its position.
 * When the player reports readiness, cid items are resolved through PlayReuqetsHelper into CidInfo
 * carrying a playable video. Then each item from the first resolved position onward is queued for
 * download. Items already in the VideoManager are touched instead, and items whose key is in
 * cidKeys or urlKeys are skipped. Buffer-starving and buffer-enough events pause and resume the
 * executor, while saved and removed videos are mirrored into the cache.
 */
package com.mivaro.oneplayer.mediastation;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeWrapper;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadPlayerCallback;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadItem;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.mediastation.model.VideoManager;
import com.mivaro.oneplayer.mediastation.utils.PlayReuqetsHelper;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CommonPreloadBridge extends PreloadBridgeWrapper implements PreloadPlayerCallback.IOutCallback,
        MediastationExecute.IOutListener, VideoManager.IOutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PreloadPlayerCallback playerCallback;
    PlayReuqetsHelper requestsHelper;
    MediastationExecute execute;
    VideoManager videoManager;
    /**
     * Order here is preload order; the positions stored in cidIndexMap and firstValidIndex refer
     * to this list.
     */
    List<PreloadItemWrapper> itemWrappers = new ArrayList<>();
    /**
     * Maps a cid to its position in itemWrappers; while it is non-empty, onPreloadReady takes the
     * cid-resolution path instead of starting URL downloads directly.
     */
    private HashMap<String, Integer> cidIndexMap = new HashMap<>();
    /**
     * Lowest itemWrappers index whose cid has resolved to a video, or -1 while none has;
     * onCidInfoLoaded only ever lowers it once it is set.
     */
    private int firstValidIndex = -1;

    /**
     * Keys are built as cid + "," + ft, e.g. cid "abc" with ft 1 gives "abc,1"; videos with no
     * cidInfo are checked against urlKeys by raw URL instead.
     */
    private Set<String> cidKeys = new HashSet<>();
    private Set<String> urlKeys = new HashSet<>();

    /**
     * Wraps a bare URL in a Video whose identify is the URL's MD5, which is the same value that
     * isUrlChanged compares against the executor.
     */
    void addUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Video video = new Video();
        video.url = url;
        video.identify = MD5.md5(url);
        addDownloadTask(video);
    }

    private void addDownloadTask(Video video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 27788, new Class[]{Video.class}, Void.TYPE).isSupported) {
            return;
        }
        if (video == null) {
            return;
        }
        if (video.cidInfo == null) {
            if (urlKeys.size() > 0 && urlKeys.contains(video.url)) {
                return;
            }
        } else {
            if (cidKeys.size() > 0 && cidKeys.contains(video.cidInfo.cid + "," + video.cidInfo.ft)) {
                return;
            }
        }

        // Without a videoManager nothing is queued; a video already cached under its identify is
        // only touched rather than downloaded again.
        if (videoManager != null) {
            if (!videoManager.containsVideo(video.identify)) {
                if(execute != null) {
                    execute.addVideo(video);
                    LogUtils.error("mediastation 添加下载任务: " + video.toString());
                }

            } else {
                videoManager.touchVideo(video.identify);
                LogUtils.error("mediastation 下载任务存在缓存: " + video.toString());
            }
        }
    }

    /**
     * Returns true when this URL's MD5 differs from the identify the executor currently holds;
     * execute is dereferenced directly, so it must be set.
     */
    final boolean isUrlChanged(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27789, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.equals(MD5.md5(url), execute.getIdentify());
    }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return playerCallback;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("mediastation pause");
        if(execute != null) {
            // pause reports whether anything was actually paused, and only then is the identify
            // logged.
            if (execute.pause()) {
                LogUtils.debug("mediastation 暂停下载：" + execute.getIdentify());
            }
        }

    }

    @Override
    public CidInfo loadCidInfo(String cid, int rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cid, new Integer(rid)}, this, changeQuickRedirect, false, 27800, new Class[]{String.class, Integer.TYPE}, CidInfo.class);
        if (proxyResult.isSupported) {
            return (CidInfo) proxyResult.result;
        }
        return this.videoManager == null ? null : videoManager.getCidInfo(cid, rid);
    }

    @Override
    public void onPreloadReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cid path needs cids mapped and a helper with pending work; in every other case the
        // executor is simply started, which also restarts a paused download.
        if (cidIndexMap.size() > 0 && requestsHelper != null && requestsHelper.hasPendingPreload()) {
            LogUtils.error("mediastation cid预加载请求play接口");
            requestsHelper.preloadCids(new PlayReuqetsHelper.Callback() {
                @Override
                public void onCidInfoReady(List<CidInfo> cidInfoList) {
                    if (PatchProxy.proxy(new Object[]{cidInfoList}, this, changeQuickRedirect, false, 27811, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onCidInfoLoaded(cidInfoList);
                }
            });
        } else if (execute != null) {
            LogUtils.error("mediastation url预加载下载开始 或 重启下载");
            execute.start();
        }
    }

    private void onCidInfoLoaded(final List<CidInfo> cidInfoList) {
        if (PatchProxy.proxy(new Object[]{cidInfoList}, this, changeQuickRedirect, false, 27803, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (videoManager == null) return;

        videoManager.runOrQueue(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27812, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (execute == null) return;

                if (cidInfoList != null && !cidInfoList.isEmpty()) {
                    for (CidInfo cidInfo : cidInfoList) {
                        // Entries without a playable video URL are dropped, so their items keep a
                        // null video.
                        if (cidInfo == null || cidInfo.video == null || TextUtils.isEmpty(cidInfo.video.url)) {
                            continue;
                        }

                        // A returned cid that was never registered has no slot to fill, so it is
                        // logged and ignored.
                        Integer index = cidIndexMap.get(cidInfo.cid);
                        if (index == null) {
                            LogUtils.error("mediastation 获取到的cid与参数传入的不匹配:" + cidInfo.cid);
                            continue;
                        }
                        // A mapped index beyond the current list size is skipped rather than used,
                        // which avoids an IndexOutOfBoundsException.
                        if (itemWrappers.size() > index) {
                            itemWrappers.get(index).video = cidInfo.video;

                            // E.g. if cids at indices 3 and then 1 resolve, firstValidIndex ends
                            // as 1.
                            if (firstValidIndex < 0 || (index < firstValidIndex)) {
                                firstValidIndex = index;
                            }
                        }
                    }
                }

                // If no cid resolved, no download is started.
                if (firstValidIndex < 0 || firstValidIndex >= itemWrappers.size()) {
                    LogUtils.error("mediastation FirstValidIndex:" + firstValidIndex + " mItemWrappers.size" + itemWrappers.size());
                    return;
                }
                PreloadItemWrapper wrapper = itemWrappers.get(firstValidIndex);
                // URL items download their own URL; cid items use the URL of the resolved video.
                String url = wrapper.item.type == PreloadItem.TYPE_URL ? wrapper.item.url : wrapper.video.url;

                if (execute != null) {
                    // The executor is stopped before requeueing and is told whether the first
                    // item's URL differs from the one it currently holds.
                    execute.stop(isUrlChanged(url));

                    // Items before firstValidIndex are not queued, even URL items; e.g. with five
                    // items and firstValidIndex 2, indices 2 to 4 are queued.
                    for (int i = firstValidIndex; i < itemWrappers.size(); i++) {
                        PreloadItemWrapper preloadItem = itemWrappers.get(i);
                        if (preloadItem.item.type == PreloadItem.TYPE_URL) {
                            addUrl(preloadItem.item.url);
                        } else if (preloadItem.video != null) {
                            addDownloadTask(preloadItem.video);
                        }
                    }
                    execute.start();
                }
            }
        });
    }

    @Override
    public void onBufferStarving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(execute != null) {
            if (execute.pause()) {
                LogUtils.debug("mediastation 暂停播放" + execute.getIdentify());
            }
        }

    }

    @Override
    public void onBufferEnough() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(execute != null) {
            if (execute.resume()) {
                LogUtils.debug("mediastation 继续播放" + execute.getIdentify());
            }
        }

    }

    @Override
    public void onVideoSaved(Video video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 27806, new Class[]{Video.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoManager != null) {
            videoManager.addVideo(video);
        }

        // Only videos with cid info are recorded as loaded in the helper; URL-only videos just go
        // into the cache.
        if (requestsHelper != null && video != null && video.cidInfo != null) {
            requestsHelper.markCidLoaded(video.cidInfo.cid);
        }
    }

    @Override
    public void onVideoRemoved(final String identify) {
        if (PatchProxy.proxy(new Object[]{identify}, this, changeQuickRedirect, false, 27807, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When called on the main thread, the removal is moved onto MediaStationThreadPool so the
        // file deletion runs off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MediaStationThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27813, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    removeCache(identify);
                }
            });
        } else {
            removeCache(identify);
        }
    }

    private void removeCache(String identify) {
        if (PatchProxy.proxy(new Object[]{identify}, this, changeQuickRedirect, false, 27808, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An MD5 identifier goes to the executor; any other name is a cached mp4 file
        if (Pattern.matches("[0-9a-z]{32}", identify)) {
            if(execute != null) {
                execute.deleteCache(identify);
            }
        } else if (videoManager != null && !TextUtils.isEmpty(videoManager.getCacheDir())) {
            // The path is the cache dir joined directly to the identify, e.g. "/cache/" + "clip"
            // gives "/cache/clip.mp4", so the cache dir needs its trailing separator.
            new File(videoManager.getCacheDir() + identify + ".mp4").delete();
        }
    }

    /**
     * Pairs a preload request with its resolved video; video stays null for URL items and for cid
     * items until their cid resolves.
     */
    public class PreloadItemWrapper {
        public PreloadItem item;
        public Video video;
    }

    /**
     * The caller fills in the fields before running it; it keeps only the stored video ids that
     * still have CidInfo for requestUuid, then builds the bridge's request helper from them.
     */
    static class RequestsHelperSetup implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        String sourceId;
        String definition;
        int requestUuid;
        CommonPreloadBridge bridge;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27809, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            List<String> ids = null;
            if (bridge.videoManager != null) {
                // ids stays null when there is no videoManager, and the helper is then built from
                // null.
                ids = bridge.videoManager.getStoredVideoIds();
            }

            if (ids != null) {
                Iterator<String> iterator = ids.iterator();
                while (iterator.hasNext()) {
                    CidInfo cidInfo = bridge.loadCidInfo(iterator.next(), requestUuid);
                    if (cidInfo == null) {
                        // Removing through the iterator edits the list returned by
                        // getStoredVideoIds in place without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }

            bridge.requestsHelper = new PlayReuqetsHelper(ids);
            bridge.requestsHelper.setRequestParams(sourceId, context, definition, requestUuid);
        }
    }

    /**
     * Requeues every item as a plain URL download; itemWrappers must be non-empty because the
     * first item's URL decides the stop flag.
     */
    static class DownloadRestart implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        CommonPreloadBridge owner;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27810, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if(owner.execute != null) {
                owner.execute.stop(owner.isUrlChanged(owner.itemWrappers.get(0).item.url));
            }

            for (PreloadItemWrapper preloadItem : owner.itemWrappers) {
                owner.addUrl(preloadItem.item.url);
            }
        }
    }
}
