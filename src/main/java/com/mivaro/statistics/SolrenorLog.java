/*
 * Logging facade that writes each message both to the console through DebugLog or Log.wtf and into
 * an in-memory buffer, which getLogs joins into one newline-separated string. Each level method
 * caches first and then prints, and the cached line is prefixed with process name, pid, level and
 * tag. The buffer is a static field, so lines from every caller of this class end up in the same
 * buffer.
 */
package com.mivaro.statistics;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import solrenor.statistics.core.log.CommonUtils;
import solrenor.statistics.core.log.DebugLog;
import solrenor.statistics.core.util.BoundedQueue;

import java.util.Iterator;

/**
 * 描述：输出日志，同时将日志缓存到内存，可通过getLogs获取
 */
public final class SolrenorLog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with 100 as its bound and filled only by cacheLog with fully formatted lines.
     */
    public static final BoundedQueue<String> logBuffer = new BoundedQueue<String>(100);

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32011, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cacheLog("D", tag, msg);
        DebugLog.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32012, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cacheLog("E", tag, msg);
        DebugLog.error(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32013, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cacheLog("I", tag, msg);
        DebugLog.info(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32014, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cacheLog("V", tag, msg);
        DebugLog.verbose(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32015, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cacheLog("W", tag, msg);
        DebugLog.warn(tag, msg);
    }

    public static void wtf(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 32016, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // wtf caches under the level "WTF" and, unlike the other levels, prints through
        // android.util.Log.wtf directly, and only when DebugLog.debugEnabled is set; the cached
        // copy is kept either way.
        cacheLog("WTF", tag, msg);
        if (DebugLog.debugEnabled) {
            Log.wtf(tag, msg);
        }
    }

    public static void cacheLog(String level, String tag, String content) {
        if (PatchProxy.proxy(new Object[]{level, tag, content}, null, changeQuickRedirect, true, 32017, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null content is not cached, but the level methods still pass it on to DebugLog after
        // this returns.
        if (content == null) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        // Builds "process(pid) LEVEL/tag content", for example "app(1234) E/Net timeout". Content
        // longer than 199 characters is cut to its first 198, so a 250-character message keeps 198
        // while a 199-character one is kept whole.
        logBuilder.append(CommonUtils.getProcessName())
                .append("(").append(android.os.Process.myPid()).append(") ")
                .append(level).append('/').append(tag).append(" ")
                .append(content.length() > 199 ? content
                        .substring(0, 198) : content);
        logBuffer.add(logBuilder.toString());
    }

    public static String getLogs() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32018, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // An empty buffer returns "" without locking; otherwise every line, including the last, is
        // followed by "\n".
        if (logBuffer.items.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Iterates over the items while holding logBuffer's monitor.
            synchronized (logBuffer) {
                for (Iterator<String> it = logBuffer.items.iterator(); it.hasNext(); ) {
                    sb.append(it.next()).append("\n");
                }
            }
            return sb.toString();
        }
        return "";
    }
}
