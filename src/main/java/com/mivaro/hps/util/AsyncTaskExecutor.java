/*
 * Runs Runnables on one thread pool shared by the whole process, reached through a singleton
 * created on first use, and also tells callers whether they are on Android's main thread. Pool
 * size, the bounded queue and thread naming are fixed in static fields when the class loads, so
 * every caller shares the same limits. Each public method first asks the Robust PatchProxy hook
 * whether a patch replaces it and, if so, returns the patched result instead of running its own
 * body.
 */
package com.mivaro.hps.util;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core threads scale with CPU count but stay between 2 and 4: 8 CPUs give min(7,4)=4, while 2
     * CPUs give min(1,4)=1, which is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * 8 CPUs allow up to 17 threads.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Bounded at 128 tasks. ThreadPoolExecutor adds threads beyond the core count only once this
     * queue is full, and it rejects new tasks when the queue is full and MAX_POOL_SIZE threads are
     * busy.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable pRunnable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pRunnable}, this, changeQuickRedirect, false, 1220, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // Names threads "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter keeps
            // names unique when threads are created concurrently.
            return new Thread(pRunnable, "AsyncTask #" + threadCount.getAndIncrement());
        }
    };

    private static AsyncTaskExecutor instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threads above the core count exit after 30 idle seconds.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);

    private AsyncTaskExecutor() {

    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1221, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the calling thread's Looper is the main Looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        } else {
            return false;
        }
    }

    public static AsyncTaskExecutor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1222, new Class[0], AsyncTaskExecutor.class);
        if (result.isSupported) {
            return (AsyncTaskExecutor) result.result;
        }
        // The unsynchronized test skips the lock once the instance exists, and the second test
        // inside the lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable pRunnable) {
        if (PatchProxy.proxy(new Object[]{pRunnable}, this, changeQuickRedirect, false, 1223, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Under the default rejection policy this throws RejectedExecutionException when both the
        // queue and the threads are saturated.
        executor.execute(pRunnable);
    }
}
