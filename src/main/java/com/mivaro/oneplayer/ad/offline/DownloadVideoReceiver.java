/*
 * Starts fetching offline ad material when a video download begins, but only on Wi-Fi. onReceive
 * checks the broadcast's vid, duration and filename, then calls loadOfflineAd. That method bumps
 * the shared adImpId and queues a task which, under a static lock, builds an AdParam and a
 * CommonAdHttpHelper. The task either hands ad infos already saved for that filename to
 * AdProcessHandler, or deletes the saved XML and starts a network request. The handler drops any
 * message whose arg1 is not the current adImpId, and on what 0 it calls downloadAds to fetch
 * material not yet stored locally.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.CommonAdHttpHelper;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoHelper;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * 监听视频下载开始广播，在wifi下为离线剧集下载广告素材
 */
public class DownloadVideoReceiver extends BroadcastReceiver{

    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonAdHttpHelper adHttpHelper;
    private VastAdInfoHelper vastHelper;
    private Context appContext;
    private AdProcessHandler processHandler;
    /**
     * Shared by all instances and bumped once per accepted broadcast; AdProcessHandler ignores
     * results tagged with any older value.
     */
    public static int adImpId;
    private long vid;
    private String fileName;
    private int duration;
    /**
     * Set only after registerReceiver succeeds, so repeated register calls on this instance don't
     * register it twice.
     */
    private boolean registered;


    /**
     * Static, so offline ad loads from all instances run one at a time, including the XML read or
     * delete for a filename.
     */
    private static final Object lock = new Object();

    /**
     * Handler() binds to the Looper of the calling thread, so the receiver must be created on a
     * thread that has one; handleMessage and downloadAds then run on that thread.
     */
    public DownloadVideoReceiver() {
        processHandler = new AdProcessHandler(this);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 26399, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if(intent == null){
            return;
        }
        appContext = context.getApplicationContext();

        String action = intent.getAction();
        if(action == null){
            return;
        }

        if("action.com.suning.oneplayer.dlvideo.start".equals(action)){

            vid = intent.getLongExtra("vid",0);
            fileName = intent.getStringExtra("filename");
            duration = intent.getIntExtra("duration", 0);
            // Missing extras fall back to defaults: a missing vid reads 0 and passes, while a
            // missing duration reads 0 and is rejected, as is a duration of 1. For example, vid 0,
            // duration 2 and filename "ep1" go on to the checks below.
            if (vid < 0 || duration <= 1 || TextUtils.isEmpty(fileName)) {
                LogUtils.info("adlog: DownloadVideoReceiver :vid || duration empty not dl offline ad");
                return;
            }
            // The filename later keys the saved XML and becomes adParam.appId, so only a single
            // name is accepted, not a path.
            if (!isPlainFileName(fileName)) {
                LogUtils.info("adlog: DownloadVideoReceiver :invalid filename not dl offline ad");
                return;
            }
            LogUtils.info("adlog: DownloadVideoReceiver :" + "vid " + vid + " duration: "  + duration + " filename: " + fileName);
            if(!NetworkUtils.isWifiNetwork(context)){
                LogUtils.info("adlog: DownloadVideoReceiver :" +"network is mobile no load offline ad");
                return;
            }
            // The task uses the vid, duration and fileName captured when it is queued.
            loadOfflineAd();
        }
    }
    /**
     * Rejects null, ".", "..", names with a slash, backslash or NUL, and finally anything
     * File.getName would shorten; for example, "ep1.mp4" passes and "dl/ep1.mp4" fails.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null || ".".equals(name) || "..".equals(name)
                || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
            return false;
        }
        return name.equals(new File(name).getName());
    }

    /**
     * For each non-null ad with no local material, downloads the main ad's media and, separately,
     * its backup ad's media, each only when it has a media URL. Ads that already have local
     * material are skipped, backup included. A null adHttpHelper stops the whole loop, not just
     * the current ad.
     */
    private void downloadAds(ArrayList<VastAdInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26400, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            return;
        }
        vastHelper = new VastAdInfoHelper(list, appContext);

