/*
 * Shared executor for background tasks: one core thread, at most two threads and a queue of ten,
 * with overflow tasks logged and dropped. getInstance creates the pool lazily under a lock.
 * execute uses the pool when it exists and is running, and otherwise starts a fresh thread for
 * each task; it skips a task that is already queued. Pool threads are non-daemon, run at normal
 * priority, are named from a pool counter and a thread counter, and swallow whatever escapes their
 * work. Methods that call PatchProxy.proxy return its result instead of their body when it reports
 * isSupported.
 */
package com.mivaro.maa.executor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.log.MaaLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public final class MaaThreadPool {
    /**
     * Guards creation of both instance and executor.
     */
    private static final Object lock = new Object();
    /**
     * Set only by getInstance; until that runs, execute falls back to plain threads.
     */
    private static ThreadPoolExecutor executor;
    private static MaaThreadPool instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MaaThreadPool getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1251, new Class[0],
                MaaThreadPool.class);
        if (result.isSupported) {
            return (MaaThreadPool) result.result;
        }
        // Checked again inside the lock so that two racing first calls create only one pool.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MaaThreadPool();
                    // With every task long-running: task 1 starts the core thread, tasks 2 to 11
                    // fill the queue, task 12 starts the second thread, and task 13 is rejected
                    // and discarded. A keep-alive of 0 seconds lets the extra thread end as soon
                    // as it finds the queue empty.
                    executor = new ThreadPoolExecutor(
                            1,
                            2,
                            0, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(10),
                            new PoolThreadFactory(),
                            new ThreadPoolExecutor.DiscardPolicy() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                                    if (PatchProxy.proxy(new Object[]{runnable, executor}, this, changeQuickRedirect,
                                            false, 1253, new Class[]{Runnable.class, ThreadPoolExecutor.class},
                                            void.class).isSupported) {
                                        return;
                                    }
                                    // Only the task's hash code is logged; the task never runs and
                                    // the caller gets no exception.
                                    MaaLog.logDebug("getInstance", "丢弃拒绝任务： " + runnable.hashCode());
                                }
                            });
                }
            }
        }
        return instance;
    }

    public static void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 1252, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        try {
            if (executor != null && !executor.isShutdown()) {
                // contains uses equals, so the same Runnable, or one equal to it, is skipped while
                // it waits in the queue; a task that is already running has left the queue and can
                // be queued again.
                if (executor.getQueue().contains(runnable)) {
                    MaaLog.logDebug("execute", "线程池队列已有，无需加入:" + runnable.hashCode());
                    return;
                }
                executor.execute(runnable);
            } else {
                // Before getInstance has run, or after shutdown, each task gets its own unnamed
                // thread, with no limit on how many.
                new Thread(runnable).start();
            }
        } catch (Throwable ex) {
            // Failures while submitting, including a fallback thread failing to start, are logged
            // rather than thrown.
            MaaLog.logError("execute", "execute failure", ex);
        }
    }

    public final static class PoolThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared by all factories, so each factory gets a distinct pool number in its thread
         * names.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        PoolThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, and otherwise the
            // creating thread's group.
            group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // The first factory names its threads maapool-1-t-1, maapool-1-t-2, and so on.
            namePrefix = "maapool-" + poolNumber.getAndIncrement() + "-t-";
        }

        @Override
        public final Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 1254,
                    new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // A stack size of 0 leaves the platform default; a Throwable escaping the worker is
            // swallowed in run() instead of reaching the uncaught-exception handler.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    try {
                        super.run();
                    } catch (Throwable ex) {
                    }
                }
            };
            // Daemon status and priority are inherited from the creating thread and reset here, so
            // every pool thread is non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
