/*
 * Hands runnables to the main thread: one shared instance owns a Handler on the main looper, and
 * execute only posts to it, so the code runs later, never inline.
 */
package com.mivaro.oneplayer.utils.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs http results on the main thread.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
