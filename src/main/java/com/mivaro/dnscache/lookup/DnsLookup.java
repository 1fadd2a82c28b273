package com.mivaro.dnscache.lookup;

import com.mivaro.dnscache.model.DnsRecord;

/**
 * 从缓存查找域名的解析记录
 */
public interface DnsLookup {

    /**
     * 未过期的记录，没有为null
     */
    DnsRecord lookup(String host);
}
