/*
 * Links player events, the stored-video manager and the download executor. preloadCids queues a
 * setup task that creates the play-request helper. When the player reports it is ready to preload,
 * pending cid requests are fetched and enqueued first; otherwise the executor starts on queued
 * URLs. Buffer starvation and release pause the download, and enough buffer resumes it. Saved
 * videos are recorded in the video manager and marked loaded in the helper, while removed videos
 * have their cache or file deleted on the thread pool.
 */
package com.mivaro.oneplayer.mediastation;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeWrapper;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadPlayerCallback;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.mediastation.model.VideoManager;
import com.mivaro.oneplayer.mediastation.utils.PlayReuqetsHelper;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class PreloadBridge extends PreloadBridgeWrapper implements PreloadPlayerCallback.IOutCallback, MediastationExecute.IOutListener, VideoManager.IOutListener {

    private static final String TAG = "mediastation";

    VideoManager videoManager;
    MediastationExecute executor;
    private PreloadPlayerCallback playerCallback;
    PlayReuqetsHelper playRequestsHelper;

    /**
     * Downloads the heads of videos with the options' settings while a video plays, keeping them
     * in the options' cache.
     */
    public PreloadBridge(PreloadOptions options) {
        videoManager = new VideoManager(options, this);
        executor = new MediastationExecute(options, this);
        playerCallback = new PreloadPlayerCallback(options.context, this);
    }

    /**
     * Preloads the programs of the cids (joined with ","): once the playing video has buffered
     * enough, their play links for the source ppi and the definition ft are fetched and their
     * heads downloaded. Cids already stored are left out.
     */
    public void preloadCids(Context context, String cids, String ppi, int ft) {
        PlayRequestSetupTask task = new PlayRequestSetupTask();
        task.bridge = this;
        task.context = context;
        task.sourceId = cids;
        task.definition = ppi;
        task.mode = ft;
        videoManager.runOrQueue(task);
    }

    /**
     * Videos the manager already stores are refreshed through touchVideo instead of being
     * downloaded again.
     */
    private void addVideoTask(Video video) {
        String tips = TAG + " 添加下载任务：" + video.identify;
        if (!videoManager.containsVideo(video.identify)) {
            executor.addVideo(video);
        } else {
            tips += "(已存在，更新操作时间)";
            videoManager.touchVideo(video.identify);
        }
        LogUtils.error(tips);
    }

    void addUrlTask(String url) {
        Video video = new Video();
        video.url = url;
        // The MD5 of the URL serves as the identify, so the same URL always maps to the same cache
        // entry and isNotCurrent can compare them.
        video.identify = MD5.md5(url);
        addVideoTask(video);
    }

    /**
     * True when the URL's MD5 differs from the executor's current identify, including when no
     * video is current; it is passed as stop's seek so that a running download of the same URL is
     * not stopped.
     */
    final boolean isNotCurrent(String url) {
        return !TextUtils.equals(MD5.md5(url), executor.getIdentify());
    }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return playerCallback;
    }

    /**
     * Only pauses the download; the executor and its queue stay in place.
     */
    @Override
    public void release() {
        LogUtils.error(TAG + " pause");
        if (executor != null) {
            if (executor.pause()) {
                LogUtils.debug(TAG + " 暂停下载：" + executor.getIdentify());
            }
        }
    }

    @Override
    public void onPreloadReady() {
        // Pending cid requests take precedence over queued URLs.
        if (playRequestsHelper != null && playRequestsHelper.hasPendingPreload()) {
            LogUtils.error(TAG + " cid预加载请求play接口");
            playRequestsHelper.preloadCids(new PlayReuqetsHelper.Callback() {
                @Override
                public void onCidInfoReady(List<CidInfo> cidInfos) {
                    enqueueCids(cidInfos);
                }
            });
        } else if (executor != null) {
            LogUtils.error(TAG + " url预加载下载开始");
            executor.start();
        }
    }

    /**
     * Runs through runOrQueue; an empty or null list changes nothing, while otherwise the old
     * queue is replaced and only the first cid's URL decides whether the running download is
     * stopped.
     */
    private void enqueueCids(final List<CidInfo> cidInfos) {

        if (videoManager == null) {
            return;
        }
        videoManager.runOrQueue(new Runnable() {
            @Override
            public void run() {

                if (executor == null) {
                    return;
                }

                if (cidInfos != null && !cidInfos.isEmpty()) {
                    executor.stop(isNotCurrent(cidInfos.get(0).video.url));
                    for (CidInfo info : cidInfos) {
                        addVideoTask(info.video);
                    }
                    executor.start();
                }
            }
        });
    }

    @Override
    public void onBufferStarving() {
        if (executor != null) {
            if (executor.pause()) {
                LogUtils.debug(TAG + " 暂停播放" + executor.getIdentify());
            }
        }
    }

    @Override
    public void onBufferEnough() {
        if (executor != null) {
            if (executor.resume()) {
                LogUtils.debug(TAG + " 继续播放" + executor.getIdentify());
            }
        }
    }

    @Override
    public void onVideoSaved(Video video) {
        if (videoManager != null) {
            videoManager.addVideo(video);
        }
        if (playRequestsHelper != null && video != null && video.cidInfo != null) {
            playRequestsHelper.markCidLoaded(video.cidInfo.cid);
        }
    }

    @Override
    public void onVideoRemoved(final String identify) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Ids of 32 lowercase letters or digits, like the MD5 ids from addUrlTask, are
                // MediaStation cache entries; any other id is a file named after it under the
                // cache directory.
                if (Pattern.matches("[0-9a-z]{32}", identify)) {
                    if (executor != null) {
                        executor.deleteCache(identify);
                    }
                } else {
                    if (videoManager != null && !TextUtils.isEmpty(videoManager.getCacheDir())) {
                        // The directory is joined without a separator, so getCacheDir must end
                        // with one.
                        new File(videoManager.getCacheDir() + identify + ".mp4").delete();
                    }
                }
            }
        });
    }

    @Override
    public CidInfo loadCidInfo(String cid, int type) {
        return videoManager == null ? null : videoManager.getCidInfo(cid, type);
    }

}
