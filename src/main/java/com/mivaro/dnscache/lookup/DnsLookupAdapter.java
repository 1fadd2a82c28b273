/*
 * Answers DnsLookup queries by returning whatever record the wrapped CacheStore holds for the
 * host, with no resolution of its own.
 */
package com.mivaro.dnscache.lookup;

import com.mivaro.dnscache.cache.CacheStore;
import com.mivaro.dnscache.model.DnsRecord;

public final class DnsLookupAdapter implements DnsLookup
{
    private CacheStore engine = null;

    public DnsLookupAdapter(CacheStore store)
    {
        engine= store;
    }

    @Override
    public final DnsRecord lookup(String host)
    {
        return engine.get(host);
    }
}
