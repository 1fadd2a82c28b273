/*
 * A single process-wide event bus for the IM layer with two separate registries. One holds
 * listeners keyed by ImAction, which are called when a matching ImEvent is posted. The other holds
 * connection listeners, which are called with a ConnAction and a string parameter. Callbacks run
 * synchronously on the thread that calls notifyEvent or notifyConnectEvent. Action listeners are
 * registered, removed and dispatched under the bus lock. The connection list relies on its
 * synchronized wrapper and on a copy taken before each dispatch.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ChannelCallback;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息事件总线
 */

public class ImEventBus {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImEventBus INSTANCE = new ImEventBus();

    // 消息类型监听
    private Map<ImAction, List<ImEventCallback>> eventListeners = new ConcurrentHashMap<>();
    // 连接状态变化监听
    private List<ChannelCallback> connectListeners = Collections.synchronizedList(new ArrayList<ChannelCallback>());

    private ImEventBus() {

    }

    public static synchronized ImEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * 注册消息事件监听
     *
     * @param actions  事件类型数组
     * @param listener 回调接口
     */
    public void registerMessageEventListener(ImAction[] actions, ImEventCallback listener) {
        // Rejects a null or empty array, or a null listener, with a warning. Otherwise each action
        // is registered through the synchronized overload, and duplicates are skipped per action.
        // For example, registering one listener for {A, B} and later for {A} leaves it in A's list
        // once and in B's once.
        if (actions == null || actions.length == 0 || listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#registerMessageEventListener:register invalid");
            return;
        }
        for (int i = 0, length = actions.length; i < length; i++) {
            registerMessageEventListener(actions[i], listener);
        }
    }

    /**
     * 注册消息事件监听
     *
     * @param action   事件类型
     * @param listener 回调接口
     */
    public synchronized void registerMessageEventListener(ImAction action, ImEventCallback listener) {
        if (action == null || listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#registerMessageEventListener:register invalid");
            return;
        }
        // The per-action lists are plain ArrayLists and are changed only inside synchronized
        // methods of this bus.
        if (eventListeners.containsKey(action)) {
            List<ImEventCallback> statusListener = eventListeners.get(action);
            // The duplicate check uses equals, so a listener already present for this action is
            // not added again.
            if (!statusListener.contains(listener)) {
                statusListener.add(listener);
            }
        } else {
            List<ImEventCallback> statusListener = new ArrayList<ImEventCallback>();
            statusListener.add(listener);
            eventListeners.put(action, statusListener);
        }
    }

    /**
     * 反注册消息事件监听
     *
     * @param listener 回调接口
     */
    public synchronized void unregisterMessageEventListener(ImEventCallback listener) {
        if (listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#unregisterMessageEventListener:unregister invalid listener");
            return;
        }
        // Removes the listener from every action's list. Lists that become empty stay in the map
        // under their action.
        Collection<List<ImEventCallback>> collection = eventListeners.values();
        if (collection != null) {
            for (List<ImEventCallback> listeners : collection) {
                removeMessageEventListener(listeners, listener);
            }
        }
    }

    /**
     * 判断消息事件监听是否存在
     *
     * @param listener 回调接口
     * @return true 已注册，false 未注册
     */
    public boolean checkMessageEventListenerExist(ImEventCallback listener) {
        if (listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#checkMessageEventListenerExist:check invalid listener");
            return false;
        }
        // Scans every action's list without taking the bus lock. Returns true as soon as any list
        // contains the listener by equals.
        Collection<List<ImEventCallback>> collection = eventListeners.values();
        if (collection != null) {
            for (List<ImEventCallback> listeners : collection) {
                if (listeners != null && listeners.contains(listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 触发消息事件
     *
     * @param event 事件参数
     */
    public synchronized void notifyEvent(ImEvent event) {
        if (event == null) {
            SuningLog.w("MessageNotifier", "_fun#notifyEvent:invalid event");
            return;
        }
        ImAction action = event.getAction();
        if (eventListeners != null && eventListeners.containsKey(action)) {
            List<ImEventCallback> statusListener = eventListeners.get(action);
            if (statusListener != null) {
                // Listeners run in registration order on the caller's thread while the bus lock is
                // held. A slow callback therefore delays every other register, unregister and
                // notify call. Events whose action has no list are dropped without notice.
                for (ImEventCallback listener : statusListener) {
                    listener.onImEvent(event);
                }
            }
        }

    }

    private void removeMessageEventListener(List<ImEventCallback> statusListener,
                                            ImEventCallback listener) {
        if (statusListener == null || listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#removeMessageEventListener:remove invalid");
        }
        Iterator<ImEventCallback> iterator = statusListener.iterator();
        while (iterator.hasNext()) {
            // Matches by reference identity and removes every occurrence of this exact instance.
            if (listener == iterator.next()) {
                iterator.remove();
            }
        }
    }

    /**
     * 注册连接事件监听
     *
     * @param listener 回调接口
     */
    public void registerConnectEventListener(ChannelCallback listener) {
        if (listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#registerConnectEventListener:register invalid");
            return;
        }
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }

    }

    /**
     * 反注册连接事件监听
     *
     * @param listener 回调接口
     */
    public void unregisterConnectEventListener(ChannelCallback listener) {
        if (listener == null) {
            SuningLog.w("MessageNotifier",
                    "_fun#registerConnectEventListener:register invalid");
            return;
        }
        Iterator<ChannelCallback> iterator = connectListeners.iterator();
        while (iterator.hasNext()) {
            if (listener == iterator.next()) {
                iterator.remove();
            }
        }
    }

    /**
     * 触发连接事件
     *
     * @param connAction 事件类型
     * @param evtParam   事件参数
     */
    public void notifyConnectEvent(ConnAction connAction, String evtParam) {
        // Loops over a copy of the list, so callbacks can register or unregister connection
        // listeners without affecting this loop. Listeners added during dispatch are not called
        // for the current event.
        for (ChannelCallback listener : new ArrayList<>(connectListeners)) {
            listener.onChannelEvent(connAction, evtParam);
        }

    }
}
