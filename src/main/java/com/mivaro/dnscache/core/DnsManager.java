/*
 * Chooses among up to three resolvers and remembers, in mode, which one answered last so the next
 * lookup starts there. init must run before resolve, which otherwise logs and returns null. init
 * builds the primary and secondary resolvers from DnsType values and adds a public UDP resolver
 * only when isDnsNew is set. An answer is stamped with the current network key before it is
 * returned.
 */
package com.mivaro.dnscache.core;

import com.mivaro.dnscache.core.resolver.HttpDnsResolver;
import com.mivaro.dnscache.core.resolver.PublicUdpResolver;
import com.mivaro.dnscache.core.resolver.SnHttpDnsResolver;
import com.mivaro.dnscache.core.resolver.ZHttpDnsResolver;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.util.Helper;

public final class DnsManager implements DnsService {
    /** Whether init or not */
    private volatile boolean initialized = false;

    /** Primary mode, secondary mode, tertiary mode*/
    private volatile int mode;

    /** Primary dns*/
    public DnsResolver primary = null;
    /** Secondary dns*/
    public DnsResolver secondary = null;
    /** Tertiary dns*/
    public DnsResolver tertiary = null;

    /** Three mode*/
    public final static class Mode {

        /** Primary mode*/
        public final static int PRIMARY = 1;

        /** Secondary mode*/
        public final static int SECONDARY = 2;

        /** Tertiary mode */
        public final static int TERTIARY = 3;

        private final static int[] VALUES = new int[] { PRIMARY, SECONDARY, TERTIARY };
    }

    /**
     * Starts in primary mode.
     */
    public DnsManager() {
        mode = Mode.PRIMARY;
    }

    @Override
    public final void init(DnsType primaryType, DnsType secondaryType, boolean isDnsNew) {
        Helper.i("dns mgr init...before: "+ this.initialized);
        // Repeated calls are ignored once a primary resolver exists; if the primary type produced
        // none, a later call builds the resolvers again.
        if (initialized && primary != null) return;
        initialized = true;

        primary = createResolver(primaryType, true);
        secondary = createResolver(secondaryType, false);
        if ( isDnsNew )
            tertiary = new PublicUdpResolver();
    }

    /**
     * Only ZDNS, SNDNS and JXDNS map to a resolver; UDP53, null or any other value yields null.
     */
    private static DnsResolver createResolver(DnsType dnsType, boolean isPrimary) {
        DnsResolver resolver = null;
        if (dnsType == DnsType.ZDNS) {
            resolver = new ZHttpDnsResolver(isPrimary);
        } else if ( dnsType == DnsType.SNDNS ){
            resolver = new SnHttpDnsResolver(isPrimary);
        } else if ( dnsType == DnsType.JXDNS ){
            resolver = new HttpDnsResolver(isPrimary);
        }

        return resolver;
    }

    /**
     * Asks the primary, secondary and tertiary resolvers in turn, starting
     * with the one that answered last time. Falls back to primary mode
     * when none of them answers.
     */
    @Override
    public final DnsQuery resolve(String url, boolean isDnsNew ) {
        if ( primary == null ){
            Helper.e( "Please init dnsDp, then request");
            return null;
        }
        // Without connectivity no resolver is asked and mode is left as it was.
        if (! NetworkInfo2.NetworkStatus.isConnected() ) return null;

        DnsQuery dq = null;
        // Primary is queried only in primary mode; after a switch, later lookups skip it until a
        // total failure resets mode.
        if( mode == Mode.PRIMARY ) {
            dq = primary.resolve(url, isDnsNew);
        }

        if ( isInvalid( dq ) ){
        } else
            if (mode != Mode.PRIMARY) mode = Mode.PRIMARY;

        // Secondary is skipped in tertiary mode. Example: in SECONDARY mode primary is not asked,
        // secondary answers, and mode stays SECONDARY.
        if ( isInvalid(dq) && secondary != null && (mode == Mode.PRIMARY || mode == Mode.SECONDARY) ) {
            dq = secondary.resolve(url, isDnsNew);

            if ( isInvalid( dq ) ){
            } else
                if(mode != Mode.SECONDARY ) mode = Mode.SECONDARY;
        }

        // Tertiary is tried whenever everything before it failed, whatever the mode.
        if ( isInvalid( dq ) && tertiary != null) {
            dq = tertiary.resolve( url, isDnsNew );

            if ( isInvalid( dq ) ){
            } else
                if(mode != Mode.TERTIARY ) mode = Mode.TERTIARY;
        }

        if( ! isInvalid( dq ) ){
            // DomainCache.convert copies this key into the record's cacheKey.
            dq.sessionId = NetworkInfo2.getInstance().getNetworkKey();
            return dq;
        } else {
            // A total failure puts mode back to primary, so the next call walks the resolvers from
            // the start.
            mode = Mode.PRIMARY;
        }
        return null;
    }

    /**
     * A null query, a null address list and an empty list all count as no answer;
     * DomainCache.convert applies the same test.
     */
    public static boolean isInvalid( DnsQuery dq ){
        return dq == null || dq.ipList == null || dq.ipList.size() == 0;
    }

}
