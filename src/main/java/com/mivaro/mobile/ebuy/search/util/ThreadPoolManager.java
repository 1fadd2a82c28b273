/*
 * Lazily creates one shared fixed-size thread pool and runs submitted tasks on it. getInstance
 * builds the instance under a class lock with a second null check, and the constructor sizes the
 * pool at twice the processor count plus one, with threads from DefaultThreadFactory. execute and
 * remove act on that pool. shutdown stops the pool and clears the instance, so the next
 * getInstance call builds a new pool, while references to the old instance keep pointing at a
 * stopped one.
 */
package com.mivaro.mobile.ebuy.search.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ThreadPoolManager mInstance;
    private int corePoolSize;
    private ThreadPoolExecutor executor;
    private long keepAliveTime = 1;
    private int maximumPoolSize;
    private TimeUnit unit = TimeUnit.HOURS;

    /**
     * Names each thread from the pool name, a process-wide pool counter and a per-factory thread
     * counter, e.g. "tiaoba-pool-1-thread-1", and makes it a non-daemon thread at the given
     * priority.
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final int threadPriority;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        DefaultThreadFactory(int threadPriority, String poolName) {
            this.threadPriority = threadPriority;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = poolName + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10542, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // A stack size of 0 leaves the stack size to the platform default.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from the creating thread, so this reset makes
            // every pool thread a user thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(this.threadPriority);
            return thread;
        }
    }

    public static ThreadPoolManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10538, new Class[0], ThreadPoolManager.class);
        if (result.isSupported) {
            return (ThreadPoolManager) result.result;
        }
        if (mInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolManager();
                }
            }
        }
        return mInstance;
    }

    private ThreadPoolManager() {
        // With 4 processors this gives 9. Core and maximum sizes are equal, so the pool holds at
        // most 9 threads.
        int availableProcessors = (Runtime.getRuntime().availableProcessors() * 2) + 1;
        this.corePoolSize = availableProcessors;
        this.maximumPoolSize = availableProcessors;
        // The queue has no bound, so extra tasks wait instead of adding threads, and AbortPolicy's
        // RejectedExecutionException arises only after shutdown. The one-hour keep-alive does not
        // touch core threads, because core timeout is not enabled.
        this.executor = new ThreadPoolExecutor(this.maximumPoolSize, this.maximumPoolSize, this.keepAliveTime, this.unit, new LinkedBlockingQueue(), new DefaultThreadFactory(5, "tiaoba-pool-"), new ThreadPoolExecutor.AbortPolicy());
    }

    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10539, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.executor == null) {
            this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, this.keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory(5, "tiaoba-pool-"), new ThreadPoolExecutor.AbortPolicy());
        }
        // Null tasks, and tasks given after shutdown, are dropped without error.
        if (runnable != null && !this.executor.isShutdown()) {
            this.executor.execute(runnable);
        }
    }

    public void remove(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10540, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null) {
            // ThreadPoolExecutor.remove only takes tasks still waiting in the queue. A task
            // already running is not stopped, and the boolean result is ignored.
            this.executor.remove(runnable);
        }
    }

    public void shutdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.executor != null) {
            // Lets queued and running tasks finish but accepts no new ones.
            this.executor.shutdown();
        }
        mInstance = null;
    }
}
