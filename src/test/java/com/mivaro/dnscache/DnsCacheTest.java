/*
 * Runs UpdateTask synchronously against a fresh DomainCache and a DnsManager whose primary and
 * secondary resolvers give fixed answers, then reads the cache through DnsLookupAdapter. The tests
 * check that addresses and the TTL are stored in the resolver's order, that an empty primary
 * answer falls back to the secondary, and that nothing is stored when both resolvers answer
 * nothing.
 */
package com.mivaro.dnscache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.dnscache.cache.DomainCache;
import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.core.DnsResolver;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.lookup.DnsLookupAdapter;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.HostWeight;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DnsCacheTest {

    private HttpDnsManager manager;
    private DnsManager requester;

    /** a resolver with fixed answers, standing for an HttpDNS server */
    private static DnsResolver answering(final String... ips) {
        return new DnsResolver() {
            @Override
            public DnsQuery resolve(String domain, boolean flag) {
                // No addresses means returning null, which is what a failed resolver answer looks
                // like to the manager.
                if (ips.length == 0) {
                    return null;
                }
                DnsQuery query = new DnsQuery(DnsType.SNDNS);
                query.host = domain;
                // The value placed in url is what the cached record exposes as ttl, as the first
                // test asserts.
                query.url = "60";
                query.ipList = new ArrayList();
                for (String ip : ips) {
                    query.ipList.add(new DnsQuery.Tag(ip));
                }
                return query;
            }
        };
    }

    @Before
    public void setUp() {
        NetworkInfo2.init(RuntimeEnvironment.getApplication());
        // HttpDnsManager is a singleton, so each test swaps in fresh storage, lookup and requester
        // to keep records from one test out of the next.
        manager = HttpDnsManager.getInstance();
        manager.storage = new DomainCache();
        // The adapter reads the same DomainCache the manager writes, so whatever UpdateTask stores
        // is visible to lookup.
        manager.dnsLookup = new DnsLookupAdapter(manager.storage);
        requester = new DnsManager();
        manager.requester = requester;
    }

    private static String firstIp(DnsRecord record) {
        return ((HostWeight) record.ipList.get(0)).host;
    }

    @Test
    public void resolvedHostIsAnsweredFromTheCache() {
        requester.primary = answering("10.0.0.8", "10.0.0.9");

        // run() is called directly, so the update has finished before the lookup.
        new UpdateTask(manager, "shop.example", Boolean.TRUE, "shop.example", false).run();

        DnsRecord record = manager.dnsLookup.lookup("shop.example");
        assertEquals("10.0.0.8", firstIp(record));
        // Both addresses are kept, with the first the resolver gave in first place.
        assertEquals(2, record.ipList.size());
        assertEquals("60", record.ttl);
    }

    @Test
    public void failedPrimaryFallsBackToSecondaryAndNoAnswerCachesNothing() {
        // The primary returns null, so the manager must go on to the secondary.
        requester.primary = answering();
        requester.secondary = answering("10.1.1.1");

        new UpdateTask(manager, "cart.example", Boolean.TRUE, "cart.example", false).run();
        assertEquals("10.1.1.1", firstIp(manager.dnsLookup.lookup("cart.example")));

        requester.secondary = answering();
        new UpdateTask(manager, "pay.example", Boolean.TRUE, "pay.example", false).run();
        // With both resolvers empty, no record is created for the host.
        assertNull(manager.dnsLookup.lookup("pay.example"));
    }
}
