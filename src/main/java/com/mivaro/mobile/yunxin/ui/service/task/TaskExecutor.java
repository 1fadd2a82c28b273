package com.mivaro.mobile.yunxin.ui.service.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the chat's background work (database reads and writes, uploads) off the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }
}
