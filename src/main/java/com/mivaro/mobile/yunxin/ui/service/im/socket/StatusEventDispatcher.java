/*
 * Fans socket connection status changes out to listeners. Each Status maps to its own
 * copy-on-write list of StatusListener; register or registerAll fill these lists and unregister
 * empties them. dispatch calls the listeners of the given status one by one on the caller's
 * thread. Because the lists are copy-on-write, dispatch walks a snapshot, so a listener may
 * register or unregister during its own callback without disturbing the loop in progress.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.StatusListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description:状态事件调度器
 */
public class StatusEventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final StatusEventDispatcher instance = new StatusEventDispatcher();
    /**
     * Keyed by Status. A list stays in the map after its last listener is removed, so dispatch
     * then finds an empty list rather than null.
     */
    private Map<Status, List<StatusListener>> statusListeners = null;

    private StatusEventDispatcher() {
        statusListeners = new ConcurrentHashMap<Status, List<StatusListener>>();
    }

    public static synchronized StatusEventDispatcher getInstance() {
        return instance;
    }

    /**
     * @param args
     * @return void
     * @Decription: 批量注册
     */
    public void registerAll(Status[] args, StatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{args, statusListener}, this, changeQuickRedirect, false, 24373, new Class[]{Status[].class, StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array, or a null listener, rejects the whole call. Otherwise each status
        // goes through register, which also skips null entries in the array and duplicates.
        if (args == null || args.length == 0 || statusListener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#registerStatusListener:register invalid params");
            return;
        }
        for (Status status : args) {
            register(status, statusListener);
        }
    }

    /**
     * @param status
     * @param statusListener
     * @return void
     * @Decription: 注册状态监听器
     */
    public void register(Status status, StatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{status, statusListener}, this, changeQuickRedirect, false, 24374, new Class[]{Status.class, StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (status == null || statusListener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#registerStatusListener:register invalid params");
            return;
        }
        // An existing list gains the listener only if it is not already present by equals.
        // Registering twice for one status therefore still yields one callback per dispatch.
        if (statusListeners.containsKey(status)) {
            List<StatusListener> listeners = statusListeners.get(status);
            if (!listeners.contains(statusListener)) {
                listeners.add(statusListener);
            }
        } else {
            // A new status gets a CopyOnWriteArrayList so that dispatch can iterate while other
            // threads add or remove listeners.
            List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();
            listeners.add(statusListener);
            statusListeners.put(status, listeners);
        }
    }

    /**
     * @param statusListener
     * @return void
     * @Decription: 注销状态监听器
     */
    public void unregister(StatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{statusListener}, this, changeQuickRedirect, false, 24375, new Class[]{StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (statusListener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#unregisterStatusListener:unregister invalid listener");
            return;
        }
        // The listener is removed from every status list at once; this class offers no way to drop
        // it from a single status.
        Collection<List<StatusListener>> lists = statusListeners.values();
        if (lists != null) {
            for (List<StatusListener> list : lists) {
                removeListener(list, statusListener);
            }
        }
    }

    /**
     * @param listeners
     * @param statusListener
     * @return void
     * @Decription: 从列表中移除指定监听器
     */
    private void removeListener(List<StatusListener> listeners, StatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{listeners, statusListener}, this, changeQuickRedirect, false, 24376, new Class[]{List.class, StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null || statusListener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#removeStatusListener:remove invalid");
        }

        // Listeners are matched by identity. The copy-on-write iterator works on a snapshot, so
        // removing from the list inside the loop does not disturb the iteration.
        Iterator<StatusListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StatusListener listener = iterator.next();
            if (statusListener == listener) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * @param status
     * @return void
     * @Decription: 分发
     */
    public void dispatch(Status status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 24377, new Class[]{Status.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null status, or one with no registered listeners, does nothing. An exception thrown by
        // a listener propagates and skips the listeners after it.
        if (status != null) {
            List<StatusListener> listeners = statusListeners.get(status);
            if (listeners != null) {
                for (StatusListener listener : listeners) {
                    listener.onStatusChanged(status);
                }
            }
        }
    }
}
