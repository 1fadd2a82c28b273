/*
 * Watches sent packets for a missing acknowledgement. track stores each packet's TimeoutTask in a
 * shared map, keyed by its header id. A single-thread scheduler runs a check 30000 ms later. That
 * check fails every task whose age on the server clock exceeds its own timeout and removes it. The
 * cycle then reschedules itself for as long as entries remain, and remove takes an entry out
 * before it times out. Every instance method is synchronized on the one shared instance, so the
 * timer thread and callers never work on the map at the same moment.
 */
package com.mivaro.mobile.yunxin.ui.service.im.chat;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 发送消息监控
 */
public class SendMessageMonitor {

    private static final String TAG = "SendMessageMonitor";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One timer thread serves every check, and together with the tracking flag this means at most
     * one check is scheduled at a time.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private static final SendMessageMonitor instance = new SendMessageMonitor();
    private Context mContext;
    /**
     * True from the moment a check is scheduled until it has run. It is volatile so that the timer
     * thread's reset is seen by the next startTracking.
     */
    private volatile boolean tracking = false;
    private Map<String, TimeoutTask> pendingMessages = new ConcurrentHashMap<>();
    /**
     * timeoutNotified and bizType limit the statistics report in checkTimeouts to one per track
     * call. bizType holds the biz of the most recently tracked packet.
     */
    private boolean timeoutNotified = false;
    private String bizType = "";

    private SendMessageMonitor() {
    }

    public static SendMessageMonitor getInstance() {
        return instance;
    }

    /**
     * A packet with an empty header id, or a null task, is ignored. Otherwise any task already
     * stored for that id is dropped, the new one is stored, and the check cycle starts unless it
     * is already running. Each call also rearms the one-time statistics report and records this
     * packet's context and biz for it.
     */
    public synchronized void track(Packet<?> packet, TimeoutTask task, Context context) {
        // When a hot patch is installed for this method, PatchProxy runs it and reports
        // isSupported, and the body below is skipped. The same guard opens every method in these
        // files.
        if (PatchProxy.proxy(new Object[]{packet, task, context}, this, changeQuickRedirect, false, 24366, new Class[]{Packet.class, TimeoutTask.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Header head = packet.getHead();
        String key = head.getId();
        if (TextUtils.isEmpty(key) || task == null) {
            return;
        }
        bizType = head.getBiz();
        timeoutNotified = false;
        mContext = context;
        remove(key);
        pendingMessages.put(key, task);
        startTracking();
    }

    /**
     * Returns the task stored for key and forgets it. It returns null for an empty key or an id
     * that is not tracked, so a second remove of the same id yields null.
     */
    public synchronized TimeoutTask remove(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 24367, new Class[]{String.class}, TimeoutTask.class);
        if (result.isSupported) {
            return (TimeoutTask) result.result;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (pendingMessages.containsKey(key)) {
            return pendingMessages.remove(key);
        }
        return null;
    }


    private synchronized boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24368, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return pendingMessages.size() == 0;
    }

    private synchronized void startTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With nothing pending the cycle stops, and the next track restarts it.
        if (isEmpty()) {
            SuningLog.d(TAG, "_fun#startTracking:no track msg,stop tracking");
        } else if (!tracking) {
            SuningLog.d(TAG, "_fun#startTracking:start tracking");
            tracking = true;
            // Each run checks once and clears tracking before calling startTracking, so the
            // reschedule is not blocked by the flag. Example: a packet tracked at t=0 is first
            // checked at t=30000, and if its timeout is longer it is checked again at t=60000. A
            // failure can therefore be reported up to 30000 ms after its timeout passes.
            executor.schedule(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24372, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.d(SendMessageMonitor.TAG, "Tracking message time out start");
                    SendMessageMonitor.this.checkTimeouts();
                    SendMessageMonitor.this.tracking = false;
                    SendMessageMonitor.this.startTracking();
                    SuningLog.d(SendMessageMonitor.TAG, "Tracking message time out end");
                }
            }, 30000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Drops all pending tasks without calling onFailure. A check that is already scheduled still
     * runs, finds nothing, and so stops the cycle.
     */
    public synchronized void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pendingMessages.clear();
    }

    private synchronized void checkTimeouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long nowTime = DataUtils.getServerTimeMillis();
        Iterator<Map.Entry<String, TimeoutTask>> iterator = pendingMessages.entrySet().iterator();
        TimeoutTask task;
        while (iterator.hasNext()) {
            Map.Entry<String, TimeoutTask> entry = iterator.next();
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key)) {
                task = entry.getValue();
                // Age is measured against the server clock from DataUtils, starting at each task's
                // createTime. Example: createTime 1000 and now 32000 give timeSpace 31000, which
                // fails a task whose timeout is 30000. A task whose age exactly equals its timeout
                // waits for the next check.
                long timeSpace = nowTime - task.getCreateTime();
                if (timeSpace > task.getTimeout()) {
                    // Removing while iterating is allowed because ConcurrentHashMap iterators
                    // tolerate concurrent changes. Going through remove also drops the task, so it
                    // is never failed again on a later check.
                    TimeoutTask t = remove(key);
                    if (t != null) {
                        t.onFailure(key, 36865);
                    }
                }
                // This runs for the first entry examined after a track call, whether or not that
                // entry timed out. Setting the flag and clearing bizType stop later entries and
                // later checks from reporting again until the next track.
                if (!timeoutNotified) {
                    SuningLog.d(TAG, "_fun#checkTrackMessage:timeSpace = " + timeSpace);
                    LogStatisticsUtils.getInstance(mContext).logFailToBps(mContext, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100010"), "消息回执收取失败-30秒,消息ID为" + key);
                    if ("0001".equals(bizType)) {
                        LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100010"), "消息回执收取失败-30秒,消息ID为" + key,getClass());
                    }
                    timeoutNotified = true;
                    bizType = "";
                }
            }
        }
    }

}
