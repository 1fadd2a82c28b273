/*
 * Fetches VAST ad lists on background threads and caches ad media files on disk, reporting results
 * to a Handler as Message objects. A request runnable loads the list (from a saved XML for
 * count-down ads, otherwise through AdService) and posts it with what 0, or what -1 when cancelled
 * for one specific ad id. The receiver can then call downloadAdMaterial per ad, which answers with
 * what 2 or what 3 carrying the VastAdInfo. Cached files are found by a name built from the media
 * URL and type, so a readable file from an earlier download is reused without the network. The
 * Context, AdParam and Handler are shared by every request runnable and download listener.
 */
package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Companion;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.mivaro.oneplayer.ad.offline.XmlInfoManager;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 请求vast提供内部类handler发送消息为下载广告物料
 */
public class CommonAdHttpHelper {
    /**
     * Hot-patch hook read by the PatchProxy.proxy calls in this class's methods; when a patch
     * reports isSupported, the method returns at once with the patch's result instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final AdParam adParam;
    /**
     * Not final because the constructor replaces a null argument with a new Handler.
     */
    private Handler handler;

    /**
     * Only the most recent runnable of each kind is kept, so cancelling reaches only that one.
     */
    private VastAdRequestThread vastRequestThread;
    private OfflineAdRequestThread offlineRequestThread;

    public CommonAdHttpHelper(Context context, AdParam adParam, Handler handler) {
        this.context = context;
        this.adParam = adParam;
        this.handler = handler;

        // A Handler built with no arguments binds to the Looper of the constructing thread, so a
        // null handler requires this constructor to run on a thread that has a Looper.
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    /**
     * 开始vast广告请求
     */
    public void startVastAdRequest(int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 26113, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An earlier VAST runnable is not cancelled here, unlike the offline path; it keeps
        // running and may still post what 0.
        vastRequestThread = new VastAdRequestThread();
        // The flag is echoed back in arg1 so the receiver can match a reply to the request that
        // produced it.
        vastRequestThread.flag = flag;
        new Thread(vastRequestThread).start();
    }

    /**
     * 开始离线广告请求，先取消上一次的请求
     */
    public void startOfflineAdRequest(int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 26114, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancel only sets a flag; the old request still runs to completion but will not post its
        // list as what 0.
        if (offlineRequestThread != null) {
            offlineRequestThread.cancel();
            offlineRequestThread = null;
        }

        offlineRequestThread = new OfflineAdRequestThread();
        offlineRequestThread.flag = flag;

        new Thread(offlineRequestThread).start();
    }

    public boolean isWifiConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26115, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return NetworkUtils.isWifiNetwork(context);
    }

