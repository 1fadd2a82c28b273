/*
 * Keeps resolved DNS answers in a map keyed by host name and decides when they are stale. convert
 * turns a DnsQuery from DnsManager into a DnsRecord stamped with the current time, and put stores
 * a record only when every address in it is present. getFresh and getAll both rely on isExpired,
 * each with a different number of slack seconds.
 */
package com.mivaro.dnscache.cache;

import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.HostWeight;
import com.mivaro.dnscache.util.Helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DomainCache implements CacheStore {

    /**
     * Seconds that getFresh allows past a record's ttl; being public and static, a change affects
     * every instance.
     */
    public static int maxAge = 20;
    private final int initialCapacity = 8;
    private final int loadFactor = 32;
    public ConcurrentHashMap cache;
    public DomainCache() {
        cache = new ConcurrentHashMap( initialCapacity, loadFactor);
    }

    @Override
    public final DnsRecord getFresh(String host) {
        DnsRecord cache = get(host);

        if (cache != null) {
            // Example: a record with ttl 60 stored at second 1000 is returned through second 1080
            // and dropped at 1081, since 81 > 60 + 20.
            if (isExpired(cache, maxAge)) {
                cache = null;
            }
        }

        return cache;
    }

    @Override
    public final DnsRecord convert(DnsQuery dnsQuery)  {
        try {
            if( DnsManager.isInvalid(dnsQuery)) return null;
            DnsRecord cache = new DnsRecord();

            cache.hostName = dnsQuery.host;
            cache.cacheKey = dnsQuery.sessionId;
            // This is the storage time in epoch milliseconds; isExpired treats it as the start of
            // the record's life, not its end.
            cache.expireTime = String.valueOf( System.currentTimeMillis());

            cache.ipList = new ArrayList();
            cache.settings = dnsQuery.settings;
            // ttl is capped at 300 seconds
            cache.ttl = String.valueOf(Math.min( 300, Integer.valueOf( dnsQuery.url)));

            // Each tag's value becomes the host of one HostWeight, in the order the query listed
            // them.
            for (DnsQuery.Tag ip : (List<DnsQuery.Tag>) dnsQuery.ipList) {
                HostWeight hostWeight = new HostWeight();
                hostWeight.host = ip.value;
                cache.ipList.add(hostWeight);
            }

            if ( cache.ipList == null || cache.ipList.size() == 0){
                return null;
            }

            return cache;
        }
        catch ( Exception e){
            // Any failure, such as a url that Integer.valueOf cannot parse, is logged and yields
            // null.
            Helper.i("DnsCacheManager", "convertDomainModel");
        }
        return null;
    }

    /**
     * Collects the records whose ttl has run out or runs out within 3 seconds.
     */
    @Override
    public final ArrayList getAll() {
        ArrayList domains = new ArrayList();
        Iterator iterator = cache.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry e = (Map.Entry) iterator.next();
            DnsRecord cache = (DnsRecord) this.cache.get(e.getKey());

            // A slack of -3 makes the test now - stored > ttl - 3, so a 60 second record stored at
            // second 1000 is collected from second 1058 on.
            if (cache != null && isExpired(cache, -3L)) {
                domains.add(cache);
            }
        }

        return domains;
    }

    /**
     * True when the record is older, in seconds, than its ttl plus the given slack.
     */
    private static boolean isExpired(DnsRecord cache, long maxAge) {
        // Integer division drops the milliseconds, so ages are compared in whole seconds.
        long expireTime = Long.parseLong(cache.expireTime) / 1000L;
        long ttl = Long.parseLong(cache.ttl);

        long now = System.currentTimeMillis() / 1000L;
        boolean flag = now - expireTime > ttl + maxAge;

        return flag;
    }

    @Override
    public final DnsRecord get(String host) {
        return (DnsRecord) cache.get(host);
    }

    @Override
    public final void clear() {
        cache.clear();
    }

    @Override
    public final void put(String host, DnsRecord cache) {
        // A record is refused unless it carries at least one address; a single null entry rejects
        // the whole record.
        if (cache == null ) return;
        if ( cache.ipList == null ) return;
        if ( cache.ipList.size() <= 0 ) return;
        for( HostWeight hostWeight : (ArrayList<HostWeight>) cache.ipList){
            if ( hostWeight == null ) return;
        }

        if (get(host) != null) {
            this.cache.remove(host);
        }

        this.cache.put(host, cache);
    }
}
