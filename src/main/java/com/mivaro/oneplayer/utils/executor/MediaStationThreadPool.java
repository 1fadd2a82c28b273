/*
 * Runs background tasks on one shared pool that grows only under load. The pool is built when the
 * class loads and replaced by a fresh one whenever a task is submitted after shutdown() has
 * stopped it. Both add methods submit to the current executor. shutdown() stops that executor and
 * resets the counter that MyThreadFactory uses to name threads. Each public method first asks
 * PatchProxy and, if the call is reported as supported, returns the result it gives instead of
 * running its own body.
 */
package com.mivaro.oneplayer.utils.executor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaStationThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Numbers the worker threads in creation order, starting at 1.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    private static final String CLASSTAG = MediaStationThreadPool.class.getSimpleName();

    // 线程池维护线程的最少数量
    private static final int SIZE_CORE_POOL = 0;

    // 线程池维护线程的最大数量
    private static final int SIZE_MAX_POOL_SIZE = 20;

    // 线程池维护线程所允许的空闲时间
    private static final int SIZE_KEEP_ALIVE_TIME = 1000;

    // 线程池所使用的缓冲队列大小
    private static final int SIZE_WORK_QUEUE = 50;

    /**
     * Not final because add() swaps in a new pool once this one has been shut down.
     */
    private static ExecutorService executorService;

    static {
        executorService = newPool();
    }

    private static ExecutorService newPool() {
        // With no core threads, a task is queued and a thread starts only when none is alive. More
        // threads, up to 20, start only when the 50-slot queue is full: with one busy thread and
        // 50 tasks waiting, the next task runs at once on a second thread. Once 20 threads run and
        // the queue is full, the oldest queued task is dropped to admit the new one. Idle threads
        // exit after 1000 ms, so the pool can shrink to zero.
        return new ThreadPoolExecutor(SIZE_CORE_POOL,
                SIZE_MAX_POOL_SIZE,
                SIZE_KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(SIZE_WORK_QUEUE),
                new MyThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    private MediaStationThreadPool() {
    }

    /**
     * 添加任务
     *
     * @param task
     */
    public static void add(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 28421, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The logged value is the thread-naming counter, which is the number the next new
            // thread will take.
            LogUtils.debug("mediastation task number:"+POOL_NUMBER.get());
            // Rebuilds the pool after shutdown.
            if (executorService.isShutdown()) {
                executorService = newPool();
            }
            executorService.submit(task);
        } catch (Exception e) {
            // Failures such as a null task are logged and swallowed, so the caller gets no sign
            // that the task was not queued.
            LogUtils.error(CLASSTAG + e.getMessage());
        }
    }

    /**
     * 添加任务
     *
     * @param task
     * @param result
     * @param <T>
     * @return
     */
    public static <T> Future<T> add(Runnable task, T result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{task, result}, null, changeQuickRedirect, true, 28422, new Class[]{Runnable.class, Object.class}, Future.class);
        if (patchResult.isSupported) {
            return (Future<T>) patchResult.result;
        }
        try {
            // Rebuilds the pool after shutdown. Returns null if submit
            // throws, as for a null task.
            if (executorService.isShutdown()) {
                executorService = newPool();
            }
            // The returned Future's get() gives back result after task has run.
            return executorService.submit(task, result);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
        }
        return null;
    }

    public static void shutdown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28423, new Class[0],  Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("mediastation MediaStationThreadPool shutdown");
        // shutdownNow() interrupts running threads and removes queued tasks, which are discarded
        // because the returned list is ignored.
        executorService.shutdownNow();
        // Lets the threads of the next pool, built by add(), be numbered from 1 again.
        POOL_NUMBER.set(1);
    }

    public static String getToStringInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28424, new Class[0],  String.class);
        return patchResult.isSupported ?
                (String) patchResult.result :
                executorService.toString();
    }

    /**
     * Names each worker from POOL_NUMBER; daemon status and priority are inherited from the thread
     * that causes the worker to be created.
     */
    public static class MyThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable task) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 28425, new Class[]{Runnable.class}, Thread.class);
            if (patchResult.isSupported) {
                return (Thread) patchResult.result;
            }
            LogUtils.debug("MediaStationThreadPool create new thread");
            return new Thread(task, "MediaStationThreadPool_" + POOL_NUMBER.getAndIncrement());
        }
    }
}
