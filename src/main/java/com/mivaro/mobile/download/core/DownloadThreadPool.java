/*
 * Lazily creates one static fixed-size executor and returns that same instance on every later
 * call.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description : 下载线程池
 */

public class DownloadThreadPool
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only when the pool is first created, so changing it afterwards does not resize an
     * existing pool.
     */
    public static int poolSize = 5;
    private static BlockingQueue<Runnable> workQueue;
    private static RejectedExecutionHandler rejectedHandler;
    private static ThreadPoolExecutor threadPool;

    /**
     * 获取线程池
     *
     */
    public static ThreadPoolExecutor getThreadPool(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,3236,new Class[]{Context.class},ThreadPoolExecutor.class);
        if(result.isSupported){
            return (ThreadPoolExecutor) result.result;
        }
        // Core and maximum sizes are equal and the queue is unbounded, so at most poolSize tasks
        // run while the rest wait. Core threads do not time out by default, so the one-second
        // keep-alive has no effect. Rejection happens only after shutdown, and DiscardOldestPolicy
        // then drops the new task silently.
        if(threadPool == null)
        {
            workQueue = new LinkedBlockingQueue<Runnable>();
            rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

            threadPool = new ThreadPoolExecutor(poolSize, poolSize, 1,
                                                TimeUnit.SECONDS, workQueue, rejectedHandler);

        }
        return threadPool;
    }
}
