/*
 * Lazily creates one holder with two DedupExecutor pools. execute sends work to a fixed two-thread
 * pool with a 100-slot queue. submit sends work to a pool that grows to five threads, has no queue
 * and returns a Future. Neither method throws: failures are logged, and execute falls back to a
 * fresh thread when its pool is shut down.
 */
package com.mivaro.dnscache.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.util.DnsUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolHolder {
  private static ThreadPoolHolder instance = null;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Two threads run at all times and up to 100 more tasks wait in the array queue; a task that
   * arrives while both threads are busy and 100 are waiting is rejected and only logged.
   */
  private final ThreadPoolExecutor boundedPool = new DedupExecutor(2, 2, 0, new ArrayBlockingQueue(100), "r");
  /**
   * Has zero core threads and a fair SynchronousQueue that holds nothing, so each task needs an
   * idle thread or a new one, up to five; idle threads end after 30 seconds. Example: a sixth task
   * that arrives while five are busy is rejected, yet submit still returns its Future.
   */
  private final DedupExecutor cachedPool = new DedupExecutor(0, 5, 30, new SynchronousQueue(true), "t");
  private static final Object lock = new Object();

  private ThreadPoolHolder() {
  }

  public static ThreadPoolHolder getInstance() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 188, new Class[0], ThreadPoolHolder.class);
    ThreadPoolHolder holder;
    if (patch.isSupported) {
      holder = (ThreadPoolHolder) patch.result;
    } else {
      // The outer check skips the lock once the instance exists. The inner check, made under the
      // lock, stops two threads that both saw null from each creating a holder.
      if (instance == null) {
        synchronized (lock) {
          if (instance == null) instance = new ThreadPoolHolder();
        }
      }
      holder = instance;
    }
    return holder;
  }

  @SuppressWarnings("rawtypes")
  public final void execute(final Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 189, new Class[]{Runnable.class}, void.class).isSupported) {
      return;
    }
    try {
      if (this.boundedPool != null && !this.boundedPool.isShutdown()) {
        DnsUtils.logDebugWithTag("RealTimeThreadPool", "normalES execute taskCount：" + this.boundedPool.getTaskCount() + ", queueSize:" + this.boundedPool.getQueue().size());
        this.boundedPool.execute(runnable);
      } else {
        // Unlike submit, execute does not drop the task when the pool is shut down.
        new Thread(runnable).start();
      }
    } catch (Throwable throwable) {
      DnsUtils.logErrorWithTag("RealTimeThreadPool", "execute failure..." + String.valueOf(throwable));
    }
  }

  @SuppressWarnings("rawtypes")
  public final Future submit(final Runnable runnable, final Object result) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable, result}, this, changeQuickRedirect, false, 190, new Class[]{Runnable.class, Object.class}, Future.class);
    Future future = null;
    if (patch.isSupported) {
      future = (Future) patch.result;
    } else {
      try {
        if (this.cachedPool != null && !this.cachedPool.isShutdown()) {
          DnsUtils.logDebugWithTag("RealTimeThreadPool", "timeoutES submit taskCount：" + this.cachedPool.getTaskCount() + ", queueSize:" + this.cachedPool.getQueue().size());
          // future stays null when the pool is shut down, when the call throws, or when
          // DedupExecutor finds a running task with the same key.
          future = this.cachedPool.submit(runnable, result);
        }
      } catch (Throwable throwable) {
        DnsUtils.logErrorWithTag("RealTimeThreadPool", "submit failure..." + String.valueOf(throwable));
      }
    }
    return future;
  }
}
