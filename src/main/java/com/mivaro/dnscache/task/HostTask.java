/*
 * Base class for tasks keyed by the string given at construction. run calls the subclass's resolve
 * and catches every Throwable, so a failure is only logged and never reaches the pool thread or
 * the throwable argument of afterExecute.
 */
package com.mivaro.dnscache.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.util.DnsUtils;

public abstract class HostTask implements KeyedTask, Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private String host;

  public HostTask(final String host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], void.class).isSupported) {
      return;
    }
    try {
      System.currentTimeMillis();
      resolve();
    } catch (Throwable throwable) {
      DnsUtils.logError("running failure: " + String.valueOf(throwable));
    }
  }

  public abstract void resolve();

  @Override
  public int hashCode() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], int.class);
    // Falls back to the identity hash when the key is null.
    return ((Integer) (patch.isSupported ? patch.result : this.host == null ? super.hashCode() : this.host.hashCode())).intValue();
  }

  @Override
  public final String getKey() {
    return this.host;
  }
}
