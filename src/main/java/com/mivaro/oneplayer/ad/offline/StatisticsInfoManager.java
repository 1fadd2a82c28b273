/*
 * Keeps a queue of ad tracking records in a single log file so that impressions and clicks can be
 * reported later, for example once a network is back. saveNodes encrypts the four fields of each
 * TrackingNode, URL-encodes the record and writes the records, separated by "|", from a pool
 * thread. sendLogToServer, also on a pool thread, reads them back through loadNodes, hands each
 * one to SendMonitorRequest and then deletes the file. Every read, write and delete runs under the
 * static fileLock, so separate StatisticsInfoManager objects cannot interleave on the one file.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class StatisticsInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static so the lock is shared by every instance; the network receiver creates a new manager
     * for each broadcast, and a per-instance lock would not serialize those managers against each
     * other.
     */
    private static final Object fileLock = new Object();//文件锁对象
    /**
     * Works as the record separator because URLEncoder turns any "|" inside a record into %7C, so
     * the raw character only appears between records.
     */
    private final String separator = "|"; // 间隔符
    private final String trackTag = "TRACK_TAG:";
    private final String eventTag = "EVENT_TAG:";
    private final String sdkMonitorTag = "SDKMONITOR_TAG";
    private final String mediaUrlTag = "MEDIA_URL_TAG";
    /**
     * Passed to every ThreeDESUtil Encode and Decode call in this class; reading back needs the
     * same value that was used when writing.
     */
    private final int cipherMode = 6;

    /**
     * 将上报节点信息写到一个文件里
     *
     * @param nodes  上报地址
     * @param append 是否需要追加到成为的文件中 true:追加到已成成的文件 false: 重新生成文件，不追加
     */
    public void saveNodes(final ArrayList<TrackingNode> nodes, final boolean append) {
        // When the hot-patch proxy reports the call as handled, the method returns without queuing
        // any work.
        if (PatchProxy.proxy(new Object[]{nodes, new Byte(append ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26406, new Class[]{ArrayList.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The write happens later on a pool thread, so the caller returns at once and cannot tell
        // when the records reach the file; the nodes list is iterated on that thread after this
        // method has returned.
        ThreadPool.add(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26411, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (fileLock) {
                    long begin = System.currentTimeMillis();

                    // A null or empty list leaves the file untouched, even when append is false,
                    // so earlier records are not cleared.
                    if (nodes == null || nodes.size() <= 0) {
                        // 不需要写文件了
                        return;
                    }

                    String logStr = "";

                    try {
                        // Null and invalid nodes are skipped; if none is valid, logStr stays empty
                        // and an empty string is still written, which empties the file when append
                        // is false.
                        for (TrackingNode nodeItem : nodes) {
                            if (nodeItem == null || !nodeItem.isValid()) {
                                // 不上报无效记录
                                continue;
                            }


                            // Each record is TRACK_TAG: plus the encrypted tracking, EVENT_TAG:
                            // plus the encrypted event, SDKMONITOR_TAG plus the encrypted
                            // sdkMonitor and MEDIA_URL_TAG plus the encrypted media URL. loadNodes
                            // relies on this fixed order. The record is then URL-encoded as UTF-8
                            // and followed by the separator.
                            logStr += URLEncoder.encode(trackTag + ThreeDESUtil.Encode(nodeItem.getTracking(), cipherMode) + eventTag + ThreeDESUtil.Encode(nodeItem.getEvent(), cipherMode) +
                                    sdkMonitorTag + ThreeDESUtil.Encode(nodeItem.getSdkMonitor(), cipherMode) + mediaUrlTag + ThreeDESUtil.Encode(nodeItem.getMediaFileUrl(), cipherMode), "utf-8") + separator;

                        }

                        LogUtils.debug("adlog: offline: write logstr: " + logStr);
                        String logPath = DirectoryManager.getLogFile();

                        File file = new File(logPath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        // 公共的写文件方法
                        AdUtils.writeStringToFile(logStr, file, append);
                        LogUtils.debug("adlog statistics write time: " + (System.currentTimeMillis() - begin));
                    } catch (Exception e) {
                        LogUtils.error("" + e.getMessage());
                        // Any failure while encoding or writing deletes the whole log, which drops
                        // records saved earlier as well as the current batch.
                        deleteLogFile();
                    }
                }
            }
        });
    }

    /**
     * 获取上报记录列表
     *
     * @return 上报记录列表
     */
    private ArrayList<TrackingNode> loadNodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26407, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Reentrant: sendLogToServer already holds fileLock when it calls this, and a Java monitor
        // lets the same thread lock it again.
        synchronized (fileLock) {
            long begin = System.currentTimeMillis();
            String logPath = DirectoryManager.getLogFile();

            try {
                File file = new File(logPath);
                String logStr = AdUtils.readFileToString(file);
                // A missing or empty file skips the parsing and ends in the final return null. A
                // file whose records all fail the checks below gives an empty list instead.
                if (!TextUtils.isEmpty(logStr)) {
                    // The separator is escaped because split takes a regular expression, in which
                    // a bare "|" means alternation. Trailing empty strings are dropped by split,
                    // and other empty pieces are skipped below.
                    String[] items = logStr.split("\\" + this.separator);
                    ArrayList<TrackingNode> nodeList = new ArrayList<>();
                    if (items == null) {
                        return null;
                    }

                    for (int i = 0; i < items.length; i++) {
                        if (TextUtils.isEmpty(items[i])) {
                            continue;
                        }
                        String decode = URLDecoder.decode(items[i], "utf-8");
                        if (TextUtils.isEmpty(decode)) {
                            continue;
                        }
                        int trackPosition = decode.indexOf(this.trackTag);
                        int eventPosition = decode.indexOf(this.eventTag);
                        int sdkMonitorPosition = decode.indexOf(this.sdkMonitorTag);
                        int mediaUrlPosition = decode.indexOf(this.mediaUrlTag);
                        // Each tag must be present and in order, with each tag starting no earlier
                        // than the end of the one before it, and the media tag must end before the
                        // last character so that its value is non-empty. For the decoded item
                        // TRACK_TAG:aEVENT_TAG:bSDKMONITOR_TAGcMEDIA_URL_TAGd, the positions are
                        // 0, 11, 22 and 37 and the length is 51. The values are read from 10..11,
                        // 21..22, 36..37 and from 50 onward.
                        if (trackPosition < 0 || eventPosition < trackPosition + this.trackTag.length() || sdkMonitorPosition < eventPosition + this.eventTag.length() || mediaUrlPosition < sdkMonitorPosition + this.sdkMonitorTag.length() || mediaUrlPosition + this.mediaUrlTag.length() >= decode.length()) {
                            continue;
                        }

                        TrackingNode node = new TrackingNode();
                        // Decryption uses the same cipherMode as saveNodes. The decrypted strings
                        // go into a fresh TrackingNode without a call to isValid.
                        String tracking = ThreeDESUtil.Decode(decode.substring(trackPosition + this.trackTag.length(), eventPosition), this.cipherMode);
                        node.setTracking(tracking);
                        LogUtils.debug("adlog: offline: read log result.track: " + tracking);
                        String event = ThreeDESUtil.Decode(decode.substring(eventPosition + this.eventTag.length(), sdkMonitorPosition), this.cipherMode);
                        node.setEvent(event);
                        LogUtils.debug("adlog: offline: read log result.event: " + event);

                        String sdkMonitor = ThreeDESUtil.Decode(decode.substring(sdkMonitorPosition + this.sdkMonitorTag.length(), mediaUrlPosition), this.cipherMode);
                        node.setSdkMonitor(sdkMonitor);
                        LogUtils.debug("adlog: offline: read log result.SdkMonitor: " + sdkMonitor);

                        String mediaUrl = ThreeDESUtil.Decode(decode.substring(mediaUrlPosition + this.mediaUrlTag.length()), this.cipherMode);
                        node.setMediaFileUrl(mediaUrl);
                        LogUtils.debug("adlog: offline: read log result.MEDIA_URL: " + mediaUrl);

                        nodeList.add(node);
                    }
                    LogUtils.debug("adlog statistics read time: " + (System.currentTimeMillis() - begin));
                    return nodeList;
                }
            } catch (Exception e) {
                // A read, decode or decrypt failure deletes the log file, so a corrupt file is
                // dropped rather than failing again on every later flush, and the caller gets
                // null.
                LogUtils.error("adlog: ex: " + e.getMessage());
                this.deleteLogFile();
                return null;
            }
        }
        return null;
    }

    /**
     * 文件中取出上报地址上报曝光和点击，清空文件
     */
    public void sendLogToServer(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26408, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.add(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26412, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The lock is held across loading, sending and deleting. A queued saveNodes task
                // therefore cannot add records between the read and the delete and have them
                // removed unsent.
                synchronized (fileLock) {
                    LogUtils.debug("adlog: offline pre ad sendLogToServer");
                    ArrayList<TrackingNode> nodes = loadNodes();

                    // Returning here leaves the file in place when it parsed without error but
                    // held no usable record.
                    if (nodes == null || nodes.isEmpty()) {
                        // 空文件
                        return;
                    }

                    for (TrackingNode nodeItem : nodes) {
                        if (nodeItem == null) {
                            continue;
                        }
                        // The event chooses the send path. "start" goes through
                        // sendMonitorWithRedirect, which also receives the media file URL, and
                        // every other event goes through sendMonitor. The click flag is true only
                        // for "click".
                        boolean isClick = "click".equals(nodeItem.getEvent()) ? true : false;
                        if ("start".equals(nodeItem.getEvent())) {
                            SendMonitorRequest.sendMonitorWithRedirect(context, nodeItem.getTracking(), nodeItem.getSdkMonitor(), isClick,nodeItem.getMediaFileUrl());
                        } else {
                            SendMonitorRequest.sendMonitor(context, nodeItem.getTracking(), nodeItem.getSdkMonitor(), isClick);
                        }

                        sendMiaozhenMonitor(nodeItem.getTracking(), nodeItem.getSdkMonitor());
                    }

                    // The file is removed once every loaded record has been passed to the send
                    // calls, so each stored record is handed over a single time.
                    deleteLogFile();
                }
            }
        });
    }

    /**
     * 拆分秒针监测地址，目前不做额外上报
     *
     * @param tracking   上报地址
     * @param sdkMonitor 监测类型
     */
    private void sendMiaozhenMonitor(String tracking, String sdkMonitor) {
        if (PatchProxy.proxy(new Object[]{tracking, sdkMonitor}, this, changeQuickRedirect, false, 26409, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The loop runs only when both strings are non-empty and sdkMonitor contains the
            // checked marker. Exceptions are caught and printed here, so the caller's send loop
            // carries on.
            if (!TextUtils.isEmpty(tracking) && !TextUtils.isEmpty(sdkMonitor) && sdkMonitor.contains("miaozhen")) {
                String[] urls = SendMonitorRequest.splitUrls(tracking);
                for (int i = 0; i < urls.length; i++) {
                    urls[i].contains("miaozhen");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    private void deleteLogFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.debug("adlog: deleteLogFile");
        try {
            // Takes no lock itself; every call in this class is made while fileLock is held, and
            // new callers need to do the same.
            String logPath = DirectoryManager.getLogFile();
            File file = new File(logPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            LogUtils.error("adlog: ex: " + e.getMessage());
        }
    }

    /**
     * 曝光点击上报记录数据类
     */
    public static class TrackingNode implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 1L;

        // 曝光
        public static final String START = "start";

        // 首四分位
        public static final String FIRST_QUARTILE = "firstQuartile";

        // 中间值
        public static final String MID_POINT = "midpoint";

        // 三四分位
        public static final String THIRD_QUARTILE = "thirdQuartile";

        // 播放完毕
        public static final String COMPLETE = "complete";

        // 点击
        public static final String CLICK = "click";

        // 事件
        private String event;
        
        // 上报地址
        private String tracking;

        /**
         * Not checked by isValid, so these may be null or empty in a node that is saved.
         */
        private String sdkMonitor;
        private String mediaFileUrl;

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public void setMediaFileUrl(String mediaFileUrl) {
            this.mediaFileUrl = mediaFileUrl;
        }

        public String getSdkMonitor() {
            return sdkMonitor;
        }

        public void setSdkMonitor(String sdkMonitor) {
            this.sdkMonitor = sdkMonitor;
        }

        /**
         * 获取事件
         */
        public String getEvent() {
            return event;
        }

        /**
         * 设置事件
         * @param event 事件
         */
        public void setEvent(String event) {
            this.event = event;
        }

        /**
         * 获取上报地址
         */
        public String getTracking() {
            return tracking;
        }

        /**
         * 设置上报地址
         *
         * @param tracking 上报地址
         */
        public void setTracking(String tracking) {
            this.tracking = tracking;
        }

        /**
         * 数据是否有效
         *
         * @return 有效返回true，无效返回false
         */
        public boolean isValid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26413, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A node is valid only when both tracking and event are non-empty; saveNodes drops the
            // rest before writing.
            return !TextUtils.isEmpty(this.tracking) && !TextUtils.isEmpty(this.event);
        }
    }
}
