/*
 * Contract for a store of DnsRecord values keyed by host, where convert turns a DnsQuery result
 * into a stored record.
 */
package com.mivaro.dnscache.cache;

import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.model.DnsRecord;

import java.util.ArrayList;

/**
 * 域名解析结果的缓存
 */
public interface CacheStore {

    /**
     * 未过期的记录，没有或已过期为null
     */
    DnsRecord getFresh(String host);

    /**
     * 把解析结果转成缓存记录并存入
     */
    DnsRecord convert(DnsQuery dnsQuery);

    /**
     * 已过期的记录
     */
    ArrayList getAll();

    DnsRecord get(String host);

    void clear();

    void put(String host, DnsRecord cache);
}
