/*
 * Runs queued Runnables one at a time on a lowest-priority background thread, blocking on the
 * queue given to the constructor until work arrives and logging how long each task took. Producers
 * put tasks into that shared queue, and quit() sets a volatile flag and then interrupts, so that a
 * blocked take() wakes up and the loop ends.
 */
package com.mivaro.service.ebuy.service.statistics.custom.core;

import android.os.Process;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.BlockingQueue;

/**
 * desc:任务分发器
 */
public class TaskDispatcher extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = TaskDispatcher.class.getSimpleName();
    /**
     * 线程安全的队列
     */
    private final BlockingQueue<Runnable> mQueue;
    /**
     * 线程退出标志
     */
    private volatile boolean mQuit = false;


    public TaskDispatcher(BlockingQueue<Runnable> queue) {
        this.mQueue = queue;
    }

    /**
     * 退出队列执行方法
     */
    public void quit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31159, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag must be set before interrupt(), because the catch block reads it to decide
        // whether to return or to wait again.
        mQuit = true;
        //中断阻塞中的 take()，使线程检查退出标志
        interrupt();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31160, new Class[0], void.class).isSupported) {
            return;
        }

        //设置为后台线程
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

        while (true) {
            Runnable task;
            try {
                //获取队列中的任务
                task = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt that arrives while the flag is still false is ignored, and the loop
                // goes back to waiting for the next task.
                if (mQuit) {
                    return;
                }
                continue;
            }

            // elapsedRealtime is monotonic, so changes to the wall clock do not skew the logged
            // cost; for example, a start of 1000 and an end of 1250 logs "cost 250".
            long start = SystemClock.elapsedRealtime();
            task.run();
            long end = SystemClock.elapsedRealtime();
            SuningLog.i(TAG, task.toString() + " cost " + (end - start));
        }
    }
}