    public boolean canPlayWithoutDownload(VastAdInfo vastAdInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26116, new Class[]{VastAdInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Local material wins regardless of mode; otherwise only MANUAL mode on Wi-Fi qualifies.
        // Example: AUTO on Wi-Fi with no cached file gives false, and MANUAL on mobile data gives
        // false.
        if (AdUtils.hasLocalAdMaterial(context, vastAdInfo)) {
            LogUtils.info("adlog: hadLocalAdMaterial -- canAdPlayWithoutDownloadMaterial");
            return true;
        } else if (vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL && isWifiConnected()) {
            MediaFile videoMediaFile = vastAdInfo.currentMediaFile;
            LogUtils.info("adlog: VIDEO -- canAdPlayWithoutDownloadMaterial");
            return true;
        }
        return false;
    }

    /**
     * 客户端物料下载并处理每一个广告物料
     */
    public void downloadAdMaterial(final int downloadType, final VastAdInfo vastAdInfo, final boolean hasMsg, final boolean hasCallback) {
        // hasCallback decides whether any message is sent at all; hasMsg additionally schedules a
        // timeout and clears pending what-3 messages before each reply.
        if (PatchProxy.proxy(new Object[]{new Integer(downloadType), vastAdInfo, Byte.valueOf(hasMsg ? (byte) 1 : (byte) 0), Byte.valueOf(hasCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26117, new Class[]{Integer.TYPE, VastAdInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 超时消息
        if (hasCallback && hasMsg) {
            // Timeout: if no reply removes it first, a what-3 message with arg1 downloadType
            // arrives after 10000 ms, e.g. a download still running after ten seconds is reported
            // as failed.
            Message timeoutMsg = handler.obtainMessage(3, downloadType, 0, vastAdInfo);
            handler.sendMessageDelayed(timeoutMsg, 10000);
        }
        final MediaFile mediaFile = vastAdInfo.currentMediaFile;
        // Without a media URL there is nothing to fetch, so the ad is marked failed and what 3 is
        // posted immediately.
        if (mediaFile == null || TextUtils.isEmpty(mediaFile.getUrl())) {
            vastAdInfo.isFileDownSuc = false;
            if (hasCallback) {
                if (hasMsg) {
                    // removeMessages(3) drops every pending what-3 message on this handler,
                    // including timeouts scheduled for other downloads that share it.
                    handler.removeMessages(3);
                }
                Message msg = handler.obtainMessage(3, downloadType, 0, vastAdInfo);
                handler.sendMessage(msg);
            }
            return;
        }
        // 只有自动或手动播放模式才下载物料
        if (!(vastAdInfo.playMode == VastAdInfo.PlayMode.AUTO || vastAdInfo.playMode == VastAdInfo.PlayMode.MANUAL)) {
            vastAdInfo.isFileDownSuc = false;
            if (hasCallback) {
                if (hasMsg) {
                    handler.removeMessages(3);
                }
                Message msg = handler.obtainMessage(3, downloadType, 0, vastAdInfo);
                handler.sendMessage(msg);
            }
            return;
        }

        // The same URL and type always map to the same file name, which is what lets needsDownload
        // find an earlier copy.
        final String targetFileName = AdUtils.buildCacheFileName(mediaFile.getUrl(), mediaFile.getType());

        // A readable cached file counts as success: localPath is set and what 2 is posted without
        // touching the network.
        if (!needsDownload(targetFileName)) {
            vastAdInfo.isFileDownSuc = true;
            vastAdInfo.localPath = AdUtils.getLocalCachePath(targetFileName);
            if (hasCallback) {
                if (hasMsg) {
                    handler.removeMessages(3);
                }
                final Message msg = handler.obtainMessage(2, downloadType, 0, vastAdInfo);
                handler.sendMessage(msg);
            }
        } else {
            // Downloads into DirectoryManager.vastAdDir under targetFileName, the same place
            // getLocalCachePath is expected to resolve for the cache check.
            final OPDownloadManager.Builder builder = new OPDownloadManager.Builder(context, mediaFile.getUrl(), targetFileName, DirectoryManager.vastAdDir);
            builder.setListener(new OnDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDownloadError(String downloadUrl, String filePath, int errCode) {
                    if (PatchProxy.proxy(new Object[]{downloadUrl, filePath, Integer.valueOf(errCode)}, this, changeQuickRedirect, false, 26123, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.info("adlog download error: " + errCode);
                    // The error code is also handed to AdSsaInfoManager besides being logged.
                    AdSsaInfoManager.getInstance().setMaterialDownLoadError(errCode);
                    vastAdInfo.isFileDownSuc = false;
                    if (hasCallback) {

                        if (hasMsg) {
                            handler.removeMessages(3);
                        }

                        // Errors post what 2, not 3, with isFileDownSuc false, so the receiver
                        // must read the flag rather than rely on the message code.
                        final Message msg = handler.obtainMessage(2, downloadType, 0, vastAdInfo);
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onPreDownload(String downloadUrl, long totalSize, String contentType) {
                    if (PatchProxy.proxy(new Object[]{downloadUrl, totalSize, contentType}, this, changeQuickRedirect, false, 26121, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Image and video content types pass; any other type marks the ad failed and
                    // posts what 3.
                    if (AdUtils.isImageMime(contentType) || AdUtils.isVideoMime(contentType)) {
                        return;
                    }
                    vastAdInfo.isFileDownSuc = false;
                    if (hasCallback) {
                        if (hasMsg) {
                            handler.removeMessages(3);
                        }
                        final Message msg = handler.obtainMessage(3, downloadType, 0, vastAdInfo);
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFinished(int successNum, int failNum) {
                    if (PatchProxy.proxy(new Object[]{new Integer(successNum), new Integer(failNum)}, this, changeQuickRedirect, false, 26125, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only logs the counts; success and failure are reported through onSuccess and
                    // the other callbacks.
                    LogUtils.error("adlog download  successNum:" + successNum + ",failNum:" + failNum);
                }

                @Override
                public void onProgress(String downfileUrl, long currentSize, int percent) {
                    if (PatchProxy.proxy(new Object[]{downfileUrl, Long.valueOf(currentSize), Integer.valueOf(percent)}, this, changeQuickRedirect, false, 26122, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.info("adlog download onUpdate: currentSize: " + currentSize + " percent: " + percent);
                }

                @Override
                public void onSuccess(String downfileUrl, String filePath) {
                    if (PatchProxy.proxy(new Object[]{downfileUrl, filePath}, this, changeQuickRedirect, false, 26124, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("adlog download success filePath: " + filePath);
                    // A success callback is still checked against the disk: an empty path or a
                    // file that does not exist is reported as what 3.
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        vastAdInfo.isFileDownSuc = false;
                        if (hasCallback) {
                            if (hasMsg) {
                                handler.removeMessages(3);
                            }
                            final Message msg = handler.obtainMessage(3, downloadType, 0, vastAdInfo);
                            handler.sendMessage(msg);
                        }

                    } else {
                        vastAdInfo.isFileDownSuc = true;
                        // localPath is set only on this branch, so a failed download leaves any
                        // earlier value in place.
                        vastAdInfo.localPath = filePath;
                        if (hasCallback) {
                            if (hasMsg) {
                                handler.removeMessages(3);
                            }
                            final Message msg = handler.obtainMessage(2, downloadType, 0, vastAdInfo);
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

            // The download starts asynchronously; the outcome reaches the caller only through the
            // listener above.
            builder.build().start();
        }
    }

    /**
     * Companion downloads post no messages; their only effect is rewriting mediaFile.url to a
     * local path, so callers see the result by reading that field later.
     */
    public void downloadCompanionMaterial(final Companion companion) {
        if (PatchProxy.proxy(new Object[]{companion}, this, changeQuickRedirect, false, 26118, new Class[]{Companion.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing companion or media file is ignored silently.
        if (companion == null || companion.mediaFile == null) {
            return;
        }
        final MediaFile mediaFile = companion.mediaFile;
        final String targetFileName = AdUtils.buildCacheFileName(mediaFile.getUrl(), mediaFile.getType());
        String localCachePath = AdUtils.getLocalCachePath(targetFileName);
        if (!needsDownload(targetFileName)) {
            // The cached path replaces the remote URL in place, so later readers of this MediaFile
            // load the local file.
            mediaFile.url = localCachePath;
        } else {
            final OPDownloadManager.Builder builder = new OPDownloadManager.Builder(context, mediaFile.getUrl(), targetFileName, DirectoryManager.vastAdDir);
            builder.setListener(new OnDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String downfileUrl, String filePath) {
                    if (PatchProxy.proxy(new Object[]{downfileUrl, filePath}, this, changeQuickRedirect, false, 26128, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("adlog download success filePath: " + filePath);
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        // The URL is rewritten only when the file really exists; on error the
                        // remote URL stays, so the companion can still be loaded from the network.
                        mediaFile.url = filePath;
                    }
                }

                @Override
                public void onFinished(int successNum, int failNum) {
                    if (PatchProxy.proxy(new Object[]{new Integer(successNum), new Integer(failNum)}, this, changeQuickRedirect, false, 26129, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("adlog download onComplete successNum: " + successNum);
                }

                @Override
                public void onProgress(String downfileUrl, long currentSize, int percent) {
                    if (PatchProxy.proxy(new Object[]{downfileUrl, new Long(currentSize), new Integer(percent)}, this, changeQuickRedirect, false, 26126, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.info("adlog download onUpdate: currentSize: " + currentSize + " percent: " + percent);
                }

                @Override
                public void onDownloadError(String downloadUrl, String filePath, int errCode) {
                    if (PatchProxy.proxy(new Object[]{downloadUrl, filePath, new Integer(errCode)}, this, changeQuickRedirect, false, 26127, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("adlog download error: ");
                }

                // No MIME check is made for companions, unlike downloadAdMaterial.
                @Override
                public void onPreDownload(String downloadUrl, long totalSize, String contentType) {
                }
            });
            builder.build().start();
        }
    }

    private boolean needsDownload(String targetFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetFileName}, this, changeQuickRedirect, false, 26119, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A download is needed when the cached file is missing or unreadable; e.g. an existing but
        // unreadable file returns true and is fetched again.
        File gtadFile = new File(AdUtils.getLocalCachePath(targetFileName));
        return !gtadFile.exists() || !gtadFile.canRead();
    }

    public void cancelVastAdRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if no VAST request was started; otherwise it only sets the flag, so a
        // request already in AdService still completes.
        if (vastRequestThread != null) {
            vastRequestThread.cancel();
        }
    }

    /**
     * Runnable that loads the ad list for adParam and posts it to the handler; cancellation is
     * cooperative, checked before and after the blocking load.
     */
    public class VastAdRequestThread implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Volatile so a cancel from the calling thread is seen by the worker thread.
         */
        private volatile boolean cancelled = false;
        public volatile int flag = 0;

        private VastAdRequestThread() {
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26131, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!cancelled) {
                ArrayList<VastAdInfo> vastAdInfoArrayList = null;
                // Count-down ads read a saved XML keyed by appId instead of the network; when it
                // yields no ads the XML file is deleted.
                if (adParam.isCountDownAd()) {
                    XmlInfoManager xmlInfoManager = new XmlInfoManager();
                    vastAdInfoArrayList = xmlInfoManager.loadAdInfos(context, adParam.appId, true);
                    if (vastAdInfoArrayList == null || vastAdInfoArrayList.size() <= 0) {
                        xmlInfoManager.deleteXmlFile(context, adParam.appId, true);
                    }
                } else {
                    vastAdInfoArrayList = AdService.getInstance(context).requestVastAdInfos(adParam.getAdId(), adParam, null);
                }
                // Null becomes an empty list, so a posted what-0 or what-(-1) message never
                // carries a null obj.
                if (vastAdInfoArrayList == null) {
                    vastAdInfoArrayList = new ArrayList<VastAdInfo>();
                }
                // Checked again because cancel may arrive while the load above blocks.
                if (!cancelled) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = vastAdInfoArrayList;
                    msg.arg1 = flag;
                    handler.sendMessage(msg);
                } else if ("300001".equals(adParam.getAdId())) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = vastAdInfoArrayList;
                    msg.arg1 = flag;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Same posting rules as VastAdRequestThread, but always requests through AdService and checks
     * the cancel flag once more before the request.
     */
    public class OfflineAdRequestThread implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private volatile boolean cancelled = false;
        public volatile int flag = 0;

        private OfflineAdRequestThread() {
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26130, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!cancelled) {
                AdService adService = AdService.getInstance(context);
                // Re-checked after obtaining the service so a cancel issued meanwhile skips the
                // network request entirely.
                if (!cancelled) {
                    ArrayList<VastAdInfo> vastAdInfoArrayList = adService.requestVastAdInfos(adParam.getAdId(), adParam, null);
                    if (vastAdInfoArrayList == null) {
                        vastAdInfoArrayList = new ArrayList<VastAdInfo>();
                    }
                    if (!cancelled) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = vastAdInfoArrayList;
                        msg.arg1 = flag;
                        handler.sendMessage(msg);
                    } else if ("300001".equals(adParam.getAdId())) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = vastAdInfoArrayList;
                        msg.arg1 = flag;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }
}
