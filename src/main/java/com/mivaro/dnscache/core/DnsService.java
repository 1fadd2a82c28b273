package com.mivaro.dnscache.core;

import com.mivaro.dnscache.model.DnsQuery;

/**
 * In DnsManager the third init argument adds the public UDP resolver as tertiary.
 */
public interface DnsService {
    /** Init the dns */
    void init(DnsType primary, DnsType secondary, boolean auth);

    /** Resolve the url domain */
    DnsQuery resolve(String url, boolean isDnsNew);
}
