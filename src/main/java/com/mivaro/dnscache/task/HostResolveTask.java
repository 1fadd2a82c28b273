/*
 * Resolves one host name through LocalDnsChecker and stores the addresses in a HostEntry. As a
 * HostTask, its key is the host followed by a _localdns suffix, so DedupExecutor tells it apart
 * from other tasks keyed by the bare host. It runs as a Runnable through HostTask.run, or as a
 * Callable, where call resolves and returns the filled entry.
 */
package com.mivaro.dnscache.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.model.HostEntry;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class HostResolveTask extends HostTask implements Callable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private HostEntry entry;

  @Override
  public final Object call() throws Exception {
    return fetchRecord();
  }

  public HostResolveTask(final String host) {
    // Example: the host example.com gives the key example.com_localdns, while the entry keeps the
    // bare host name.
    super(host + "_localdns");
    this.entry = new HostEntry(host);
  }

  public final HostEntry getRecord() {
    return this.entry;
  }

  @Override
  public final void resolve() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], void.class).isSupported) {
      return;
    }
    try {
      InetAddress[] addresses = LocalDnsChecker.resolveHost(this.entry.getHostName());
      this.entry.setAddresses(addresses);
    } catch (UnknownHostException e) {
      // an unresolvable host is stored with no addresses
      this.entry.setAddresses(new InetAddress[0]);
    }
  }

  private HostEntry fetchRecord() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], HostEntry.class);
    if (patch.isSupported) {
      return (HostEntry) patch.result;
    }
    // resolve fills the entry in place, so getRecord returns this same object with its addresses
    // afterwards.
    resolve();
    return this.entry;
  }

  @Override
  public final int hashCode() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], int.class);
    // Hashes the key, meaning the suffixed host, the same way as HostTask.hashCode.
    return ((Integer) (patch.isSupported ? patch.result : Integer.valueOf(getKey() == null ? super.hashCode() : getKey().hashCode()))).intValue();
  }
}
