/*
 * Runs tasks on a thread pool that drops a keyed task while another task with the same key is
 * executing. beforeExecute adds a task's key to runningKeys and afterExecute removes it, so only
 * running tasks block a new one; tasks still waiting in the queue have not added their keys yet.
 * execute and both Runnable submit overloads check for a duplicate first. submit wraps the task
 * through newTaskFor in a DedupFutureTask with the same key, so the pool tracks the wrapper under
 * the original key. Each method first asks PatchProxy, and when PatchProxy supports the call its
 * result replaces the method body.
 */
package com.mivaro.dnscache.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.util.DnsUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("rawtypes")
public final class DedupExecutor extends ThreadPoolExecutor {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Pool threads and callers both read and write this set, which is why it is synchronized; a key
   * stays in it from beforeExecute until afterExecute.
   */
  private Set<String> runningKeys =  Collections.synchronizedSet(new HashSet<String>());

  public DedupExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveSeconds, final BlockingQueue que, final String name) {
    // NamedThreadFactory names the threads from name, and LoggingRejectHandler handles rejections
    // by logging instead of throwing.
    super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, que, new NamedThreadFactory(name), new LoggingRejectHandler());
  }

  @Override
  public final void execute(final Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 191, new Class[]{Runnable.class}, void.class).isSupported) {
      return;
    }
    // A duplicate is dropped with only a log line, and the caller gets no exception.
    if (isDuplicate(runnable))
      return;
    super.execute(runnable);
  }

  @Override
  public final RunnableFuture newTaskFor(final Runnable runnable, final Object result) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable, result}, this, changeQuickRedirect, false, 192, new Class[]{Runnable.class, Object.class}, RunnableFuture.class);
    // Wrapping the task in DedupFutureTask keeps its key visible to isDuplicate, beforeExecute and
    // afterExecute, which see the wrapper rather than the submitted runnable. submit(Callable) is
    // not overridden and goes through the inherited newTaskFor(Callable), so it builds a task with
    // no key.
    return (patch.isSupported ? (RunnableFuture) patch.result : new DedupFutureTask(runnable, result));
  }

  @Override
  public final Future submit(final Runnable runnable) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 193, new Class[]{Runnable.class}, Future.class);
    // Returns null instead of a Future when a task with the same key is running, so callers must
    // check for null. super.submit goes back through newTaskFor and then execute, where the
    // wrapper is checked again.
    return ((Future) (patch.isSupported ? patch.result : isDuplicate(runnable) ? null : super.submit(runnable)));
  }

  @Override
  public final Future submit(final Runnable runnable, final Object result) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable, result}, this, changeQuickRedirect, false, 194, new Class[]{Runnable.class, Object.class}, Future.class);
    return ((Future) (patch.isSupported ? patch.result : isDuplicate(runnable) ? null : super.submit(runnable, result)));
  }

  @Override
  public final void beforeExecute(final Thread thread, final Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{thread, runnable}, this, changeQuickRedirect, false, 195, new Class[]{Thread.class, Runnable.class}, void.class).isSupported) {
      return;
    } else {
      super.beforeExecute(thread, runnable);
      // Runs on the worker thread just before the task; from here until afterExecute, isDuplicate
      // returns true for any task with this key.
      if ((runnable instanceof KeyedTask)) {
        this.runningKeys.add(((KeyedTask)runnable).getKey());
      }
    }
  }

  @Override
  public final void afterExecute(final Runnable runnable, final Throwable throwable) {
    if (PatchProxy.proxy(new Object[]{runnable, throwable}, this, changeQuickRedirect, false, 196, new Class[]{Runnable.class, Throwable.class}, void.class).isSupported) {
      return;
    } else {
      // The pool calls afterExecute even when the task threw, so the key is released in both
      // cases.
      super.afterExecute(runnable, throwable);
      if ((runnable instanceof KeyedTask)) {
        this.runningKeys.remove(((KeyedTask)runnable).getKey());
      }
    }
  }

  // a keyed task is skipped while another task with the same key is running
  private boolean isDuplicate(final Runnable runnable) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 197, new Class[]{Runnable.class}, boolean.class);
    if (patch.isSupported) {
      return (Boolean) patch.result;
    }
    if ((runnable instanceof KeyedTask)) {
      KeyedTask keyedTask = (KeyedTask)runnable;
      // Example: while a task keyed example.com_localdns runs, a second task with that key returns
      // true here and is dropped. Once the first task finishes, its key is gone and the next such
      // task runs.
      if (this.runningKeys.contains(keyedTask.getKey())) {
        DnsUtils.logError("队列中已有同类型任务:" + keyedTask.getKey());
        return true;
      }
    }
    return false;
  }

  public static final class LoggingRejectHandler implements RejectedExecutionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
      if (PatchProxy.proxy(new Object[]{r, executor}, this, changeQuickRedirect, false, 198, new Class[]{Runnable.class, ThreadPoolExecutor.class}, void.class).isSupported) {
        return;
      } else {
        // Only logs the pool size and queue length; the rejected task is not run, and a Future
        // already returned by submit for it is never completed by the pool.
        DnsUtils.logError("线程池队列已满，当前线程数：" + executor.getPoolSize() + ",排队数：" + executor.getQueue().size());
      }
    }
  }

  public static final class NamedThreadFactory implements ThreadFactory
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AtomicInteger threadCounter;
    private final String namePrefix;
    private final ThreadGroup group;

    /**
     * The thread group comes from the thread that builds the factory, and the counter starts at 1,
     * so threads are named hdns-r-1, hdns-r-2 and so on.
     */
    NamedThreadFactory(final String name) {
      this.threadCounter = new AtomicInteger(1);
      this.group = Thread.currentThread().getThreadGroup();
      this.namePrefix = ("hdns-" + name + "-");
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
      PatchProxyResult patch = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 199, new Class[]{Runnable.class}, Thread.class);
      if (patch.isSupported) {
        return (Thread) patch.result;
      }
      // A stack size of 0 leaves the choice to the platform. A new thread inherits daemon status
      // and priority from the thread creating it, so the next lines reset both to non-daemon and
      // normal priority 5.
      Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
      if (thread.isDaemon()) thread.setDaemon(false);
      if (thread.getPriority() != 5) thread.setPriority(5);
      DnsUtils.logDebug("pool create new thread:" + thread.getName());
      return thread;
    }
  }

  @SuppressWarnings("unchecked")
  public static final class DedupFutureTask extends FutureTask implements KeyedTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the wrapped runnable when it is a KeyedTask, otherwise left null.
     */
    String key;

    public DedupFutureTask(final Runnable runnable, final Object result) {
      super(runnable, result);
      if ((runnable instanceof KeyedTask))
        this.key = ((KeyedTask)runnable).getKey();
    }

    @Override
    public final String getKey()
    {
      return this.key;
    }
  }
}
