/*
 * Runs background tasks on a fixed pool of 10 threads, created once when the class loads and
 * shared by every caller. Both add methods submit to it, logging and swallowing any exception.
 * Nothing here recreates the pool, so shutdown() stops it for good. Each public method asks
 * PatchProxy first and returns early when the call is reported as supported.
 */
package com.mivaro.oneplayer.utils.executor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CLASSTAG = ThreadPool.class.getSimpleName();

    private static final int POOL_SIZE = 10;
    private static ExecutorService executorService;
    static {
        // newFixedThreadPool backs the 10 threads with an unbounded queue, so extra tasks wait
        // instead of being rejected and the queue can grow without limit.
        executorService = Executors.newFixedThreadPool(POOL_SIZE);
    }

    private ThreadPool() {}

    /**
     * 添加任务
     * @param task
     */
    public static void add(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 28426, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // After shutdown(), every submit throws RejectedExecutionException and ends up here,
            // so the task is dropped and only the log line shows it.
            executorService.submit(task);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
        }
    }

    /**
     * 添加任务
     * @param task
     * @param result
     * @param <T>
     * @return
     */
    public static  <T> Future<T> add(Runnable task, T result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{task, result}, null, changeQuickRedirect, true, 28427, new Class[]{Runnable.class, Object.class}, Future.class);
        if (patchResult.isSupported) {
            return (Future<T>) patchResult.result;
        }
        try {
            return executorService.submit(task, result);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
        }
        // Reached when submit throws, for example for a null task or after shutdown(), so callers
        // must check for null.
        return null;
    }

    public static void shutdown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28428, new Class[0],  Void.TYPE).isSupported) {
            return;
        }
        // Interrupts running tasks and discards queued ones; the pool is not rebuilt, so later
        // add() calls fail as described above.
        executorService.shutdownNow();
    }
}
