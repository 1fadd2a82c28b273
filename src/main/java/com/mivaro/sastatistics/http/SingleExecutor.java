/*
 * Process-wide holder of an executor that runs submitted tasks one after another on a single
 * worker thread.
 */
package com.mivaro.sastatistics.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * preserve only one thread
 */
public final class SingleExecutor{

    private SingleExecutor() {

    }

    private ExecutorService executor;

    private static final Object lock = new Object();
    private static SingleExecutor instance;

    public static SingleExecutor getInstance()
    {
        synchronized (lock)
        {
            if(instance == null)
            {
                instance = new SingleExecutor();
            }
        }
        return instance;
    }

    public final void execute(Runnable runnable) {

        // A new one-thread pool replaces a missing or shut-down one, so tasks submitted after a
        // shutdown still run.
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(1);
        }

        executor.execute(runnable);
    }
}
