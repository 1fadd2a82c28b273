/*
 * Holds the capture switches and a bounded, lock-guarded queue of event strings. The hooks append
 * to the queue, and takeEvents drains it.
 */
package com.mivaro.mmds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 采集开关和采集到的交互事件。开关按位：1 点击、2 窗口视图、4 列表触摸
 */
public final class CollectorUtils {

    /** 最多保留的事件数 */
    private static final int MAX_EVENTS = 200;

    /**
     * isEnabled needs every bit of its argument: with flags 5, isEnabled(4) is true and
     * isEnabled(6) is false.
     */
    private static volatile int enabledFlags = 1 | 2 | 4;
    private static final LinkedList<String> events = new LinkedList<>();

    private CollectorUtils() {
    }

    public static boolean isEnabled(int flag) {
        return (enabledFlags & flag) == flag;
    }

    public static void setEnabledFlags(int flags) {
        enabledFlags = flags;
    }

    /**
     * 记录一个事件，如 "click:Button"、"touch:0:120,300"
     */
    public static void recordEvent(String event) {
        synchronized (events) {
            events.add(event);
            // Past 200 events the oldest is dropped, so the 201st add leaves events 2 to 201.
            if (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
    }

    /**
     * 取出并清空已记录的事件
     */
    public static List<String> takeEvents() {
        synchronized (events) {
            // The copy and the clear happen under one lock, so no event is lost or returned twice.
            List<String> copy = new ArrayList<>(events);
            events.clear();
            return copy;
        }
    }
}
