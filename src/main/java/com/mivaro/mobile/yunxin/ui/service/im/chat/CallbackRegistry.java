/*
 * Process-wide registry of pending send callbacks, each a TimeoutTask keyed by the event ID taken
 * from a packet header. takeCallback removes an entry as it returns it, so each registered task is
 * handed out at most once.
 */
package com.mivaro.mobile.yunxin.ui.service.im.chat;

import android.text.TextUtils;

import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 发包回调接口注册表
 * 用于存放发包的回调接口
 */
public class CallbackRegistry {
    private static final CallbackRegistry instance = new CallbackRegistry();
    /**
     * 回调对象
     */
    private Map<String, TimeoutTask> callbacks;
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    private volatile boolean reconnecting = false;
    private boolean closed = false;
    private String bizType = "";

    private CallbackRegistry() {
        // A concurrent map keyed by event ID; takeCallback is also synchronized, so the check and
        // the remove happen as one step.
        callbacks = new ConcurrentHashMap<String, TimeoutTask>();
    }

    public static CallbackRegistry getInstance() {
        return instance;
    }

    /**
     * 获取事件绑定的回调参数对象
     *
     * @param eventId 事件ID，从消息头部获取
     */
    public synchronized TimeoutTask takeCallback(String eventId) {
        // An empty or null ID, or an unknown ID, returns null. For example, a second call with an
        // ID already taken finds no entry and returns null.
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }

        if (callbacks.containsKey(eventId)) {
            return callbacks.remove(eventId);
        } else {
            return null;
        }
    }
}