        for (int i = 0; i < list.size(); i++) {
            VastAdInfo adInfo = list.get(i);
            //判断本地是否存在
            if(adInfo != null && !AdUtils.hasLocalAdMaterial(appContext, adInfo)){
                LogUtils.info("adlog offline: download material start id " + adInfo.getId());
                if (vastHelper == null || adHttpHelper == null) {
                    return;
                }
                if (vastHelper.hasMediaUrl(adInfo)) {
                    adHttpHelper.downloadAdMaterial(adImpId, adInfo, false, false);
                }
                if (vastHelper.hasMediaUrl(adInfo.getBackupAd())) {
                    adHttpHelper.downloadAdMaterial(adImpId, adInfo.getBackupAd(), false, false);
                }
            }
        }
    }


    /**
     *
     * 拉取离线广告：本地已有广告xml则直接使用，否则删除旧xml并发起请求
     */
    private void loadOfflineAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bumped before queuing, so a result from an earlier load that arrives later carries an
        // older id and is dropped.
        adImpId++;
        final long taskVid = vid;
        final int taskDuration = duration;
        final String taskFileName = fileName;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26404, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (lock) {
                    String strVid = taskVid + "";
                    long vipIdlong = taskDuration;
                    AdParam adParam = new AdParam("300001", "", strVid, "", vipIdlong);
                    adParam.retryCount = 0;
                    adParam.setAdStyle("105");
                    adParam.appId = taskFileName;
                    // Replaced on each load, so downloadAds uses whichever helper the latest task
                    // set.
                    adHttpHelper = new CommonAdHttpHelper(appContext, adParam, processHandler);

                    LogUtils.info("adlog offline: loadAd");
                    XmlInfoManager xmlInfoManager = new XmlInfoManager();
                    ArrayList<VastAdInfo> adInfosList = xmlInfoManager.loadAdInfos(appContext, taskFileName, false);
                    if (adInfosList != null && adInfosList.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = adInfosList;
                        // Read from adImpId when the task runs, not when it was queued, as is the
                        // id passed to startOfflineAdRequest, so both match the newest load even
                        // if another broadcast arrived in between.
                        message.arg1 = adImpId;
                        processHandler.sendMessage(message);
                        return;
                    }
                    // Reached only when no saved ad infos exist for the filename (a null or empty
                    // list); its XML is deleted before the request starts.
                    xmlInfoManager.deleteXmlFile(appContext, taskFileName, true);
                    LogUtils.info("adlog offline: loadAd adParam.fileName " + adParam.appId);
                    adHttpHelper.startOfflineAdRequest(adImpId);
                }
            }
        });
    }


    public void register(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26402, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(!registered){
                IntentFilter filter = new IntentFilter();
                filter.addAction("action.com.suning.oneplayer.dlvideo.start");
                context.registerReceiver(this, filter);
                registered = true;
            }
        }catch (Exception e){
            LogUtils.error("DownloadVideoReceiver registerReceiver " + e);
        }
    }
    /**
     * If unregisterReceiver throws, for example because the platform has no record of this
     * receiver, the catch still clears the flag so a later register can try again.
     */
    public void unregister(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26403, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(registered){
                context.unregisterReceiver(this);
                registered = false;
            }
        }catch (Exception e){
            LogUtils.error("DownloadVideoReceiver unregisterReceiver " + e);
            registered = false;
        }
    }

    /**
     * Static and holding only a weak reference to its receiver; once the receiver is collected,
     * messages are dropped silently.
     */
    public static class AdProcessHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<DownloadVideoReceiver> receiverRef;
        public AdProcessHandler(DownloadVideoReceiver receiver) {
            super();
            receiverRef = null;
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26405, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (receiverRef.get() == null) {
                return;
            }

            if (msg == null) {
                return;
            }
            // For example, after loads 3 and 4, a message with arg1 3 is logged and ignored.
            if (msg.arg1 != adImpId) {
                LogUtils.error("adlog: vast process handler"
                        + " get a callback is not current ad impression, current impId is "
                        + adImpId + ", callback id is " + msg.arg1);
                return;
            }
            // what -1 is only logged, 0 with a non-empty list starts downloads, and other values
            // are ignored; a ClassCastException from obj is caught and logged.
            switch (msg.what) {
                case -1:
                    LogUtils.info("adlog: DownloadVideoReceiver adinfo load fail");
                    break;
                case 0:
                    try {
                        ArrayList<VastAdInfo> adList = (ArrayList<VastAdInfo>) msg.obj;
                        if (adList == null || adList.size() == 0) {
                            LogUtils.info("adlog offline: DownloadVideoReceiver empty ads");
                            return;
                        }
                        LogUtils.info("adlog offline: DownloadVideoReceiver LOAD_SUCCESS: adImpId: " + adImpId + " size: " + adList.size());
                        receiverRef.get().downloadAds(adList);
                    } catch (Exception e) {
                        LogUtils.error("AdProcessHandler: " + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
